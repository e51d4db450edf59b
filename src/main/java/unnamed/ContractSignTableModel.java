/*
 * List model for the JhlcContractSign component that caps rows at 5000 and reads its column ids
 * and names from the component when built.
 */
package unnamed;

import com.evtanix.android.component.JhlcContractSign;

public class ContractSignTableModel
        extends BaseListModel {

    final JhlcContractSign sign;

    public ContractSignTableModel(JhlcContractSign sign) {
        super(sign);
        this.sign = sign;
        rowLimit = 5000;
        columnIds = JhlcContractSign.getColumnIds(sign);
        columnNames = JhlcContractSign.getColumnNames(sign);
    }

}
