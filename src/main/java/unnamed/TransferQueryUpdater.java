/*
 * Runnable that holds one ResponseData and, when run, hands it to the DYHInternalTransferQuery
 * data view through setData. The view is looked up at run time, not at construction.
 */
package unnamed;

import com.evtanix.android.component.DYHInternalTransferQuery;

public class TransferQueryUpdater implements Runnable {
    final ResponseData data;

    final DYHInternalTransferQuery query;

    public TransferQueryUpdater(DYHInternalTransferQuery query, ResponseData data) {
        this.query = query;
        this.data = data;
    }

    @Override
    public void run() {
        DYHInternalTransferQuery.getDataView(this.query).setData(this.data);
    }
}
