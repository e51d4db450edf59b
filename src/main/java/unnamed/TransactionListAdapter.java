/*
 * List model for the transaction screen that, after the base constructor runs, sets its inherited
 * rows and columns fields from the screen's getters.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionListAdapter extends BaseListModel {

    // fields
    final RzrqDbpTransaction owner;


    // constructor


    public TransactionListAdapter(RzrqDbpTransaction owner) {
        super(owner);
        this.owner = owner;
        this.rows = RzrqDbpTransaction.getRows(owner);
        this.columns = RzrqDbpTransaction.getColumns(owner);
    }

}
