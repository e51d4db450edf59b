/*
 * List model for a JhlcProductSubscription table. It sets capacity to 5000 and copies column ids
 * and names from the subscription screen, and the refresh task reads its rowCount.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductSubscription;

public class SubscriptionTableModel extends BaseListModel {
    final JhlcProductSubscription subscription;

    public SubscriptionTableModel(JhlcProductSubscription subscription) {
        super(subscription);
        this.subscription = subscription;

        this.capacity = 5000;
        this.fieldIds = JhlcProductSubscription.getFieldIds(subscription);
        this.fieldNames = JhlcProductSubscription.getFieldNames(subscription);
    }
}
