/*
 * Copies every row of a cursor into memory when constructed, as one map per row from column index
 * to string value, so the cursor can be closed right after. Navigation then works like a cursor:
 * moveToPosition loads a cached row into currentRow and updates the inherited rowIndex, and
 * getString reads from that row.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 数据库查询结构，与Cursor不同的是，读取的数据并不是动态，而是缓存在内存中
 * 
 */
public class CursorRowList extends QueryResult {
	private ArrayList rows; // 每行一个HashMap：列序号 -> 文本值
	private HashMap currentRow;

	/**
	 * 初始化。将数据读入内存，注意，这可能需要大量数据。
	 * 
	 * @param cursor
	 */
	public CursorRowList(Cursor cursor) {
		fillFromCursor(cursor);
	}

	private void fillFromCursor(Cursor cursor) {
		if (cursor != null) {
			rowCount = cursor.getCount();
			columnNames = cursor.getColumnNames();
			int nRow = rowCount;
			int nCol = (columnNames != null) ? columnNames.length : 0;
			// With no rows or no columns, rows stays null and every move within range fails.
			if ((nRow > 0) && (nCol > 0)) {
				rows = new ArrayList(nRow);
				for (int iRow = 0; iRow < nRow; ++iRow) {
					cursor.moveToPosition(iRow);
					HashMap col = new HashMap(nCol);
					for (int iCol = 0; iCol < nCol; ++iCol) {
						String value = cursor.getString(iCol);
						col.put(Integer.valueOf(iCol), value);
					}
					rows.add(col);
				}
			}
		}
	}

	private boolean loadRow(int n, int i) {
		boolean flag = false;
		if ((rows != null) && (i >= 0) && (i < rows.size())) {
			currentRow = (HashMap) (rows.get(i));
			flag = currentRow != null;
		}
		return flag;
	}

	/** 返回总行数 */
	@Override
	public int getCount() {
		return rowCount;
	}

	/**
	 * 移动指针到第N行
	 * 
	 * @param n
	 * @return
	 */
	public boolean moveToPosition(int n) {
		int N = getCount();
		boolean flag;
		// With 3 rows, moveToPosition(5) sets rowIndex to 3 and moveToPosition(-2) sets it to -1,
		// both returning false; moveToNext from row 2 ends the same way.
		if (n >= N) { // more than the last position
			rowIndex = N;
			flag = false;
		} else if (n < 0) {
			rowIndex = -1;
			flag = false;
		} else if (n == rowIndex) {
			flag = true;
		} else {
			flag = loadRow(rowIndex, n);
			rowIndex = ((!flag) ? (-1) : n);
		}
		return flag;
	}

	/** 读取当前行第n列的值 */
	@Override
	public String getString(int n) {
		return (currentRow != null) ? (String) (currentRow.get(Integer.valueOf(n))) : null;
	}

	/** 移动到第一行 */
	@Override
	public boolean moveToFirst() {
		return moveToPosition(0);
	}

	/** 移动到下一行 */
	@Override
	public boolean moveToNext() {
		return moveToPosition(rowIndex + 1);
	}

}
