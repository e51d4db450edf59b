/*
 * Plain holder that pairs a row view with its ItemData and list position on a transaction screen.
 * The public fields start as null or 0 and are set directly by the caller.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.TransactionNew;

public class TransactionNewItemHolder {
    final TransactionNew transactionNew;
    public View view;
    public ItemData item;
    public int position;

    private TransactionNewItemHolder(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    public TransactionNewItemHolder(TransactionNew transaction_new, TransactionNewInputWatcher watcher) {
        this(transaction_new);
    }
}
