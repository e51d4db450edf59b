/*
 * Runnable that, when run, shows a long toast with a fixed string resource in the
 * DYHStockAndBKTransferHistory's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.DYHStockAndBKTransferHistory;

public class TransferHistoryToastTask implements Runnable {
   final DYHStockAndBKTransferHistory history;

   public TransferHistoryToastTask(DYHStockAndBKTransferHistory history) {
      this.history = history;
   }

   public void run() {
      Toast.makeText(this.history.getContext(), 2131297149, Toast.LENGTH_LONG).show();
   }
}
