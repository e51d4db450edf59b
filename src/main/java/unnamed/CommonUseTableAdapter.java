/*
 * Adapts a CommonUseTableData snapshot to list rows that show a name, a code and one colored value
 * cell. getView maps each list position to a data row and fills the name and code cells directly.
 * It then resets the shared text and textColor fields and calls updateCell, which picks the value
 * column from the table's tableType and sortType. getCount uses itemCount when it is positive,
 * otherwise rowCount, and returns 0 while no data is set.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.SelectStockInCommonUseTable;

public class CommonUseTableAdapter extends BaseAdapter{	  
	private CommonUseTableData tableData = null;
	/**
	 * Scratch outputs of updateCell, read by getView right after the call; getView resets them
	 * first because several branches of updateCell leave them unchanged.
	 */
	private int textColor;
	private String text;
	final SelectStockInCommonUseTable table;
	String emptyText = "--";
	int layoutId = R.layout.rowcell_common_use_table;
	String title;
	public CommonUseTableAdapter(SelectStockInCommonUseTable selectStock){
		table = selectStock;
		title = table.getResources().getString(R.string.stock_name);
	}

	/**
	 * Types 4, 10, 11 and 12 show column 10 with its own color, types 1 and 2 color the value by
	 * its sign, and type 3 uses the MessageCodes column with its stored color. A code of 0, a null
	 * text or any other type leaves both fields as getView set them.
	 */
	private void updateCell(int row){
		if(table.tableType == 4||table.tableType == 10||table.tableType == 11||table.tableType == 12){
			textColor = tableData.getColor(row, 10);						
			text =  tableData.getText(row, 10);
		}else if(table.tableType == 1||table.tableType == 2){
			int code = MessageCodes.getCode(table.tableType, table.sortType);
			if(code!=0){				
				text = tableData.getText(row, code);
				if( text!=null ){
					if("--".equals(text)){
						textColor = Color.WHITE;
					}else{
						String value = text;
						// Assumes the text is "--" or a number with an optional trailing %:
						// "-2.35%" becomes "-2.35", parses to -2.35 and turns green; parseFloat
						// throws on any other text.
						if(value.endsWith("%")){
							value = value.split("%")[0];
						}
						float f = Float.parseFloat(value);						
						// The 1e-07 band treats values such as "0.00" as zero, so they stay white.
						if( f>1e-07F ){
							textColor = Color.RED;
						}else if( f<-1e-07F ){
							textColor = Color.GREEN;
						}else{
							textColor = Color.WHITE;
						}
					}					
				}				
			}				
		}else if(table.tableType == 3){
			int code = MessageCodes.getCode(table.tableType, table.sortType);
			if(code!=0){
				textColor = tableData.getColor(row, code);
				text =  tableData.getText(row, code);
			}				
		}	
	}

	public CommonUseTableData getTableData() {		
		return tableData;
	}

	public void setTableData(CommonUseTableData data) {
		this.tableData = data;
	}

	@Override
	public int getCount() {
		int result = 0;
		if(tableData!=null){
			result = tableData.itemCount;
			if(result<=0){
				result = tableData.rowCount;
			}
		}

		return result;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(table.getContext(), layoutId, null);			
		}

		// Adapter positions run ahead of data rows by offset: with offset 20, position 25 reads
		// row 5, and a row outside the data makes getText return "--".
		if(tableData!=null && tableData.offset>0)
			position = position-tableData.offset;

		String name = title;
		TextView nameTextView = (TextView)convertView.findViewById(R.id.commontable_name);
		if(tableData != null){
			name = tableData.getText(position, 55);
			if(name.equals("--")){
				name = title;
			}
		}
		if(name!=null){
			name = name.replaceAll(" ",""); // 去掉多余的空格
		}

		// Long names are cut to five characters plus "..", so "ABCDEFGH" shows as "ABCDE..".
		if(name!=null && name.length()>5){ 
			name = name.substring(0, 5);
			name = name + "..";
		}

		nameTextView.setText(name);

		// 显示股票代码
		TextView codeTextView = (TextView)convertView.findViewById(R.id.commontable_code);		
		String code = emptyText;
		if(tableData != null){
			code = tableData.getText(position,4);	
			if(code.equals("--"))
				code = emptyText;
		}
		codeTextView.setText(code);

		text = emptyText;
		textColor = Color.WHITE;
		updateCell(position);	
		if(textColor==Color.WHITE){
			textColor = Color.WHITE;
		}

		TextView priceTextView = (TextView)convertView.findViewById(R.id.commontable_price);		 

		priceTextView.setText(text);	
		priceTextView.setTextColor(textColor);

		return convertView;
	}
}
