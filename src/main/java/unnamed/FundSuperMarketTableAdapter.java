/*
 * Binds a FundSuperMarketTableData snapshot to list rows showing a name, a coloured price, a
 * change value and an up, down or flat icon. FundSuperMarketTableRefresher supplies data through
 * setData. getCount and getView read rows from it, shifting positions by the data's offset.
 * useSortColumn and the table's sort column pick the column behind the change text and the icon.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.FundSupetMarketTable;

public class FundSuperMarketTableAdapter extends BaseAdapter {
	
	final FundSupetMarketTable table;
	private FundSuperMarketTableData data;
	int defaultColor = 0xFFFFFFFF;
	String emptyText = "--";
	int layoutId = 2130903711;
	/**
	 * Fallback name text, loaded once from resources, used when a row has no usable name.
	 */
	String nameLength;
	/**
	 * False always shows column 34818; true follows the table's current sort column.
	 */
	public boolean useSortColumn = false;
	
	public FundSuperMarketTableAdapter(FundSupetMarketTable table) {
		this.table = table;
		nameLength = table.getResources().getString(2131296633);
	}
	
	/**
	 * If the column code needs a sign formated
	 * @return true if needed
	 */
	private boolean needsSignFormat(int columnCode) {
		
		// These six codes hold signed values: getView splits them with StringUtils.splitSign, and
		// getChangeIcon maps them to an up or down icon. Other codes get the flat icon.
		switch(columnCode) {
			case 34818:
			case 34387:
			case 49:
			case 48:
			case 34311:
			case 10:
				return true;
			default:
				break;
		
		}
		return false;
	}
	
	/**
	 * strip the sign
	 */
	private StringBuffer stripSign(String text) {
		// Removes one leading + or -, e.g. "+0.85" becomes "0.85"; null gives an empty buffer.
		StringBuffer formatedText = new StringBuffer();
		formatedText.setLength(0);
		try {
			if(text!=null) {
				if(text.startsWith("+") || text.startsWith("-")) { 
					formatedText.append(text.substring(1));
				} else {
					formatedText.append(text);
				}
			}
		} catch (Throwable t) {
			formatedText.setLength(0);
			formatedText.append(text);
		}
		return formatedText;
	}
	
	/**
	 * If the column code is a price column
	 * @return true if yes
	 */
	private boolean isPriceColumn(int columnCode) {
		return (columnCode==34818) || (columnCode==10);
	}
	
	/**
	 * Get column code change rate indicator Icon
	 */
	public int getChangeIcon(int columnCode, String text) {
		if (needsSignFormat(columnCode)) {
			return getSignIcon(text);
		} else {
			return 2130837608;
		}
	}
	
	/**
	 * Get Icon depending on sign
	 */
	public int getSignIcon(String text) {
		// 2130837609: above zero, 2130837607: below zero, 2130837608: otherwise
		int iconId = 2130837608;
		float value;
		try {
			// Example: "2.40%" parses "2.40" and gives 2130837609. Anything within 0.0000001 of
			// zero is flat. Null or unparsable text is caught and keeps 2130837608.
			if(text!=null && text.endsWith("%")) {
				float val = Float.parseFloat(text.split("%")[0]);
				if(val > 0.0000001F) {
					iconId = 2130837609;
				} else if(val < -0.0000001F) {
					iconId = 2130837607;
				} else {
					iconId = 2130837608;
				}
			} else {
				value = Float.parseFloat(text);
				if(value > 0.0000001F) {
					iconId = 2130837609;
				} else if(value < -0.0000001F) {
					iconId = 2130837607;
				} else {
					iconId = 2130837608;
				}
			}
		} catch (Throwable t) {
			// ignore
		}
		return iconId;
	}
	
	public FundSuperMarketTableData getData() {
		return data;
	}

	public void setData(FundSuperMarketTableData data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		
		// if not empty data return the item count, if zero, return row count
		int count = 0;
		// Example: itemCount 0 with rowCount 12 gives 12. Null data gives an empty list.
		if(data!=null) {
			count = data.itemCount;
			if(count<=0) {
				count = data.rowCount;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gets the view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String newSignPrice = null;
		
		// transform the position to row index
		if(data!=null) {
			// Data covers a window of rows beginning at offset, so position 30 with offset 20
			// reads row 10. A negative result makes every lookup below use placeholders.
			if(data.offset>0) {
				position -= data.offset;
			}
		} else {
			position = 0;
		}
		
		// inflate view
		if(convertView==null) {
			// All fields are rewritten below, so a recycled row shows no leftovers from its
			// previous row.
			convertView = View.inflate(table.getContext(), layoutId, null);
		}
		
		// set stock name (need to filter out spaces)
		TextView stockNameView = (TextView) convertView.findViewById(R.id.list_item_stock_name_view);
		String stockName = nameLength;
		if(data!=null && position>=0 && position<data.rowCount) {
			String dataStockName = data.getText(position, 55);
			// getText answers "--" when the column is absent, which keeps the fallback name.
			if(!dataStockName.equals("--")) {
				stockName = dataStockName;
			}
		}
		if(stockName!=null) {
			stockName = stockName.replaceAll(" ", "");
		}
		stockNameView.setText(stockName);
		
		// set new price (color accoring to gain or decline) 
		TextView newPriceView = (TextView) convertView.findViewById(R.id.list_item_new_price_view);
		int newPriceColor = defaultColor;
		if(data!=null && position>=0 && position<data.rowCount) {
			// getColor forces full alpha, so the price colour is always opaque.
			newPriceColor = data.getColor(position, 10);
		}
		newPriceView.setTextColor(newPriceColor);
		String newPrice = emptyText;
		if(data!=null && position>=0 && position<data.rowCount) {
			newPrice = data.getText(position, 10);
		}
		newPriceView.setText(newPrice);
		
		// set change rate
		String changeRate = "";
		View changeIconView = convertView.findViewById(R.id.list_item_icon_view);
		StringBuffer newPurePrice = new StringBuffer();
		int newSortColumn;
		String sortText;
		
		// sort
		if(data!=null && position>=0 && position<data.rowCount) {
			
			if(!useSortColumn) {
				newSignPrice = data.getText(position, 34818);
				changeRate = StringUtils.splitSign(newSignPrice, newPurePrice); // formats change rate into number and sign
				sortText = newPurePrice.toString();
				newSortColumn = 34818;
			} else {
				// Sort columns 34818 and 10 read column 34387. Other sort columns go through the
				// table's column code map to find the data column.
				if (isPriceColumn(FundSupetMarketTable.getSortColumn(table))) {
					newSignPrice = data.getText(position, 34387);
				} else {
					// look up the data column that belongs to the sort column
					newSignPrice = data.getText(position, (Integer) FundSupetMarketTable.getColumnCodeMap(table).get(FundSupetMarketTable.getSortColumn(table)));
				}
				newSortColumn = FundSupetMarketTable.getSortColumn(table);
				if(needsSignFormat(FundSupetMarketTable.getSortColumn(table))){
					changeRate = StringUtils.splitSign(newSignPrice, newPurePrice);
				} else {
					// Unsigned columns leave changeRate empty and show only the plain value.
					newPurePrice = stripSign(newSignPrice);
				}
				sortText = newPurePrice.toString();
			}

		} else {
			// Column code 0 yields the flat icon, and the null sortText shows as "--".
			newSortColumn = 0;
			sortText = null;
		}
		
		TextView newPriceChangePercentView = (TextView) convertView.findViewById(R.id.list_item_new_price_change_percent_view);
		newPriceChangePercentView.setText(sortText==null?emptyText:sortText); // sort column value without sign
		
		TextView newPriceChangeView = (TextView) convertView.findViewById(R.id.list_item_new_price_change_view);
		newPriceChangeView.setText(changeRate==null?"":changeRate);

		int changeIconId = getChangeIcon(newSortColumn, newSignPrice);
		changeIconView.setBackgroundDrawable(table.getContext().getResources().getDrawable(changeIconId));
		changeIconView.setOnClickListener(table);
		
		return convertView;
	}

}
