/*
 * Holder tied to the transaction screen that keeps one row's view, its list position and its
 * DataModel; it holds data only and has no methods.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionViewHolder {

    // fields
    final RzrqDbpTransaction owner;
    public DataModel item;
    public int position;
    public View view;

    // constructors
    private TransactionViewHolder(RzrqDbpTransaction owner) {
        super();
        this.owner = owner;
    }

    public TransactionViewHolder(RzrqDbpTransaction owner, TransactionTextWatcher watcher) {
        this(owner);
    }

}
