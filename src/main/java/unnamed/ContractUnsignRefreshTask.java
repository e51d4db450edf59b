/*
 * Runnable that applies a freshly built table model and header values to the JhlcContractUnsign
 * list header and redraws the adapter. It then shows the data view, sets the has-data flag and
 * selects the first row when the model has rows. Otherwise it shows the empty view.
 */
package unnamed;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignRefreshTask implements Runnable {

    final JhlcContractUnsign contractUnsign;
    final ContractUnsignTableModel model;
    final String[] values;

    public ContractUnsignRefreshTask(JhlcContractUnsign contractUnsign,
                                     ContractUnsignTableModel model, String[] values) {
        this.contractUnsign = contractUnsign;
        this.model = model;
        this.values = values;
    }

    @Override
    public void run() {
        contractUnsign.header.setModel(model);
        contractUnsign.header.setValues(values,
                JhlcContractUnsign.getHeaderIds(contractUnsign));
        contractUnsign.listview.setListHeader(contractUnsign.header);
        // A null adapter only skips the redraw; the content switch below still runs.
        if (null != JhlcContractUnsign.getListAdapter(contractUnsign)) {
            JhlcContractUnsign.getListAdapter(contractUnsign).notifyDataSetChanged();
        }
        // The row count is read from the model just applied, so the data or empty view matches
        // what the header now shows.
        if (model.rowCount > 0) {
            JhlcContractUnsign.showContent(contractUnsign, JhlcContractUnsign.getDataContent(contractUnsign));
            JhlcContractUnsign.setHasData(contractUnsign, true);
            JhlcContractUnsign.getListView(contractUnsign).setSelection(0);
        } else if (model.rowCount <= 0) {
            JhlcContractUnsign.showContent(contractUnsign,
                    JhlcContractUnsign.getEmptyContent(contractUnsign));
        }
    }

}
