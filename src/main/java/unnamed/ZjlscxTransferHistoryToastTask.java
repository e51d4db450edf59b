/*
 * Runnable that, when run, shows a long toast with a fixed string resource in the
 * DYHZjlscxransferHistory's context.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.DYHZjlscxransferHistory;

public class ZjlscxTransferHistoryToastTask implements Runnable {
   final DYHZjlscxransferHistory history;

   public ZjlscxTransferHistoryToastTask(DYHZjlscxransferHistory history) {
      this.history = history;
   }

   public void run() {
      Toast.makeText(this.history.getContext(), 2131297149, Toast.LENGTH_LONG).show();
   }
}
