package unnamed;

import com.evtanix.android.component.CJTJList;

/**
 * The trade statistics of a stock (成交统计, reply 2205/1277): one row per order size and side,
 * the buy rows first, then the sell rows; the cells of each row in the order of the column keys.
 */
public class CjtjModel {

    private int[] columnKeys = new int[0];

    private String[][] cells = new String[0][];

    public CjtjModel(CJTJList owner) {
    }

    public void setColumnKeys(int[] columnKeys) {
        this.columnKeys = columnKeys;
    }

    public int[] getColumnKeys() {
        return columnKeys;
    }

    /** Takes the reply's rows; a column the reply lacks leaves its cells null. */
    public void update(DataMessage data) {
        int rows = data.getRowCount();
        String[][] next = new String[rows][columnKeys.length];
        for (int j = 0; j < columnKeys.length; j++) {
            String[] column = data.getTexts(columnKeys[j]);
            for (int i = 0; i < rows && column != null && i < column.length; i++) {
                next[i][j] = column[i];
            }
        }
        cells = next;
    }

    public String[][] getCells() {
        return cells;
    }

    public int getRowCount() {
        return cells.length;
    }
}
