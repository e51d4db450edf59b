package unnamed;

import android.database.Cursor;

/**
 * Base of the local stock database: names the database file and the tables it must hold, and
 * opens it on first use. Subclasses supply open, query, rawQuery, execSQL, update and close.
 */
public abstract class SqlExecutor {

	protected String dbName;

	/**
	 * The tables the database must hold; AssetSqliteHelper.open succeeds only when all exist.
	 */
	protected String[] tableNames = { "hx_stocklist", "hx_searchlog", "hx_newslog", "hx_selfstock", "hx_version" };

	private boolean opened;

	protected SqlExecutor(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Opens the database once; open returns 0 on success.
	 */
	protected boolean ensureOpen() {
		if (!opened) {
			opened = open() == 0;
		}
		return opened;
	}

	protected abstract int open();

	protected abstract int close();

	protected abstract QueryResult query(String sql);

	protected abstract Cursor rawQuery(String sql);

	protected abstract int execSQL(String sql);

	protected abstract int update(String sql);

	public int executeDelete(String sql) {
		ensureOpen();
		return update(sql);
	}

	/**
	 * Number of rows in hx_stocklist; 0 when the database cannot be opened.
	 */
	public int getStockCount() {
		return countRows("SELECT count(*) FROM hx_stocklist");
	}

	/**
	 * Number of rows in hx_selfstock; 0 when the database cannot be opened.
	 */
	public int getSelfStockCount() {
		return countRows("SELECT count(*) FROM hx_selfstock");
	}

	private int countRows(String sql) {
		int count = 0;
		if (ensureOpen()) {
			QueryResult result = query(sql);
			if (result != null && result.moveToFirst()) {
				try {
					count = Integer.parseInt(result.getString(0));
				} catch (NumberFormatException e) {
					count = 0;
				}
			}
		}
		return count;
	}
}
