/*
 * Refreshes the subscription screen from a new table model. It updates and reattaches the header,
 * refreshes the adapter if present, and shows the available balance when known. It then chooses
 * between the empty content and the list with a restored selection.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionRefreshTask implements Runnable {
	final JhlcProductSubscription subscription;
    final SubscriptionTableModel model;
	final String[] headerValues;

    public SubscriptionRefreshTask(JhlcProductSubscription subscription,
                            SubscriptionTableModel model,
                            String[] headerValues) {
        this.subscription = subscription;
        this.model = model;
		this.headerValues = headerValues;
	}

	@Override
	public void run() {
        subscription.header.setModel(model);
        subscription.header.setValues(headerValues,
                JhlcProductSubscription.getHeaderIds(subscription));
        subscription.listview.setListHeader(subscription.header);
        if (subscription.simpleListAdapter != null) {
            subscription.simpleListAdapter.notifyDataSetChanged();
        }
        // The balance label and value are written only when getAvailableBalance is non-null. Both
        // views are the second entries of their id arrays.
        if (JhlcProductSubscription.getAvailableBalance(subscription) != null){
            TextView usableMoneyValue = (TextView)subscription.findViewById(JhlcProductSubscription.getBalanceLabelIds(subscription)[1]);
            TextView usableGrantMoneyValue = (TextView)subscription.findViewById(JhlcProductSubscription.getBalanceValueIds(subscription)[1]);
            usableMoneyValue.setText("可用余额:");
            usableGrantMoneyValue.setText(JhlcProductSubscription.getAvailableBalance(subscription));
        }
        // With no rows, data is marked not loaded and the empty content is shown. With rows and a
        // saved index below rowCount, the list is shown and scrolled there; for example, rowCount
        // 5 and index 2 select row 2.
        if (model.rowCount <= 0) {
            JhlcProductSubscription.setDataLoaded(subscription, false);
            JhlcProductSubscription.switchContent(subscription, JhlcProductSubscription.getEmptyContent(subscription));
        } else if (model.rowCount > JhlcProductSubscription.getSelectedIndex(subscription) && JhlcProductSubscription.getSelectedIndex(subscription) != -1) {
            JhlcProductSubscription.switchContent(subscription, JhlcProductSubscription.getListContent(subscription));
            JhlcProductSubscription.setListShown(subscription, true);
            JhlcProductSubscription.getListView(subscription).setSelection(JhlcProductSubscription.getSelectedIndex(subscription));
            // Resetting the index to -1 makes the restore one-time. A later refresh with rows but
            // index -1 matches neither branch and leaves the content as it is.
            JhlcProductSubscription.setSelectedIndex(subscription, -1);
        }
	}
}
