/*
 * Runnable that shows a long toast with a string resource, using the page's context. It must run
 * on a thread with a Looper, such as the UI thread.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.TransactionPage;

public class TransactionToastRunnable implements Runnable {
    final TransactionPage page;

    public TransactionToastRunnable(TransactionPage transaction_page) {
        page = transaction_page;
    }

    public void run() {
        Toast.makeText(page.getContext(), page.getResources().getString(2131297143), Toast.LENGTH_LONG).show();
    }
}
