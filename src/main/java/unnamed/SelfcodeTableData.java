/*
 * Holds one table snapshot as parallel text and color grids, with columns addressed by id. getText
 * and getColor check the row against rowCount, then search columnIds linearly for the column's
 * position. Unlike its constructor-filled counterpart, columnIds must be assigned by the caller
 * before any lookup on non-empty data.
 */
package unnamed;

import com.evtanix.android.component.SelfcodeTable;

public class SelfcodeTableData {
	public int rowCount;
	public int columnCount;	
	public String[] columnNames;
	public String[][] texts;
	public int[][] colors;
	
	public int[] columnIds;
	public int itemCount;
	public int offset;

	final SelfcodeTable table;

	public SelfcodeTableData(SelfcodeTable selfcodeTable){
		table = selfcodeTable;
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
		// With no row, 0 is returned, which is fully transparent rather than white.
		int defaultColor = 0;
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
		// OR-ing in 0xFF000000 makes the stored color opaque whatever its alpha byte held.
		int result = (columnIndex!=-1)?colors[row][columnIndex]|0xFF000000:defaultColor;
		return result;
	}
}
