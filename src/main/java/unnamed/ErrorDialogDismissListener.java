/*
 * When the error dialog built by LoginMessageHandler is dismissed, sends session event 2054 with
 * argument 0; the login and register dismiss listeners send 1.
 */
package unnamed;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnDismissListener {
   final LoginMessageHandler handler;

   ErrorDialogDismissListener(LoginMessageHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      ServiceFacade.getSession().sendEvent(2054, 0);
   }
}
