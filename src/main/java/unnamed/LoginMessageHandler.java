/*
 * Drives the screens of the login and register activity by message.what. Case 0 inflates a layout
 * and makes it the new content, case 1 shows an error text dialog, and case 2 shows an inflated
 * layout inside a dialog. Layout ids arrive in arg1. Views that implement PageLifecycle get the
 * optional parameter from obj and a foreground call.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.ExitAppQS;
import com.evtanix.plat.android.LoginAndRegisterActivity;

import java.util.Stack;

public class LoginMessageHandler extends Handler {
   final LoginAndRegisterActivity activity;

   public LoginMessageHandler(LoginAndRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 0: {
         Object param = message.obj;
         int layoutId = message.arg1;
         LayoutInflater inflater = LoginAndRegisterActivity.getInflater(this.activity);
         View view = inflater.inflate(layoutId, (ViewGroup)null);
         // The obj, when present, is passed wrapped in a RuntimeParam with 26 before the view is
         // shown.
         if(param != null && view instanceof PageLifecycle) {
            ((PageLifecycle)view).parseRuntimeParam(new RuntimeParam(26, param));
         }

         // Each shown view is pushed on the activity's view stack, so screens pile up there in
         // display order.
         Stack viewStack = LoginAndRegisterActivity.getViewStack(this.activity);
         viewStack.push(view);
         this.activity.setContentView(view);
         // onForeground runs only after setContentView, once the view is the window content.
         if(view instanceof PageLifecycle) {
            ((PageLifecycle)view).onForeground();
         }
         break;
      }
      case 1: {
         String text = (String)message.obj;
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         builder.setTitle(2131296645);
         builder.setMessage(text);
         builder.setPositiveButton(2131296623, (DialogInterface.OnClickListener)null);
         Dialog dialog = builder.create();
         // Dismissing it sends session event 2054 with argument 0 through
         // ErrorDialogDismissListener.
         dialog.setOnDismissListener(new ErrorDialogDismissListener(this));

         // Any exception from show is printed and the dialog is dropped.
         try {
            dialog.show();
            return;
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }
      case 2: {
         int layoutId = message.arg1;
         LayoutInflater inflater = LoginAndRegisterActivity.getInflater(this.activity);
         View view = inflater.inflate(layoutId, (ViewGroup)null);
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
         String title = this.activity.getResources().getString(2131296645);
         builder.setTitle(title);
         builder.setView(view);
         Dialog dialog = builder.create();
         // An ExitAppQS view is given the dialog that contains it.
         if(view instanceof ExitAppQS) {
            ((ExitAppQS)view).setDialog(dialog);
         }

         dialog.show();
      }
      }

   }
}
