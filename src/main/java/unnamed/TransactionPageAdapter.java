/*
 * List model for a transaction page that starts at row 0 and reads the page's rows and columns
 * once, in its constructor.
 */
package unnamed;

import com.evtanix.android.component.TransactionPage;

public class TransactionPageAdapter extends BaseListModel {
    final TransactionPage transactionPage;

    public TransactionPageAdapter(TransactionPage transactionpage) {
        super(transactionpage);
        transactionPage = transactionpage;
        startRow = 0;
        rows = TransactionPage.getRows(transactionpage);
        columns = TransactionPage.getColumns(transactionpage);
    }
}
