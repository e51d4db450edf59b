package unnamed;

import android.view.View;

import com.evtanix.android.component.JhlcCashSign;

/**
 * Runnable that switches a cash sign into its waiting state: it hides the action view and makes
 * the result and progress views visible.
 */
public class CashSignShowTask implements Runnable {
   final JhlcCashSign sign;

   public CashSignShowTask(JhlcCashSign sign) {
      this.sign = sign;
   }

   public void run() {
      JhlcCashSign.getActionView(this.sign).setVisibility(View.GONE);
      JhlcCashSign.getResultView(this.sign).setVisibility(View.VISIBLE);
      JhlcCashSign.getProgressView(this.sign).setVisibility(View.VISIBLE);
   }
}
