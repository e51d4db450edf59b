/*
 * When its dialog is dismissed, sends session event 2054 with argument 1, where the error dialog's
 * listener sends 0.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.LoginAndRegisterActivity;

public class LoginDismissListener implements DialogInterface.OnDismissListener {
   final LoginAndRegisterActivity activity;

   public LoginDismissListener(LoginAndRegisterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      ServiceFacade.getSession().sendEvent(2054, 1);
   }
}
