package unnamed;

import com.evtanix.android.component.BankuaiTable;

/**
 * The sectors of the hot-sector list (2204): a quote table whose whole count is itemCount and
 * whose first row received stands at offset.
 */
public class BankuaiData extends StockTableModel {

    public int itemCount;
    public int offset;
    final BankuaiTable table;

    public BankuaiData(BankuaiTable table) {
        this.table = table;
    }

    public String getText(int row, int id) {
        return getValue(row, id);
    }
}
