/*
 * Handler for the navigation page: what 28 opens the page's pending target, 13 shows a progress
 * dialog built from the message's bundle and cancel listener, and 15 cancels that dialog. One
 * progressDialog field holds the current dialog across messages.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.guojin.GJNewNavi;

public class GJNaviHandler extends Handler {
	private ProgressDialog progressDialog = null;
	final GJNewNavi navi;
	
	public GJNaviHandler(GJNewNavi navi) {
		this.navi = navi;
	}
	
	@Override
	public void handleMessage(Message msg) {
		 switch(msg.what)
    	 	{    
		 case 28:
			 GJNewNavi.openTarget(navi, GJNewNavi.getPendingTarget(navi));
			break;
		 case 15 :    // cancel progress
			 if(GJNewNavi.getActivityContext(navi)!=null&&progressDialog!=null)
				 if (progressDialog.isShowing()) {  
					 // Cancelling fires the cancel listener that was given when the dialog was
					 // shown.
					 progressDialog.cancel();
				 }
			break;
		 case 13: {    // show progress
			 DialogInterface.OnCancelListener onCancelListener = null;
			 // A dialog is built only when none is visible; while one is showing, the request is
			 // ignored along with its cancel listener.
			 if(progressDialog == null || progressDialog.isShowing() == false) {
				 onCancelListener = (DialogInterface.OnCancelListener) msg.obj;
				 Bundle data = msg.getData();
				 String progressDialigBody = data.getString("progressDialigBody");
				 String progressDialogTitle = data.getString("progressDialigTitle");
				 if(GJNewNavi.getActivityContext(navi) != null) {
					 progressDialog = ProgressDialog.show(GJNewNavi.getActivityContext(navi), progressDialogTitle, progressDialigBody, true, true);
				 }
			}
			if(onCancelListener != null && progressDialog != null) {
				progressDialog.setOnCancelListener(onCancelListener);
			}
			break;
		 }
		 default:break;
	}
	}	
}
