/*
 * Stores cell text and colours addressed by row index and column id. Both getters map the id to an
 * array column through columnIds. They return "--" or -1 when the table is empty, the row is out
 * of range or the id is absent.
 */
package unnamed;

import com.evtanix.android.component.JiShiDDETable;

public class DdeTableModel {
	final JiShiDDETable table;

	public String[][] cells;
	public int[][] colors;
	public int[] columnIds;
	public String[] names;
	public int rowCount;
	public int colCount;
	public int headerOffset;
	public int totalCount;

	public DdeTableModel(JiShiDDETable table) {
		this.table = table;
	}

	public String getCellText(int row, int column) {
		if ((rowCount <= 0) || (colCount <= 0) || (row < 0) || (row >= rowCount)) {
			return "--";
		}
		int r;
		if ((r = getColumnIndex(column)) != -1) {
			return cells[row][r];
		}
		return "--";
	}

	/**
	 * Linear search that returns the first array column holding this id, or -1.
	 */
	private int getColumnIndex(int column) {
		int row = -1;
		for (int i = 0; i < columnIds.length; i++) {
			if (columnIds[i] == column) {
				row = i;
				break;
			}
		}
		return row;
	}

	public int getCellColor(int row, int column) {
		int i = -1;
		if ((rowCount <= 0) || (colCount <= 0) || (row < 0) || (row >= rowCount)) {
			return i;
		}
		int j;
		if ((j = getColumnIndex(column)) != -1) {
			// Forces full alpha, so a stored 0x00FF0000 is returned as opaque 0xFFFF0000.
			i = colors[row][j] | 0xFF000000;
		}
		return i;
	}
}
