package unnamed;

import com.evtanix.android.component.FundMarketTable;

/**
 * Holds one window of rows. texts and colors are indexed [row][column position], and columnCodes
 * gives each position's code.
 */
public class FundMarketTableData {
	final FundMarketTable table;
	public int rowCount;
	public int colCount;
	public int[] columnCodes;
	public String[] headers;
	public String[][] texts;
	public int[][] colors;
	public int itemCount;
	public int offset;
	
	public FundMarketTableData(FundMarketTable table) {
		this.table = table;
	}
	
	/**
	 * Get text property by row index and column code
	 * @param index the row index
	 * @param code the column code 
	 * @return string value of the text
	 */
	public String getText(int index, int code) {
		String returnValue = "--";
		
		// A row out of range or an unknown code gives "--". With duplicate codes the first match
		// wins.
		if((rowCount>0) && (colCount>0) && (index>=0) && (index<rowCount)) {
			int columnIndex = -1;
			for(int i=0; i<columnCodes.length; i++) {
				if(columnCodes[i] == code) {
					columnIndex = i;
					break;
				}
			}
			if(columnIndex != -1) {
				returnValue = texts[index][columnIndex];
			}
		}
		
		return returnValue;
	}
	
	/**
	 * Get color property by row index and column code
	 * The color is returned as ARGB with the alpha forced to 0xFF
	 * @param index the row index
	 * @param code the column code 
	 * @return ARGB value of the color 
	 */
	public int getColor(int index, int code) {
		int returnValue = 0xFFFFFFFF;
		
		if((rowCount>0) && (colCount>0) && (index>=0) && (index<rowCount)) {
			int columnIndex = -1;
			for(int i=0; i<columnCodes.length; i++) {
				if(columnCodes[i] == code) {
					columnIndex = i;
					break;
				}
			}
			if(columnIndex != -1) {
				// 0x00FF0000 becomes 0xFFFF0000, so stored colors are never transparent. Unknown
				// codes give opaque white.
				returnValue = 0xFF000000 | colors[index][columnIndex];
			}
		}
		return returnValue;
	}
	
}
