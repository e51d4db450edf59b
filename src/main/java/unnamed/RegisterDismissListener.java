/*
 * Sends session event 2054 with argument 1 when its dialog is dismissed, the same call
 * LoginDismissListener makes, while the error dialog's listener passes 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.LoginAndRegisterActivity;

public class RegisterDismissListener implements DialogInterface.OnDismissListener {
   final LoginAndRegisterActivity activity;

   public RegisterDismissListener(LoginAndRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      ServiceFacade.getSession().sendEvent(2054, 1);
   }
}
