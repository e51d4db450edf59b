/*
 * Applies UI updates for the mail registration form from messages. Message 0 carries an error text
 * in obj and switches the form's views to their checked state; message 1 clears three text fields
 * and puts focus back on the first. Fields and views are reached through static accessors of
 * RegisterMail.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evtanix.android.component.RegisterMail;

public class RegisterMailHandler
  extends Handler
{
  final RegisterMail mail;
  
  public RegisterMailHandler(RegisterMail mail)
  {
    this.mail = mail;
  }

  public void handleMessage(Message msg)
  {
    String errMsg = null;
    
    switch (msg.what)
    {
    case 0: 
    	// obj may be null or empty, which means no error.
    	errMsg = (String)msg.obj;
    	// The hint is hidden and the input and error views shown before choosing which style
    	// applies.
    	if (RegisterMail.getHintView(mail).getVisibility() == View.VISIBLE) {
            RegisterMail.getHintView(mail).setVisibility(View.GONE);
          }
          if (RegisterMail.getInputView(mail).getVisibility() != View.VISIBLE) {
            RegisterMail.getInputView(mail).setVisibility(View.VISIBLE);
          }
          if (RegisterMail.getErrorView(mail).getVisibility() != View.VISIBLE) {
            RegisterMail.getErrorView(mail).setVisibility(View.VISIBLE);
          }
          // A non-empty error gives the input one background drawable and shows a fixed string
          // resource in the error view, not errMsg itself.
          if ((errMsg != null) && (errMsg.length() != 0)) {
            RegisterMail.getInputView(mail).setBackgroundDrawable(mail.getContext().getResources().getDrawable(2130837537));
            RegisterMail.getErrorView(mail).setText(mail.getContext().getResources().getString(2131296859));
            break;
          }
          // With no error the input gets the other drawable, and the error view turns INVISIBLE,
          // so it still takes up its space, unlike GONE.
          RegisterMail.getInputView(mail).setBackgroundDrawable(mail.getContext().getResources().getDrawable(2130837538));
          RegisterMail.getErrorView(mail).setVisibility(View.INVISIBLE);
          break;
    case 1: { 
    	// Each field is cleared only if it exists.
    	if (RegisterMail.getFocusField(mail) != null) {
            RegisterMail.getFocusField(mail).setText(null);
          }
          if (RegisterMail.getNameField(mail) != null) {
            RegisterMail.getNameField(mail).setText(null);
          }
          if (RegisterMail.getConfirmField(mail) != null) {
            RegisterMail.getConfirmField(mail).setText(null);
          }
          RegisterMail.getFocusField(mail).requestFocus();
          break;
    }
    default:
    	break;
    }
  }
}
