package unnamed;

/**
 * Rows of a quote table: each row's values and colours by column id, the rows received, the
 * table's whole count and the position of the first row received.
 */
public class StockTableModel {

    public int[] ids;
    public String[][] values;
    public int[][] colors;
    public int rowCount;
    public int totalCount;
    public int rowOffset;

    /** Fills the rows of these columns from a reply; a column it lacks shows "--". */
    public void fill(DataMessage msg, int[] columnIds) {
        ids = columnIds;
        rowCount = msg.getRowCount();
        values = new String[rowCount][ids.length];
        colors = new int[rowCount][ids.length];
        fillCells(msg, ids, values, colors);
    }

    /**
     * Fills a table's cells ([row][column], as many rows as the arrays hold) from the reply's
     * columns of these ids: a cell the reply lacks gets "--" in white.
     */
    public static void fillCells(DataMessage msg, int[] columnIds, String[][] texts, int[][] cellColors) {
        for (int c = 0; c < columnIds.length; c++) {
            String[] column = msg.getTexts(columnIds[c]);
            int[] columnColors = msg.getColors(columnIds[c]);
            for (int r = 0; r < texts.length; r++) {
                texts[r][c] = column != null && r < column.length ? column[r] : "--";
                cellColors[r][c] = columnColors != null && r < columnColors.length ? columnColors[r] : 0xffffff;
            }
        }
    }

    /** Opens the quote page (2205) of the stock of a table's row. */
    public static void openQuotePage(String name, String code) {
        Packet p = new Packet(1, 2205, (byte) 1);
        RequestParam param = new RequestParam(1, new Credentials(name, code));
        param.prepare();
        p.setParam(param);
        ServiceFacade.sendPacket(p);
    }

    /**
     * Opens the quote page (2205) of the stock at position of a table's stocks (their names and
     * codes, in the table's order), handing the list on to the title bar, which steps through it.
     */
    public static void openQuotePage(ObjectList names, ObjectList codes, int position) {
        ChannelInfo list = new ChannelInfo();
        list.setNameList(names);
        list.setCodeList(codes);
        list.setIndex(position);
        ServiceFacade.dispatchToMode(list);
        openQuotePage(names.getString(position), codes.getString(position));
    }

    private int column(int id) {
        for (int c = 0; ids != null && c < ids.length; c++) {
            if (ids[c] == id) {
                return c;
            }
        }
        return -1;
    }

    /** The row's value in the column of this id; "--" for an unknown row or id. */
    public String getValue(int row, int id) {
        int c = column(id);
        return c >= 0 && row >= 0 && row < rowCount ? values[row][c] : "--";
    }

    /** The row's colour in the column of this id, opaque; white for an unknown row or id. */
    public int getColor(int row, int id) {
        int c = column(id);
        return c >= 0 && row >= 0 && row < rowCount ? 0xff000000 | colors[row][c] : 0xffffffff;
    }
}
