/*
 * Runnable posted by RiskWebViewClient that makes the risk test's hidden panel visible; 0 is
 * View.VISIBLE.
 */
package unnamed;

import com.evtanix.android.component.KFSJJRiskTest;

class ShowViewTask implements Runnable {
   final RiskWebViewClient client;

   ShowViewTask(RiskWebViewClient client) {
      this.client = client;
   }

   @Override
   public void run() {
      KFSJJRiskTest.getHiddenPanel(this.client.riskTest).setVisibility(0);
   }
}
