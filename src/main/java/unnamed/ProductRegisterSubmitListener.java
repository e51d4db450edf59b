/*
 * Submit handler that sends an empty-content request for the register's business type, using the
 * type code for the version and the register's request id. It then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterSubmitListener implements DialogInterface.OnClickListener {
   final JhlcCashProductRegister register;

   public ProductRegisterSubmitListener(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void onClick(DialogInterface dialog, int which) {
      RequestDispatcher.request(JhlcCashProductRegister.getBusinessType(this.register), JhlcCashProductRegister.getCodeForType(this.register, JhlcCashProductRegister.getVersion()), JhlcCashProductRegister.getRequestId(this.register), "");
      dialog.dismiss();
   }
}
