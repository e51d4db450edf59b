/*
 * Runnable that gives the page header a model and values with the page's column ids, attaches that
 * header to the page list, and then redraws the simple list adapter.
 */
package unnamed;

import com.evtanix.android.component.TransactionPage;

public class TransactionHeaderUpdater implements Runnable {
    final TransactionPage page;
    final TransactionPageAdapter model;
    final String[] values;

    public TransactionHeaderUpdater(TransactionPage transaction_page, TransactionPageAdapter model, String[] values) {
        page = transaction_page;
        this.model = model;
        this.values = values;
    }

    public void run() {
        page.header.setModel(model);
        page.header.setValues(values, TransactionPage.getColumnIds(page));
        page.listview.setListHeader(page.header);
        // The adapter field can be null, and only an existing adapter is notified.
        if (page.simpleListAdapter != null) {
            page.simpleListAdapter.notifyDataSetChanged();
        }
    }
}
