/*
 * Runnable that sets the sign's progress and result views to GONE, so they take no layout space
 * until they are shown again.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignHideTask implements Runnable {
   final JhlcCashSign sign;

   public CashSignHideTask(JhlcCashSign sign) {
      this.sign = sign;
   }

   public void run() {
      JhlcCashSign.getProgressView(this.sign).setVisibility(View.GONE);
      JhlcCashSign.getResultView(this.sign).setVisibility(View.GONE);
   }
}
