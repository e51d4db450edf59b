package unnamed;

import com.evtanix.android.component.BankuaiDdeTable;

/**
 * The sectors' money flow of the sector DDE table (2247): a quote table whose first row received
 * stands at offset.
 */
public class DdeDataSet extends StockTableModel {

    public int offset;
    final BankuaiDdeTable table;

    public DdeDataSet(BankuaiDdeTable table) {
        this.table = table;
    }

    public String getText(int row, int id) {
        return getValue(row, id);
    }
}
