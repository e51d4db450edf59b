package unnamed;

/**
 * Rows read from the local database, walked with a row pointer like a Cursor. The pointer starts
 * before the first row.
 */
public abstract class QueryResult {

    protected int rowCount;

    protected String[] columnNames;

    protected int rowIndex = -1;

    public abstract int getCount();

    /**
     * The text of column n in the current row.
     */
    public abstract String getString(int n);

    public abstract boolean moveToFirst();

    public abstract boolean moveToNext();

    public int getRowCount() {
        return getCount();
    }

    public boolean hasRows() {
        return getCount() > 0;
    }
}
