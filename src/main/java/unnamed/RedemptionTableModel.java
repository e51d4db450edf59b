/*
 * List model for a JhlcProductRedemption table. It sets capacity to 5000 and copies column ids and
 * names from the redemption screen when it is built.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionTableModel extends BaseListModel {
    final JhlcProductRedemption redemption;

    public RedemptionTableModel(JhlcProductRedemption redemption) {
        super(redemption);
        this.redemption = redemption;

        this.capacity = 5000;
        this.fieldIds = JhlcProductRedemption.getFieldIds(redemption);
        this.fieldNames = JhlcProductRedemption.getFieldNames(redemption);
    }
}
