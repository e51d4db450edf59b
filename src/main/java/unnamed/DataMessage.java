package unnamed;

/**
 * A table reply ("tb"): one column per data id, each with its texts and colours, plus extra
 * values keyed by id that are not part of the table. Pages also post it as a request for a frame,
 * like ShowFrameRequest.
 */
public class DataMessage extends ShowFrameRequest {

    private boolean append;

    private boolean showLoading = true;

    private int rowCount;

    private int totalCount;

    private int[] ids = new int[0];

    private String[] headers;

    private String[][] texts = new String[0][];

    private int[][] colors = new int[0][];

    private java.util.HashMap extraValues = new java.util.HashMap();

    private java.util.HashMap extraFlags = new java.util.HashMap();

    /**
     * A reply; append is set when the reply adds to data already shown.
     */
    public DataMessage(boolean append) {
        super(0, 0);
        this.append = append;
    }

    public DataMessage(int type, int pageId) {
        super(type, pageId);
    }

    public void setRequestId(int pageId) {
        this.pageId = pageId;
    }

    /** The param the target page receives, under the name the broker pages use. */
    public void setBody(RequestParam body) {
        setParam(body);
    }

    public void setCommand(int pageId) {
        this.pageId = pageId;
    }

    public void setBody(RuntimeParam body) {
        setParam(body);
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Fills the table: ids[i] names column i, whose cells are texts[i] and colors[i].
     */
    public void setTable(int rowCount, int totalCount, int[] ids, String[] headers, String[][] texts, int[][] colors) {
        this.rowCount = rowCount;
        this.totalCount = totalCount;
        this.ids = ids;
        this.headers = headers;
        this.texts = texts;
        this.colors = colors;
    }

    public void putExtra(int id, Object value, int flags) {
        extraValues.put(Integer.valueOf(id), value);
        extraFlags.put(Integer.valueOf(id), Integer.valueOf(flags));
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getColumnCount() {
        return ids.length;
    }

    public int[] getColumnIds() {
        return ids;
    }

    public int[] getDataIds() {
        return ids;
    }

    public String[] getHeaders() {
        return headers;
    }

    public String[] getColumnNames() {
        return headers;
    }

    public String[] getTableHeaders() {
        return headers;
    }

    public String[] getTitles() {
        return headers;
    }

    /**
     * Position of the column with the given id, or -1.
     */
    public int getColumnIndex(int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    private String[] textsAt(int index) {
        if (index < 0 || index >= texts.length) {
            return null;
        }
        return texts[index];
    }

    private int[] colorsAt(int index) {
        if (index < 0 || index >= colors.length) {
            return null;
        }
        return colors[index];
    }

    // Column by position, as given by getColumnIndex.

    public String[] getValues(int index) {
        return textsAt(index);
    }

    public String[] getColumnData(int index) {
        return textsAt(index);
    }

    public int[] getColumnColors(int index) {
        return colorsAt(index);
    }

    // Column by data id.

    public String[] getData(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getColumn(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getTexts(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getStrings(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getStringArray(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getColumnValues(int id) {
        return textsAt(getColumnIndex(id));
    }

    public String[] getStringValues(int id) {
        return textsAt(getColumnIndex(id));
    }

    public int[] getColors(int id) {
        return colorsAt(getColumnIndex(id));
    }

    public int[] getDataColor(int id) {
        return colorsAt(getColumnIndex(id));
    }

    public int[] getDataColors(int id) {
        return colorsAt(getColumnIndex(id));
    }

    public int[] getColumnFlags(int id) {
        return colorsAt(getColumnIndex(id));
    }

    public int[] getIntValues(int id) {
        return colorsAt(getColumnIndex(id));
    }

    // Extra values outside the table.

    public Object getValue(int id) {
        return extraValues.get(Integer.valueOf(id));
    }

    public Object getExtraData(int id) {
        return extraValues.get(Integer.valueOf(id));
    }

    public Object getExtData(int id) {
        return extraValues.get(Integer.valueOf(id));
    }

    public int getFlags(int id) {
        Integer flags = (Integer) extraFlags.get(Integer.valueOf(id));
        return flags == null ? 0 : flags.intValue();
    }
}
