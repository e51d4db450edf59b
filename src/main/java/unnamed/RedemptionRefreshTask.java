/*
 * Pushes a new model and header values into the redemption's header and list, refreshes the
 * adapter when one exists, and may reselect a saved row.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionRefreshTask implements Runnable {
	final JhlcProductRedemption redemption;
    final RedemptionTableModel model;
    final String[] headerValues;

    public RedemptionRefreshTask(JhlcProductRedemption redemption,
                          RedemptionTableModel model, String[] headerValues) {
        this.redemption = redemption;
        this.model = model;
        this.headerValues = headerValues;
    }

    @Override
    public void run() {
        redemption.header.setModel(model);
        redemption.header.setValues(headerValues,
                JhlcProductRedemption.getHeaderIds(redemption));
        redemption.listview.setListHeader(redemption.header);
        if (redemption.simpleListAdapter != null) {
            redemption.simpleListAdapter.notifyDataSetChanged();
        }
        // Reselection needs needRestoreSelection to be true and a saved index that is not -1 and
        // is below the new rowCount; with index 3 and rowCount 3 it is skipped. Unlike the adapter
        // refresh, this check runs even when there is no adapter.
        if (JhlcProductRedemption.needRestoreSelection(redemption)) {
			if (JhlcProductRedemption.getSelectedIndex(redemption) != -1 && 
					JhlcProductRedemption.getSelectedIndex(redemption) < model.rowCount) {
				redemption.onDragableItemSelect(JhlcProductRedemption.getSelectedIndex(redemption));
			}
		}
    }
}
