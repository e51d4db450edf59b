/*
 * Runnable that hands cached data to the cash sign's display method, so the update runs on
 * whichever thread the task is posted to.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignUpdateTask implements Runnable {
   final JhlcCashSign sign;
   final CachedItem data;

   public CashSignUpdateTask(JhlcCashSign sign, CachedItem data) {
      this.sign = sign;
      this.data = data;
   }

   public void run() {
      JhlcCashSign.showSignData(this.sign, this.data);
   }
}
