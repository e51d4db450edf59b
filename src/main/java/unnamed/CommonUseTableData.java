/*
 * Holds one table snapshot as parallel text and color grids, with columns addressed by id rather
 * than index. getText and getColor bounds-check the row against rowCount and then search columnIds
 * linearly for the position of the id within a row. An out-of-range row or an unknown id yields
 * "--" or white instead of failing.
 */
package unnamed;

import android.graphics.Color;

import com.evtanix.android.component.SelectStockInCommonUseTable;

public class CommonUseTableData {
	public int rowCount;
	public int columnCount;	
	public String[] columnNames; 
	public String[][] texts;
	public int[][] colors;	
	public int[] columnIds;
	public int itemCount;
	public int offset;

	final SelectStockInCommonUseTable table;

	public CommonUseTableData(SelectStockInCommonUseTable selectStock){
		table = selectStock;
		// The id list is fixed at construction, so the grids must be filled in this same column
		// order.
		columnIds = SelectStockInCommonUseTable.getColumnIds();
	}

	public String getText(int row, int columnId){
		String defaultText = "--";
		if(rowCount<=0||columnCount<=0||row<0||row>=rowCount){
			return defaultText;
		}
		int columnIndex = -1;
		for(int i=0; i<columnIds.length; i++){
			if(columnIds[i]==columnId){
				columnIndex = i;
				break;
			}				
		}
		String result = (columnIndex!=-1)?texts[row][columnIndex]:defaultText;
		return result;
	}

	public int getColor(int row, int columnId){
		int defaultColor = Color.WHITE;
		if(rowCount<=0||columnCount<=0||row<0||row>=rowCount){
			return defaultColor;
		}
		int columnIndex = -1;
		for(int i=0; i<columnIds.length; i++){
			if(columnIds[i]==columnId){
				columnIndex = i;
				break;
			}				
		}	
		// OR-ing in 0xFF000000 forces full alpha, so a stored 0x00FF0000 comes back as opaque red
		// 0xFFFF0000.
		int result = (columnIndex!=-1)?colors[row][columnIndex]|0xFF000000:defaultColor;
		return result;
	}
}
