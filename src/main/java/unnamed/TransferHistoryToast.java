/*
 * Runnable that shows a long toast with a fixed string resource in the transfer history view's
 * context. Toast needs a thread with a Looper, so it is run on such a thread, for example the main
 * thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.DYHInternalTransferHistory;

public class TransferHistoryToast implements Runnable {
    final DYHInternalTransferHistory transferHistory;

    public TransferHistoryToast(DYHInternalTransferHistory transferHistory) {
        this.transferHistory = transferHistory;
    }

    @Override
    public void run() {
        Toast.makeText(this.transferHistory.getContext(), 2131297149, Toast.LENGTH_LONG).show();
    }
}
