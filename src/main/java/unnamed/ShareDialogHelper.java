/*
 * Holds what a WeChat share needs and shows the dialog that sends it: the constructor creates a
 * WeiXinShare from the current page activity and a two-row option list, callers set a ShareInfo,
 * and showShareDialog wraps the list in an AlertDialog whose buttons are the cancel and confirm
 * listeners. The confirm listener reads shareType, shareInfo and weixinShare straight from this
 * object, so setShareInfo must be called before the user confirms. Static helpers map section
 * codes to share types and back, supply the default thumbnail and build the share description from
 * a shareKey.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;

import com.evtanix.android.component.OrderList;

import java.util.Vector;

/**
 * 微信分享弹出框
 */
public class ShareDialogHelper {

	/**
	 * Static, so the last chosen scene is shared by all helpers; it stays -1 until a confirm sets
	 * 1 or 2.
	 */
	public static int shareScene = -1;  // 分享到微信中("分享给微信好友"或"分享到朋友圈")的场景
        
	int shareType = 1;	// 分享类型，1 分享网页， 2 分享网页含标题，3 分享app到微信，默认为1
	
	/**
	 * 分享对话框的选项
	 */
	private Vector shareItems;
	
	ShareInfo shareInfo; // 要分享的信息
	
	/**
	 * Stays null when no page context exists at construction, which makes confirm close the dialog
	 * without sharing.
	 */
	WeiXinShare weixinShare;
	
	/**
	 * @param shareType 1 分享网页， 2 分享网页含标题，3 分享app到微信
	 */
	public ShareDialogHelper(int shareType){
		this.shareType = shareType;
		initShareItems();
	}
	
	private void initShareItems() {
		if(ServiceFacade.getPageContext() != null) {
			weixinShare = new WeiXinShare(ServiceFacade.getPageContext().getActivity());
		}
		// 分享对话框
		shareItems = new Vector();
		// The friends row is added first and the moments row second; the confirm listener maps a
		// selection of 1 to scene 2.
		OrderItem shareFriend = new OrderItem();
		OrderItem shareMoments = new OrderItem();
		
		shareFriend.setKey("分享给微信好友");
		shareItems.add(shareFriend);
		shareMoments.setKey("分享给微信朋友圈");
		shareItems.add(shareMoments);
	}
	
	
	/**
	 * 显示分享菜单
	 */
	public void showShareDialog(){
		// Does nothing without a page context; a fresh list view is built each time over the same
		// shareItems vector.
		if(ServiceFacade.getPageContext() != null) {
			Context c = ServiceFacade.getPageContext().getActivity();
			
			AlertDialog.Builder shareDialog = new AlertDialog.Builder(ServiceFacade.getPageContext().getActivity());
			shareDialog.setTitle("通过微信分享");	// 标题
			OrderList list = new OrderList(ServiceFacade.getPageContext().getActivity());
			list.setData(shareItems);
			shareDialog.setView(list);
			
			// 取消按钮
			shareDialog.setNegativeButton(c.getResources().getString(2131296622),
					new ShareCancelListener(this));
			// 确认按钮
			shareDialog.setPositiveButton(c.getResources().getString(2131296623), new ShareConfirmListener(this, list));
			shareDialog.create().show();
		}
	}
	
	/**
	 * 获取对应交易栏目的分享类型
	 * @param showNameIndex
	 * @return
	 */
	public static int getShareType(int showNameIndex) {
		// Codes 2205, 2214 and 2216 keep type 1, codes 2210, 2223 and 2225 give 4, and every other
		// code gives 0.
		int retType = 1;
		switch (showNameIndex) {
		case 2205:
		case 2214:
		case 2216:
			break;
		case 2210:
			retType = 4;
			break;
		case 2223:
			retType = 4;
			break;
		case 2225:
			retType = 4;
			break;
		default:
			retType = 0;
			break;
		}
	
		return retType; 
	}
	
	/**
	 * 根据分享类型获取对应交易栏目
	 * @param shareType
	 * @return
	 */
	public static int getShareCode(int shareType) {
		// Unknown types stay 0, so getShareCode(6) is 2223 but getShareCode(7) is 0.
		int retType = 0;
		switch (shareType) {
		case 1:
			retType = 2205;
			break;
		case 2:
			retType = 2216;
			break;
		case 3:
			retType = 2214;
			break;
		case 4:
			retType = 2210;
			break;
		case 5:
			retType = 2225;
			break;
		case 6:
			retType = 2223;
			break;
		default:
			break;
		}
	
		return retType; 
	}
	
	/**
	 * 获取默认图标的bitmap
	 */
	public static Bitmap getDefaultIcon(Context context){
		// WeiXinShare falls back to this icon when the thumbnail it is given is null or recycled.
		BitmapCache cache = BitmapCache.getInstance();
		Bitmap thumbBmp = cache.getBitmap(context, 2130838046);
		return thumbBmp;
	}
	
	public void setShareInfo(ShareInfo si){
		this.shareInfo = si;
	}
	
	/**
	 * Static bridge that lets the confirm listener reach the private buildShareDescription.
	 */
	static String describeShare(ShareDialogHelper helper, String shareKey) {
		return helper.buildShareDescription(shareKey);
	}
	
	/**
	 * 构建分享时的描述信息
	 * @param shareKey
	 * @return
	 */
	private String buildShareDescription(String shareKey) {
		String retStr = null;
		
		if(ServiceFacade.getPageContext() != null) {
			Context context = ServiceFacade.getPageContext().getActivity();
			if(context != null) {
				if(shareKey != null) {
					// Expects the title_result_code_type shape that ShareInfo.buildShareKey
					// produces and needs at least four parts; e.g. "T_r_123_1" yields result "r"
					// and code "123" before formatting. An underscore inside the title shifts
					// every later field.
					String[] temp = shareKey.split("_");
					if(temp.length > 3) {
						String resultStr = temp[1];
						String stockCode = StringUtils.formatCode(temp[2]);

						// A blank result returns the fallback string at once instead of
						// formatting.
						if(resultStr == null || "".equals(resultStr.trim())) {
							return context.getString(2131296335);
						}
						// Each %26 in the format resource is turned into & first, then
						// String.format fills in the formatted code and then the result.
						retStr = String.format(context.getString(2131296334).replaceAll("%26", "&"), stockCode, resultStr);
					}
				}
				// A null key or fewer than four parts both end at the fallback string; without a
				// page context or activity the method returns null.
				if(retStr == null) {
					retStr = context.getString(2131296335);
				}
			}
		}

		return retStr;
	}
}
