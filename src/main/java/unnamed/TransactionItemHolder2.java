package unnamed;

import android.view.View;

import com.evtanix.android.component.TransactionNew;

/**
 * Holder for one list row; the caller fills view, item and position.
 */
public class TransactionItemHolder2 {
    final TransactionNew transactionNew;
    public View view;
    public ItemData item;
    public int position;

    private TransactionItemHolder2(TransactionNew transaction_new) {
        transactionNew = transaction_new;
    }

    /**
     * The watcher argument is not kept.
     */
    public TransactionItemHolder2(TransactionNew transaction_new, TransactionNewInputWatcher watcher) {
        this(transaction_new);
    }
}
