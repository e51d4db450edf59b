/*
 * Wraps the WeChat SDK to send webpage and app-extend messages. The constructor reads the app id
 * from resources into the static appId and registers an IWXAPI with signature checking on. Each
 * share method first checks that WeChat is installed and supports the API, then builds a
 * WXMediaMessage. It maps the caller's scene 1 or 2 to the SDK scene 0 or 1 and sends the request.
 * Any failed check shows a toast and a debug log and sends nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.plat.android.HexinApplication;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

public class WeiXinShare {

	private IWXAPI api;	// 微信api
	
	/**
	 * Static and overwritten by every constructor, so it holds the value read by the most recent
	 * instance.
	 */
	public static String appId;	// 微信开放applicationId
	
	private Context context;		

	private boolean checkSignature = true;
	
	/**
	 * Static, so a callback set here is shared across instances and outlives any one of them.
	 */
	public static ItemInfo shareCallback = null;
	
	public WeiXinShare(Context context){
		this.context = context;
		appId = context.getResources().getString(2131296336);
		api = WXAPIFactory.createWXAPI(context, appId, checkSignature);
	}
	
	public static void setShareCallback(ItemInfo cb){
		shareCallback = cb;
	}
	
	/**
	 * 分享网页
	 * 
	 * @param scene  1 分享到好友, 2 分享到朋友圈
	 */
	public void shareWebpage(int scene, String description) {
		if(!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			CustomToast.makeText(HexinApplication.getInstance(), "您没有安装微信或者您当前版本不支持分享功能", 4000, 3).show();
			DebugLog.logDebug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		
		// The link always comes from resources here; the description is the only content the
		// caller supplies, and no title or thumbnail is set.
		webpage.webpageUrl = context.getResources().getString(2131296333);
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.description = description;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A millisecond timestamp serves as the transaction id, so two requests in the same
		// millisecond share one id.
		req.transaction = String.valueOf(System.currentTimeMillis());
		
		// 微信版本低于553779201时不支持分享到朋友圈
		int wxSdkVersion = api.getWXAppSupportAPI();  
		// Scene 2 maps to SDK scene 1 only on a new enough WeChat, and scene 1 maps to 0; any
		// other value leaves req.scene unset.
		if(2 == scene) {
			if(wxSdkVersion < 553779201) {
				CustomToast.makeText(HexinApplication.getInstance(), "您当前微信版本不支持分享朋友圈", 4000, 3).show();
				DebugLog.logDebug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
				return;
			}else {
				req.scene = 1;
			}
		}else if(1 == scene){
			req.scene = 0;
		}
		req.message = msg;
		
		api.sendReq(req);
	}
	
	/**
	 * 分享网页,头部含title
	 * 
	 * @param scene 1 分享到好友, 2 分享到朋友圈
	 */
	public void shareWebpageWithTitle(int scene, String title, String description, Bitmap thumb, String url) {
		if(!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			CustomToast.makeText(HexinApplication.getInstance(), "您没有安装微信或者您当前版本不支持分享功能", 4000, 3).show();
			DebugLog.logDebug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		// A null url falls back to the same resource link that shareWebpage uses.
		if(null == url) {
			webpage.webpageUrl = context.getResources().getString(2131296333);
		}else{
			webpage.webpageUrl = url;
		}
		WXMediaMessage msg = new WXMediaMessage(webpage);
		// The default icon replaces a null or recycled thumbnail, and either way the image is
		// scaled to 100 by 100 before conversion.
		if(null != thumb && !thumb.isRecycled()){    // thumb可能为空
			thumb = Bitmap.createScaledBitmap(thumb, 100, 100, true);
		}else{
			thumb = Bitmap.createScaledBitmap(ShareDialogHelper.getDefaultIcon(context), 100, 100, true);
		}
		msg.thumbData = Util.bmpToByteArray(thumb, true);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		// 微信版本低于553779201时不支持分享到朋友圈
		int wxSdkVersion = api.getWXAppSupportAPI();  
		// Moments shares carry no separate description, so it is folded into the title with each
		// newline turned into two spaces; e.g. title "A" and description "x\ny" give "A x  y".
		if(2 == scene) {
			if(description != null){
				msg.title = title + " " + description.replace("\n", "  ");
			}else{
				msg.title = title;
			}
			if(wxSdkVersion < 553779201) {
				CustomToast.makeText(HexinApplication.getInstance(), "您当前微信版本不支持分享朋友圈", 4000, 3).show();
				DebugLog.logDebug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
				return;
			}else {
				req.scene = 1;
			}
		}else if(1 == scene){
			// Friend shares keep title and description as separate fields.
			msg.title = title;
			msg.description = description;			
			req.scene = 0;
		}
		req.message = msg;
		
		api.sendReq(req);
	}
	
	/**
	 * 分享APP
	 * 
	 * @param scene 1 分享到好友, 2 分享到朋友圈
	 */
	public void shareAppExtend(String extInfo, int scene, String title, String description, Bitmap thumb){
		if(!api.isWXAppInstalled() || !api.isWXAppSupportAPI()){
			CustomToast.makeText(HexinApplication.getInstance(), "您没有安装微信或者您当前版本不支持分享功能", 4000, 4).show();
			DebugLog.logDebug("WeiXinShare", "您没有安装微信或者您当前版本不支持分享功能");
			return;
		}
		// extInfo carries the caller's string, which ShareConfirmListener fills with shareKey;
		// unlike the webpage methods, no link is set.
		WXAppExtendObject ext = new WXAppExtendObject();
		ext.extInfo = extInfo;
		
		WXMediaMessage msg = new WXMediaMessage();
		if(null != thumb && !thumb.isRecycled()){    // thumb可能为空
			thumb = Bitmap.createScaledBitmap(thumb, 100, 100, true);
		}else{
			thumb = Bitmap.createScaledBitmap(ShareDialogHelper.getDefaultIcon(context), 100, 100, true);
		}
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		msg.title = title;
		msg.description = description;
		msg.mediaObject = ext;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		
		// 微信版本低于553779201时不支持分享到朋友圈
		int wxSdkVersion = api.getWXAppSupportAPI();  
		// Same scene mapping as the other methods, although ShareConfirmListener calls this only
		// with scene 1.
		if(2 == scene) {
			if(wxSdkVersion < 553779201) {
				CustomToast.makeText(HexinApplication.getInstance(), "您当前微信版本不支持分享朋友圈", 4000, 4).show();
				DebugLog.logDebug("WeiXinShare", "您当前微信版本不支持分享朋友圈");
				return;
			}else {
				req.scene = 1;
			}
		}else if(1 == scene){
			req.scene = 0;
		}
		
		req.message = msg;
		
		api.sendReq(req);
	}    
}
