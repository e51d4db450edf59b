/*
 * Runnable that refreshes two label-value pairs on the obligate component, first pair then second,
 * passing each label and its value to the component's refresh method.
 */
package unnamed;

import com.evtanix.android.component.JhlcCashProductObligate;

public class ProductObligateRefreshTask implements Runnable {
   final JhlcCashProductObligate obligate;

   public ProductObligateRefreshTask(JhlcCashProductObligate obligate) {
      this.obligate = obligate;
   }

   public void run() {
      JhlcCashProductObligate.refreshField(this.obligate, JhlcCashProductObligate.getFirstLabel(this.obligate), JhlcCashProductObligate.getFirstValue(this.obligate));
      JhlcCashProductObligate.refreshField(this.obligate, JhlcCashProductObligate.getSecondLabel(this.obligate), JhlcCashProductObligate.getSecondValue(this.obligate));
   }
}
