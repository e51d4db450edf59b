package unnamed;

import android.graphics.Color;

import com.evtanix.android.component.CaptialStockListDragableTable;

/**
 * Table of cell texts and colors for the holdings list of the capital page, addressed by row and
 * column id. columnIds maps each id to its array index.
 */
public class StockTableData {
	public int rowCount;
	public int columnCount;
	public String[][] texts;
	public int[][] colors;
	public int[] columnIds;
	public int sortColumn;
	public int visibleRows;

	final CaptialStockListDragableTable table;

	public StockTableData(CaptialStockListDragableTable table) {
		this.table = table;
	}

	public void setColumnIds(int[] columnIds) {
		this.columnIds = columnIds;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setColumnCount(int columnCount) {
		this.columnCount = columnCount;
	}

	public void setData(String[][] texts) {
		this.texts = texts;
	}

	public void setColors(int[][] colors) {
		this.colors = colors;
	}

	public void setSortColumn(int sortColumn) {
		this.sortColumn = sortColumn;
	}

	public void setVisibleRows(int visibleRows) {
		this.visibleRows = visibleRows;
	}

	private int indexOf(int columnId) {
		if (columnIds != null) {
			for (int i = 0; i < columnIds.length; i++) {
				if (columnIds[i] == columnId) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Returns "--" when the table is empty, the row is out of range or the column id is unknown.
	 */
	public String getText(int row, int columnId) {
		int columnIndex = indexOf(columnId);
		if (rowCount <= 0 || row < 0 || row >= rowCount || columnIndex == -1 || texts[row][columnIndex] == null) {
			return "--";
		}
		return texts[row][columnIndex];
	}

	/**
	 * Full alpha is forced; a cell that can't be found gives white.
	 */
	public int getColor(int row, int columnId) {
		int columnIndex = indexOf(columnId);
		if (rowCount <= 0 || row < 0 || row >= rowCount || columnIndex == -1 || colors == null) {
			return Color.WHITE;
		}
		return colors[row][columnIndex] | 0xFF000000;
	}
}
