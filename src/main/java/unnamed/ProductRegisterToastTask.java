/*
 * Runnable that shows a long toast from a string resource. It then puts the register's
 * empty-product hint into both its input text and its empty hint.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterToastTask implements Runnable {
   final JhlcCashProductRegister register;

   public ProductRegisterToastTask(JhlcCashProductRegister register) {
      this.register = register;
   }

   public void run() {
      Toast.makeText(this.register.getContext(), this.register.getResources().getString(2131297143), Toast.LENGTH_LONG).show();
      JhlcCashProductRegister.setInputTextOf(this.register, JhlcCashProductRegister.getEmptyProductHint(this.register));
      JhlcCashProductRegister.setEmptyHint(this.register, JhlcCashProductRegister.getEmptyProductHint(this.register));
   }
}
