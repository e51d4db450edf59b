/*
 * Carries out progress-dialog commands for the forget-password page on the handler's thread: what
 * 13 shows a dialog, 14 dismisses it and 15 cancels it. The single progressDialog field is shared
 * by all three codes. Dismiss and cancel are skipped when the page has no activity context or no
 * dialog has been made.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.guojin.GJForgetPassword;

// 接收异步消息
public class GJForgetPasswordHandler extends Handler {
	
	private ProgressDialog progressDialog=null;
	final GJForgetPassword page;
	
	public GJForgetPasswordHandler(GJForgetPassword forgetPassword) {
		page = forgetPassword;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
    	switch(msg.what)
    	{
    	case 13:{    // show progress
    		DialogInterface.OnCancelListener onCancelListener=null;
			// A new dialog is made only when none is showing; a show request while a dialog is
			// visible changes nothing, not even its cancel listener.
			if (progressDialog==null||progressDialog.isShowing()==false){
				Bundle data = msg.getData();
	    		String progressDialigBody = data.getString("progressDialigBody");
	    		String progressDialogTitle = data.getString("progressDialigTitle");
	    		onCancelListener=(DialogInterface.OnCancelListener) msg.obj;
				if(GJForgetPassword.getActivityContext(page)!=null)
				    progressDialog=ProgressDialog.show(GJForgetPassword.getActivityContext(page), progressDialogTitle, progressDialigBody,true,true);
			}
			if (onCancelListener!=null &&progressDialog!=null)
			    progressDialog.setOnCancelListener(onCancelListener);
			break;}        
    	case 14:    // dismiss progress
    		if(GJForgetPassword.getActivityContext(page)!=null&&progressDialog!=null)
				progressDialog.dismiss();
    		break;
    	case 15:    // cancel progress
    		// Unlike dismiss, cancel also fires the cancel listener set when the dialog was shown.
    		if(GJForgetPassword.getActivityContext(page)!=null&&progressDialog!=null)
				if (progressDialog.isShowing())  
					progressDialog.cancel();
    		break;
    	default:break;
    	}
	}		
}
