/*
 * List model for the JhlcContractUnsign component, capped at 5000 rows, with column ids and names
 * read from the component at construction.
 */
package unnamed;

import com.evtanix.android.component.JhlcContractUnsign;

public class ContractUnsignTableModel
        extends BaseListModel {

    final JhlcContractUnsign unsign;

    public ContractUnsignTableModel(JhlcContractUnsign unsign) {
        super(unsign);
        this.unsign = unsign;
        rowLimit = 5000;
        columnIds = JhlcContractUnsign.getColumnIds(unsign);
        columnNames = JhlcContractUnsign.getColumnNames(unsign);
    }

}
