package unnamed;

import java.util.HashMap;

/**
 * A table reply: a grid of cell texts [row][column], the id of each row and of each column, and
 * single values (form fields) keyed by id.
 */
public class HoldTableData extends CachedItem {

	private String[][] cells = new String[0][0];

	private int[] rowIds;

	private int[] columnIds;

	private HashMap<Integer, Object> values = new HashMap<Integer, Object>();

	public void setCells(String[][] cells) {
		this.cells = cells;
	}

	public void setRowIds(int[] rowIds) {
		this.rowIds = rowIds;
	}

	public void setColumnIds(int[] columnIds) {
		this.columnIds = columnIds;
	}

	public void setValue(int id, Object value) {
		values.put(Integer.valueOf(id), value);
	}

	public int getRowCount() {
		return cells.length;
	}

	public int getColumnCount() {
		return columnIds == null ? 0 : columnIds.length;
	}

	/**
	 * The row ids, or null when the reply names no rows.
	 */
	public int[] getRowIds() {
		return rowIds;
	}

	/**
	 * The cells of a column, one per row; null for a column the reply does not hold.
	 */
	public String[] getColumn(int columnId) {
		int index = indexOf(columnIds, columnId);
		if (index == -1)
			return null;
		String[] column = new String[cells.length];
		for (int i = 0; i < cells.length; i++) {
			column[i] = cells[i][index];
		}
		return column;
	}

	/**
	 * The cells of a row, one per column; null for a row the reply does not hold.
	 */
	public String[] getRow(int rowId) {
		int index = indexOf(rowIds, rowId);
		if (index == -1 || index >= cells.length)
			return null;
		return cells[index];
	}

	/**
	 * A single value of the reply; null for an id it does not hold.
	 */
	public Object getValue(int id) {
		return values.get(Integer.valueOf(id));
	}

	private static int indexOf(int[] ids, int id) {
		if (ids != null) {
			for (int i = 0; i < ids.length; i++) {
				if (ids[i] == id)
					return i;
			}
		}
		return -1;
	}
}
