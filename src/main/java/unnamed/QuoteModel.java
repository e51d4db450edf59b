package unnamed;

/**
 * The rows of a quote table reply: the cells and their colours by row and column id. rowCount
 * rows are loaded; they are rows rowOffset.. of a table of totalCount rows (0 when the reply does
 * not say).
 */
public class QuoteModel {

    public int rowCount;

    public int totalCount;

    public int rowOffset;

    private final DataMessage data;

    public QuoteModel(DataMessage data, int rowOffset) {
        this.data = data;
        this.rowCount = data.getRowCount();
        this.totalCount = data.getTotalCount();
        this.rowOffset = rowOffset;
    }

    /**
     * The text of column id in the row, or "--" when the reply has no such cell.
     */
    public String getValue(int row, int id) {
        String[] column = data.getTexts(id);
        if (column == null || row < 0 || row >= column.length || column[row] == null) {
            return "--";
        }
        return column[row];
    }

    /**
     * The colour of column id in the row (opaque), or white when the reply has none.
     */
    public int getColor(int row, int id) {
        int[] column = data.getColors(id);
        if (column == null || row < 0 || row >= column.length) {
            return 0xffffffff;
        }
        return column[row] | 0xff000000;
    }
}
