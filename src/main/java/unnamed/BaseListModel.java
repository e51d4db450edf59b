package unnamed;

/**
 * The data of one table or list page: the rows of one block (values and cell colours by row and
 * column), the column ids and titles, the block's first row and the total row count, and the
 * request values of its page.
 * <p>
 * The pages and their models fill it under several names for the same value (rowCount or rows,
 * columnIds, ids or fieldIds, titles, headers or columnNames, values or stringValues, colors,
 * flags or intValues, ...). The getters read whichever name was set, so adapters and headers use
 * the getters.
 */
public class BaseListModel {

    public int rowCount;
    public int rows;
    public int totalCount;
    public int totalSize;
    public int rowTotal;
    public int startIndex;
    public int startRow;
    public int pageIndex;
    public int columnCount;
    public int colCount;
    public int cols;
    public int sortColumn;
    public int selectedIndex;
    public int mode;

    public int pageId;
    public int frameId;
    public int instanceId;
    public int capacity;
    public int rowLimit;
    public String requestText;

    public int[] columnIds;
    public int[] ids;
    public int[] fieldIds;
    public int[] dataIds;
    public int[] columns;
    public int[] columnKeys;
    public int[] fieldTypes;
    public int[] selectionIndexes;

    public String[] titles;
    public String[] headers;
    public String[] header;
    public String[] columnNames;
    public String[] columnTitles;
    public String[] headerTitles;
    public String[] fieldNames;
    public String[] names;
    public String[] data;

    public String[][] values;
    public String[][] stringValues;

    public int[][] colors;
    public int[][] flags;
    public int[][] intValues;

    /** owner is the page or view the model belongs to. */
    public BaseListModel(Object owner) {
    }

    /** Rows of this block. */
    public int getRowCount() {
        return rowCount != 0 ? rowCount : rows;
    }

    /** Rows of the whole table, of which this block is a part; the block's rows when not set. */
    public int getTotalCount() {
        if (totalCount != 0) {
            return totalCount;
        }
        if (totalSize != 0) {
            return totalSize;
        }
        return rowTotal != 0 ? rowTotal : getRowCount();
    }

    /** Row of the whole table that this block starts at. */
    public int getStartIndex() {
        return startIndex != 0 ? startIndex : startRow;
    }

    public int[] getColumnIds() {
        int[][] all = {columnIds, ids, fieldIds, dataIds, columns, columnKeys, fieldTypes};
        for (int[] one : all) {
            if (one != null) {
                return one;
            }
        }
        return null;
    }

    public String[] getTitles() {
        String[][] all = {titles, headers, header, columnNames, columnTitles, headerTitles, fieldNames, names, data};
        for (String[] one : all) {
            if (one != null) {
                return one;
            }
        }
        return null;
    }

    public int getColumnCount() {
        int count = columnCount != 0 ? columnCount : colCount != 0 ? colCount : cols;
        int[] ids = getColumnIds();
        return count != 0 || ids == null ? count : ids.length;
    }

    /** Cell values by row and column. */
    public String[][] getValues() {
        return values != null ? values : stringValues;
    }

    /** Cell colours or flags by row and column. */
    public int[][] getColors() {
        if (colors != null) {
            return colors;
        }
        return flags != null ? flags : intValues;
    }

    /** The value in a row of the column with this id; null when no column has it. */
    public String getValueById(int row, int id) {
        int[] ids = getColumnIds();
        String[][] values = getValues();
        for (int column = 0; ids != null && values != null && column < ids.length; column++) {
            if (ids[column] == id && row >= 0 && row < values.length && column < values[row].length) {
                return values[row][column];
            }
        }
        return null;
    }
}
