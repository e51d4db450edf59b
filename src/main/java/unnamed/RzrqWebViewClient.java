/*
 * WebViewClient for the Rzrq page that intercepts the URLs and resources the page uses to talk to
 * the app. URLs carrying requestParams are parsed by handleRequestUrl into either a frame switch
 * (requestType 2) or a PageRequest that is stored on the Rzrq and updated on later calls. Other
 * action= URLs start SMS, dialing, mail, page close or stock-page navigation. Page start shows a
 * progress dialog through the Rzrq handler, and page finish calls cancelProgressbar. Ordinary
 * resources go through verifyCache, which compares a hash of the cached file with one kept in
 * SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberUtils;
import android.webkit.CacheManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Rzrq;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class RzrqWebViewClient
  extends WebViewClient
  implements RequestChannel
{
  private int requestHandle;
  final Rzrq rzrq;
  
  public RzrqWebViewClient(Rzrq page)
  {
    this.rzrq = page;
  }
  
  /**
   * Frees the handle and, for binary replies, posts a CallbackRunnable that passes the bytes to
   * the page's callback().
   */
  public void receive(CachedItem cached)
  {
    InstanceIdPool.removeClient(this.requestHandle);
    if ((cached instanceof BinaryPacket))
    {
      byte[] bytes = ((BinaryPacket)cached).getData();
      this.rzrq.handler.post(new CallbackRunnable(this, bytes));
    }
  }
  
  public void request() {}
  
  /**
   * Reads the whole stream into memory, closes it and returns md5() of its text; a null stream or
   * a read failure yields null, which verifyCache treats as nothing to check.
   */
  private String readMd5Of(InputStream is)
  {
     if (is == null) {
          return null;
        }
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         byte[] buff = new byte[1024];
         int rc;
         try
         {
             while ((rc = is.read(buff)) != -1) {
                  baos.write(buff, 0, rc);
                 
            }
           }
           catch (IOException e)
           {
               return null;
           }
           finally
           {
               PdfDownloadThread.closeQuietly(is);
           }
           // The bytes become a String with the platform charset before hashing, so the hash
           // covers the decoded text.
           String rStr = baos.toString();
          String md5Str = md5(rStr);
         return md5Str;
      }
  
  /**
   * Drops the prefix plus one separator character, for example stripPrefix("pageid", "pageid=12")
   * gives "12". The separator itself is not checked, and src must be longer than the prefix, or
   * substring throws.
   */
  private String stripPrefix(String prefix, String src)//获取请求参数用到
    {
  	String res;
  	int length = prefix.length();
  	int begin = length+1;
  	res = src.substring(begin);
  	return res;
      }
  
  private void handleRequestUrl(final WebView view, String url)
  {
  	// URLs without requestParams in either spelling are action commands, each branch matching on
  	// how the url starts.
  	if((url==null)||(!(url.contains("requestParams")||(url.contains("requestparams"))))){
   		 if(url.startsWith("action=sms")){
   			 try
   			 {
   				 // For example "action=sms^receiver=123^content=hi" gives receiver "123" and
   				 // content "hi"; the SMS screen opens only when both are found.
   				 String[] args = StringUtils.split(url, "^");
   		       	 String receiver=null;
   		       	 String content=null;
   		       	 for(String item : args)
   		       	 {
   		       		 if(item.startsWith("receiver"))//号码
   		       		 {
   		       			 receiver=this.stripPrefix("receiver", item);
   		       		 }
   		       		 else if(item.startsWith("content"))//短信内容
   		       		 {
   		       			 content=this.stripPrefix("content", item);
   		       		 }
   		       	 }
   		       	 if((receiver!=null)&&(content!=null)){
   		       		 Intent intent = new Intent(Intent.ACTION_SENDTO,Uri.parse("sms:"+receiver));
   			    	 intent.putExtra("sms_body", content);
      		    	 view.getContext().startActivity(intent);
   		       	} 
   		  	}catch(Exception e){
   			     e.printStackTrace();
   		        }
   		 }
   		else if(url.startsWith("action=tel")){
   			try{
   				int index = url.indexOf("receiver=")+"receiver=".length();
   	 			// The number is the rest of the url after "receiver=", opened in the dialer rather
   	 			// than called.
   	 			String phoneNumber = url.substring(index);
   	 			if(phoneNumber != null) {
   		 		Intent intentToCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
   		 		view.getContext().startActivity(intentToCall);
   		 			}
   		 		}catch(Exception e){
   			      e.printStackTrace();
   		 		}
   		 	}else if(url.startsWith("action=openmail")){
   		 		try{
   		 			// 5 is the length of "mail="; the rest of the url is opened as a VIEW intent
   		 			// from the page context's activity.
   		 			int index = url.indexOf("mail=")+5;
   		 			String mailUrl= url.substring(index);
   		 			Intent mIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse (mailUrl));
   		 			ServiceFacade.getPageContext().getActivity().startActivityForResult(mIntent, 0);
   		 		}catch(Exception e){
   		 			e.printStackTrace();
   		 		}
   		 	}else if(url.startsWith("action=pageclose")){
   		 		AppHelper.sendEvent(new NavigateEvent(1));
   		 	}else if(url.startsWith("action=gotopage")){//通知主框架跳转到个股页面
   	   			 String[] begin = StringUtils.split(url,"^");
   	   			 String pageid =null;//需要跳转页面的id
   	   			 String stockcode=null; //需要跳转到个股的代码
   	   			 for (String item : begin){
   	   				 if(item.startsWith("pageid")){
   	   		        	 pageid = this.stripPrefix("pageid", item);
   	   		         }else if(item.startsWith("stockcode")){
   	   		        	stockcode =this. stripPrefix("stockcode",item);
   	   		         }		        	 
   	   		 	}
    			try {
    	 			// A missing or non-numeric pageid throws NumberFormatException and the
    	 			// navigation is dropped; the stock code is paired with the name ServiceFacade
    	 			// returns for it.
    	 			int page_id=Integer.parseInt(pageid);
    	 			Packet packet = new Packet(1,page_id,(byte) 1);
    	 			String stockName = ServiceFacade.getStringValue(stockcode);
    	 			Credentials credential = new Credentials(stockName, stockcode);
    	 			RequestParam requestParam = new RequestParam(1, credential);
    	 			requestParam.prepare();
    	 			packet.setParam(requestParam);
    	 			ServiceFacade.sendPacket(packet);	        
        		}catch(NumberFormatException e){
        			e.printStackTrace();
        		}
        	}
   	return;	
  	}
     		String[] items = StringUtils.split(url, "^");//根据该字符串('^')解析url
     		String requestParams = null;
     		String requestCallback = null;
     		int requestType = -1;
     		int requestId = -1;
     		int functionId = -1;//请求功能号
      				
   		int subId = 0;//请求分支号
     	
     	for (String string : items) {
			// Both spellings are accepted, and one stripPrefix call works for either because they
			// have the same length.
			if ((string.startsWith("requestParams"))||(string.startsWith("requestparams"))) {
				requestParams = stripPrefix("requestParams",string);
			}else if(string.startsWith("requestCallback")){
				requestCallback = this.stripPrefix("requestCallback",string);
			}else if (string.startsWith("requestType")) {
				try {
					// A bad requestType is printed and stays -1, which leads to the PageRequest
					// branch; bad requestId or pageId values throw out of this method to the
					// caller's catch.
					requestType = Integer.parseInt(this.stripPrefix("requestType",string));
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}else if (string.startsWith("requestId")) {
				requestId = Integer.parseInt(this.stripPrefix("requestId",string));
			}else if (string.startsWith("pageId")) {
				functionId = Integer.parseInt(this.stripPrefix("pageId",string));
			}

		}
     	
     	// Type 2 asks the frame to show functionId, taken from pageId, with 2608 sent as 2680;
     	// subId stays 0.
     	if (requestType == 2)
		{
			try {
				if(functionId==2608)
				{
					functionId = 2680;
				}
				ShowFrameRequest rqMsg2 = new ShowFrameRequest(subId,
						functionId);
				ServiceFacade.sendRequestMessage(rqMsg2);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
     	else
     	{
     	// Other types wrap the params as "wt_url=<params>" and send them as function 6230 on
     	// channel 1245184, which selects that channel's branch in PageRequest.request().
     	StringBuilder fullQueryParams = new StringBuilder();
		fullQueryParams.append("wt_url").append("=").append(requestParams);
     	int channel = 1245184;
    			// One PageRequest is kept per Rzrq: created on the first request and updated in
    			// place afterwards.
    			if(Rzrq.getRequest(this.rzrq)==null)Rzrq.setRequest(this.rzrq, new PageRequest(this.rzrq, 6230, subId, fullQueryParams.toString(), requestCallback, channel, requestId));
    			else{
    				Rzrq.getRequest(this.rzrq).update(6230, subId, fullQueryParams.toString(), requestCallback, channel, requestId);
    			}
  			Rzrq.getRequest(this.rzrq).request();
     	}
  }
  
  /**
   * Checks WebView's cache entry for the url: a stored hash that differs from the cached content's
   * hash gets the cached file deleted and keeps the stored hash, while a missing or equal hash is
   * stored.
   */
  private void verifyCache(String url)
  {
  	CacheManager.CacheResult cacheResult = CacheManager.getCacheFile(url, null);
  	if(cacheResult!=null){
  		InputStream is = cacheResult.getInputStream();
          	String encryptedStr;
  		if(is!=null){
  			encryptedStr = readMd5Of(is);
  			if(encryptedStr==null){
  				return;
  			}
  			String old = getStoredHash(url);
  			if((old!=null)&&(!old.equals(encryptedStr))){
  				boolean result = deleteFile("/data/data/com.evtanix.plat.android/cache/webviewCache/"+cacheResult.getLocalPath());
  				DebugLog.logDebug("Rzrq", "delete file: "+result+", filepath="+cacheResult.getLocalPath());
  			}else{
  				storeHash(url,encryptedStr);
  				DebugLog.logDebug("Rzrq", "url: "+url+", encrypted: "+encryptedStr);
  			}
  		}
  	}
  }
  
  /**
   * Hashes live in the private "webviewcache" preferences keyed by full URL; a null or empty url
   * returns null.
   */
  private String getStoredHash(String url){
  	String result = null;
  	if(url==null||url.equals("")){
  		return result;
  	}
  	SharedPreferences prefs = Rzrq.getActivity(this.rzrq).getSharedPreferences("webviewcache", Context.MODE_PRIVATE);
  	if(prefs!=null){
  		result = prefs.getString(url, null);
  	}
  	return result;
  }
  
  private void storeHash(String url, String harsh){
  	if(url==null||url.equals("")){
  		return;
  	}
  	SharedPreferences.Editor editor = Rzrq.getActivity(this.rzrq).getSharedPreferences("webviewcache", Context.MODE_PRIVATE).edit();
  	editor.putString(url, harsh);
  	// commit writes synchronously, so the hash is on disk before the next resource is checked.
  	editor.commit();
  }
  
  /**
   * Returns false for a null or empty path or a missing file, otherwise the result of File.delete.
   */
  private boolean deleteFile(String filepath){
  	boolean result = false;
  	if(filepath==null||filepath.equals("")){
  		return result;
  	}
  	File file = new File(filepath);
  	if((file!=null)&&(file.exists())){
  		result = file.delete();
  	}
  	
  	return result;
  }
  
  /**
   * Computes MD5 of the string's bytes, then MD5 of that digest, and returns the second digest as
   * 32 lowercase hex characters; null input gives null. digest() resets md, so the second update
   * hashes only the first digest.
   */
  private String md5(String src){
  	String digest = null;
  	MessageDigest md = null;
  	if(src!=null){
  		try {
  			md = MessageDigest.getInstance("MD5");
  		} catch (NoSuchAlgorithmException e) {
  			e.printStackTrace();
  		}
  		md.update(src.getBytes());
  		byte[] digestByte = md.digest();
  		md.update(digestByte);
  		digestByte = md.digest();
  		StringBuffer sb = new StringBuffer();
  		for(int index=0; index<digestByte.length; index++)    
  		{     
  			// Masking to 0-255 and padding values below 0x10 keeps two digits per byte, for
  			// example 0x0a becomes "0a" rather than "a".
  			int i=digestByte[index]&0xFF;     
  			if(i<0x10)sb.append("0");     
  			sb.append(Integer.toHexString(i));    
  		}
  		digest = sb.toString();
  	}
  	return digest;
  }
  
  /**
   * Builds message 13 for ProgressDialogHandler, with the cancel listener in obj and title and
   * body in the bundle.
   */
  public void sendProgressMessage(DialogInterface.OnCancelListener canceListener, String title,
			String content) {
		Message message = new Message();
		message.obj = canceListener;
		Bundle bd = new Bundle();
		bd.putString("progressDialigTitle", title);
		bd.putString("progressDialigBody", content);
		message.setData(bd);
		message.what = 13;
		rzrq.handler.sendMessage(message);
	}

  public void onLoadResource(WebView view, String url)
  {
  	DebugLog.logDebug("Rzrq", "onLoadResource: url="+url);
  	try{
  		// Resource URLs containing "requestParam:" are handled as page requests rather than
  		// loaded.
  		if((url!=null)&&(url.contains("requestParam:"))){
  			this.handleRequestUrl(view, url);
  		}else if((url!=null)&&(url.indexOf("tel://")>=0)){//拨打电话
  			String telUrl = url.substring(6).trim();
  			if(PhoneNumberUtils.isGlobalPhoneNumber(telUrl)){
  				try{
  				Intent intentToCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telUrl));
  				view.getContext().startActivity(intentToCall);
  				}catch(Exception e){
  					e.printStackTrace();
  				}
  			} 
  		}else{
  			// Only ordinary resources are cache-checked before the default handling.
  			this.verifyCache(url);
  			super.onLoadResource(view, url);
  		}
  	}catch(Exception e){
  		e.printStackTrace();
  	}
  }
  
  public void onPageFinished(WebView view, String url)
  {
  	DebugLog.logDebug("Rzrq", "onPageFinished: url="+url);
  	super.onPageFinished(view, url);
  	this.rzrq.cancelProgressbar();//取消加载框	
  }
  
  public void onPageStarted(WebView view, String url, Bitmap favicon)
  {
  	DebugLog.logDebug("Rzrq", "onPageStarted: url="+url);
  	super.onPageStarted(view, url, favicon);
  	// The URL being loaded is recorded on the web view before the loading dialog is requested.
  	Rzrq.getWebView(this.rzrq).setTempUrl(url);
  	if (view.isShown()) {
		String title = this.rzrq.getContext().getResources().getString(
				R.string.rz_progress_title);
		String content = this.rzrq.getContext().getResources().getString(
				R.string.rz_progress_loading);
		// The web view itself is passed as the cancel listener, so cancelling the dialog reaches
		// it.
		sendProgressMessage(Rzrq.getWebView(this.rzrq), title, content);//显示加载框	           
		Rzrq.setProgressVisible(this.rzrq,false);
	}
  }
  
  public boolean shouldOverrideUrlLoading(WebView view, String url)
  {
  	DebugLog.logDebug("Rzrq", "shouldOverrideUrlLoading: url="+url);
  	if(Rzrq.getWebView(this.rzrq)!=null){
  		Rzrq.getWebView(this.rzrq).requestFocusFromTouch();
  	}
  	// Same split as handleRequestUrl: non-request URLs either go to the dialer or load through
  	// loadCustomerUrl.
  	if((url==null)||(!(url.contains("requestParams")||(url.contains("requestparams"))))){
  		if((url!=null)&&(url.indexOf("tel://")>=0)){//拨打电话
  			String telUrl = url.substring(6).trim();
  			if(PhoneNumberUtils.isGlobalPhoneNumber(telUrl)){
  				try{
  				Intent intentToCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telUrl));
  				view.getContext().startActivity(intentToCall);
  				}catch(Exception e){
  					e.printStackTrace();
  				}
  			}
  		}else{
  			Rzrq.getWebView(this.rzrq).loadCustomerUrl(url);	
  		}	
  	}else{
  		try{
  			this.handleRequestUrl(view, url);    
  		}catch(NumberFormatException e){
  			e.printStackTrace();
  		}
  	}
  	// Returning true means the WebView never loads a URL itself here; every navigation goes
  	// through loadCustomerUrl, the dialer or handleRequestUrl.
  	return true;
  }
}
