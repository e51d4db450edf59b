/*
 * Runnable that refreshes the transaction screen's list header: it binds the adapter as the
 * header's model, sets the header texts with the screen's header ids, reattaches the header to the
 * list and, if present, notifies the simple list adapter.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionHeaderTask implements Runnable {

    // fields
    final RzrqDbpTransaction owner;
    final TransactionListAdapter adapter;
    final String[] headers;

    // constructor
    // 更新列表头的任务
    public TransactionHeaderTask(RzrqDbpTransaction owner,
            TransactionListAdapter adapter, String[] headers) {
        super();
        this.owner = owner;
        this.adapter = adapter;
        this.headers = headers;
    }

    // methods
    public void run() {
        this.owner.header.setModel(this.adapter);
        this.owner.header.setValues(this.headers, RzrqDbpTransaction.getHeaderIds(this.owner));
        this.owner.listview.setListHeader(this.owner.header);
        if(this.owner.simpleListAdapter != null) {
            this.owner.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
