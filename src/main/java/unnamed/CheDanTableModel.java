/*
 * List model for a JhlcProductCheDan table. It sets capacity to 5000 and takes its column ids and
 * names from the owner when it is built.
 */
package unnamed;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanTableModel extends BaseListModel {
    final JhlcProductCheDan owner;

    public CheDanTableModel(JhlcProductCheDan owner) {
        super(owner);
        this.owner = owner;

        this.capacity = 5000;
        this.fieldIds = JhlcProductCheDan.getFieldIds(owner);
        this.fieldNames = JhlcProductCheDan.getFieldNames(owner);
    }
}
