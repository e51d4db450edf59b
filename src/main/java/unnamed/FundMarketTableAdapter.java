/*
 * Binds a FundMarketTableData snapshot to list rows, each with a name, a coloured price, a change
 * value and an up, down or flat icon. The refresher hands in new data through setData. getCount
 * and getView then read rows from that data, shifting positions by its offset. useSortColumn and
 * the table's sort column choose which column drives the change text and the icon.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.FundMarketTable;

public class FundMarketTableAdapter extends BaseAdapter {
	
	final FundMarketTable table;
	private FundMarketTableData data;
	int defaultColor = 0xFFFFFFFF;
	String emptyText = "--";
	int layoutId = 2130903711;
	/**
	 * Fallback name text, read once from resources, shown whenever the row has no usable name.
	 */
	String nameLength;
	/**
	 * When false, every row shows column 34818; when true, the table's current sort column decides
	 * what is shown.
	 */
	public boolean useSortColumn = false;
	
	public FundMarketTableAdapter(FundMarketTable table) {
		this.table = table;
		nameLength = table.getResources().getString(2131296633);
	}
	
	/**
	 * If the column code needs a sign formated
	 * @return true if needed
	 */
	private boolean needsSignFormat(int columnCode) {
		
		// getView splits these six codes' values with StringUtils.splitSign, and getChangeIcon
		// gives them an up or down icon. Any other code gets the flat icon.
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
		// Drops one leading + or - and keeps the rest, e.g. "-3.20" becomes "3.20"; null yields an
		// empty buffer.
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
			// Example: "-1.25%" parses the part before the % sign to -1.25, giving icon
			// 2130837607. Values within 0.0000001 of zero count as flat. Null or unparsable text
			// lands in the catch and keeps 2130837608.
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
	
	public FundMarketTableData getData() {
		return data;
	}

	public void setData(FundMarketTableData data) {
		this.data = data;
	}
	
	@Override
	public int getCount() {
		
		// if not empty data return the item count, if zero, return row count
		int count = 0;
		// Example: itemCount 0 and rowCount 15 gives 15. With no data the list is empty.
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
			// The data holds a window of rows starting at offset, so position 25 with offset 20
			// reads row 5. A position before the window turns negative, and every lookup below
			// falls back to placeholders.
			if(data.offset>0) {
				position -= data.offset;
			}
		} else {
			position = 0;
		}
		
		// inflate view
		if(convertView==null) {
			// Every field below is rewritten on each call, so a recycled row never keeps the
			// values of the row it showed before.
			convertView = View.inflate(table.getContext(), layoutId, null);
		}
		
		// set stock name (need to filter out spaces)
		TextView stockNameView = (TextView) convertView.findViewById(R.id.list_item_stock_name_view);
		String stockName = nameLength;
		if(data!=null && position>=0 && position<data.rowCount) {
			String dataStockName = data.getText(position, 55);
			// getText returns "--" for a missing column, so that case keeps the fallback name.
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
			// getColor forces the alpha to 0xFF, so the stored colour is always drawn opaque.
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
				// For sort column 34818 or 10, the value comes from column 34387. Other sort
				// columns are mapped to a data column through the table's column code map.
				if (isPriceColumn(FundMarketTable.getSortColumn(table))) {
					newSignPrice = data.getText(position, 34387);
				} else {
					// look up the data column that belongs to the sort column
					newSignPrice = data.getText(position, (Integer) FundMarketTable.getColumnCodeMap(table).get(FundMarketTable.getSortColumn(table)));
				}
				newSortColumn = FundMarketTable.getSortColumn(table);
				if(needsSignFormat(FundMarketTable.getSortColumn(table))){
					changeRate = StringUtils.splitSign(newSignPrice, newPurePrice);
				} else {
					// Unsigned columns leave changeRate empty, so only the plain value is shown
					// and the change view stays blank.
					newPurePrice = stripSign(newSignPrice);
				}
				sortText = newPurePrice.toString();
			}

		} else {
			// Code 0 is not a signed column, so getChangeIcon returns the flat icon. The null
			// sortText makes the percent view show "--".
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
