/*
 * Drives the forget-password WebView's progress display. When a page starts loading in a visible
 * view, it stores the URL with the page listener and requests a progress dialog; when loading
 * ends, it has the page cancel its progress bar. Dialog requests go as messages to the page's
 * handler, so the dialog is built on that handler's thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.guojin.GJForgetPassword;

public class GJForgetPasswordWebClient extends WebViewClient {

	final GJForgetPassword password;
	
	public GJForgetPasswordWebClient(GJForgetPassword o) {
		password = o;
	}
	
    
	/**
	 * Sends what 13 with the title and body under the progressDialig keys and the cancel listener
	 * as obj; the receiving handler must read these same keys.
	 */
	public void showProgress(DialogInterface.OnCancelListener onCancelListener, String title,String body)
	{
		Message msg = new Message();
		msg.obj = onCancelListener;
		Bundle bundle = new Bundle();
		bundle.putString("progressDialigTitle", title);
		bundle.putString("progressDialigBody", body);
		msg.setData(bundle);
		msg.what = 13;
		password.handler.sendMessage(msg);
	}
	
	@Override
	 public void onPageFinished(WebView view, String url) {
		DebugLog.logDebug("ForgetPassword","onPageFinished: url="+url);
		super.onPageFinished(view, url);
		password.cancelProgressbar();
	 }

	 @Override
	 public void onPageStarted(WebView view, String url, Bitmap favicon) {
		DebugLog.logDebug("ForgetPassword","onPageStarted: url="+url);
		super.onPageStarted(view, url, favicon);
		GJForgetPassword.getPageListener(password).setTempUrl(url);
		// 弹出进度条
		if(view.isShown())
		{
			String renew_title = password.getContext().getResources().getString(R.string.renew_title);
			String renew_progress = password.getContext().getResources().getString(R.string.renew_progress);
			DialogInterface.OnCancelListener onCancelListener = GJForgetPassword.getPageListener(password);
			String title = renew_title;
			String body = renew_progress;
			showProgress(onCancelListener, title, body);
		}
	 }

	
}
