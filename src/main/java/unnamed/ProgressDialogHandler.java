/*
 * Drives the page's single loading ProgressDialog from messages: 13 shows it, 14 dismisses it and
 * 15 cancels it. RzrqWebViewClient.sendProgressMessage builds the 13 message with a title, a body
 * and a cancel listener in obj. Showing needs a Rzrq activity, and the other two cases also check
 * one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.Rzrq;

public class ProgressDialogHandler
  extends Handler
{
  private ProgressDialog progressDialog = null;
  final Rzrq rzrq;
  
  public ProgressDialogHandler(Rzrq page)
  {
    this.rzrq = page;
  }
  
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 13:  
        DialogInterface.OnCancelListener listener = null;
        // A new dialog is made only when none is showing, so repeated 13 messages don't stack
        // dialogs; the cancel listener is applied only in that case.
        if ((this.progressDialog == null) || (!this.progressDialog.isShowing()))
        {
          listener = (DialogInterface.OnCancelListener)msg.obj;
          Bundle data = msg.getData();
          msg.getData();
          // These keys, spelling included, must match the ones sendProgressMessage writes.
          String content = data.getString("progressDialigBody");
          String title = data.getString("progressDialigTitle");
          if (Rzrq.getActivity(rzrq) != null) {
            // The last two arguments make the dialog indeterminate and cancelable, so backing out
            // triggers the cancel listener.
            this.progressDialog = ProgressDialog.show(Rzrq.getActivity(rzrq), title, content, true, true);
          }
        }
        if ((listener != null) && (this.progressDialog != null)) {
          this.progressDialog.setOnCancelListener(listener);
        }
        
        break;
    case 14:
    	if((Rzrq.getActivity(rzrq)!=null)&&(this.progressDialog!=null)){
   		// dismiss closes the dialog without calling the cancel listener, unlike cancel in case 15.
   		this.progressDialog.dismiss();
   		}
        
    	break;
    case 15:
    	if((Rzrq.getActivity(rzrq)!=null)&&(this.progressDialog!=null)&&(this.progressDialog.isShowing())){
   		this.progressDialog.cancel();
   		}
    	break;
    default:
    	break;
    }

  }
}
