/*
 * Runnable that passes cached response data to the register component's message display, so the
 * display runs on the thread the task is posted to.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductRegister;

public class ProductRegisterUpdateTask implements Runnable {
   final JhlcCashProductRegister register;
   final CachedItem data;

   public ProductRegisterUpdateTask(JhlcCashProductRegister register, CachedItem data) {
      this.register = register;
      this.data = data;
   }

   public void run() {
      JhlcCashProductRegister.showMessageOf(this.register, this.data);
   }
}
