package unnamed;

/**
 * The stocks of a table: values and colors indexed [row][column], a column found by matching its
 * id in columnIds. rowOffset is the list position of the first row held, totalCount the length of
 * the whole list (0 when only the rows held are shown).
 */
public class StockTableModel {

    public int columnIds[];

    public String values[][];

    public int colors[][];

    public int rowCount;

    public int totalCount;

    public int rowOffset;

    private int columnOf(int id) {
        if (columnIds != null) {
            for (int k = 0; k < columnIds.length; k++) {
                if (columnIds[k] == id) {
                    return k;
                }
            }
        }
        return -1;
    }

    /** The value of a row's column; a bad row or an unknown column gives "--". */
    public String getValue(int row, int id) {
        int c = columnOf(id);
        if (c != -1 && row >= 0 && row < rowCount) {
            return values[row][c];
        }
        return "--";
    }

    /** The opaque color of a row's column; a bad row or an unknown column gives white. */
    public int getColor(int row, int id) {
        int c = columnOf(id);
        if (c != -1 && row >= 0 && row < rowCount) {
            return colors[row][c] | 0xff000000;
        }
        return 0xffffffff;
    }
}
