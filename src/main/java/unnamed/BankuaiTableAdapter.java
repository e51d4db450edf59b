/*
 * Feeds rows of a stock table model to a list widget: each row shows a name, a latest value with
 * its own color, a change value split into a sign header and the remaining text, and a trend icon.
 * getCount and getView read the shared dataSource, which may be set after construction. Until it
 * is set, and for positions outside the loaded window, rows show placeholders. The column used for
 * the change value depends on plainMode and on the column the owning table reports as selected.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.BankuaiGGDDETable;

public class BankuaiTableAdapter extends BaseAdapter {
	private StockTableModel dataSource;
	final BankuaiGGDDETable table;
	/**
	 * When false, the change value always comes from column 34313. When true, it follows the
	 * table's selected column.
	 */
	public boolean plainMode = true;
	int defaultColor = -1;
	String emptyText = "--";
	int layoutId = R.layout.stock_bankuai_ggdde_table_item;
	String defaultText;

	public BankuaiTableAdapter(BankuaiGGDDETable table) {

		this.table = table;
		this.defaultText = table.getResources().getString(R.string.stock_info_undetected);
	}

	/**
	 * Removes one leading + or - and returns the rest. For example, "+1.25" gives "1.25" and "-3"
	 * gives "3". Null gives an empty buffer.
	 */
	private StringBuffer stripSign(String text) {
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		if (text != null) {
			try {
				if (!text.startsWith("+") && !text.startsWith("-")) {
					sb.append(text);
				} else {
					sb.append(text.substring(1));
				}
			} catch (Throwable e) {
				sb.setLength(0);
				sb.append(text);
			}
		}

		return sb;
	}

	private boolean isBreakCode(int colId) {
		return colId == 34818 || colId == 10;
	}

	public int getTrendIcon(int id, String trend) {
		return isTrendColumn(id) ? parseTrendIcon(trend) : R.drawable.transaction_normal;
	}

	/**
	 * Text ending in % is cut at the first %, then parsed. Values above 1e-7 give the up icon and
	 * values below -1e-7 give the down icon. Anything near zero, null or unparseable, such as
	 * "--", gives the normal icon. For example, "2.3%" gives up and "-0.00" gives normal.
	 */
	public int parseTrendIcon(String text) {
		int resourceId = R.drawable.transaction_normal;
		try {
			if ((text != null) && text.endsWith("%")) {
				text = text.split("%")[0];
			}
			float f = Float.parseFloat(text);
			if (f > 1.0E-007F) {
				resourceId = R.drawable.transaction_up;
			} else if (f < -1.0E-007F) {
				resourceId = R.drawable.transaction_down;
			}
		} catch (Throwable e) {
			resourceId = R.drawable.transaction_normal;
		}

		return resourceId;
	}

	public StockTableModel getDataSource() {
		return this.dataSource;
	}

	public void setDataSource(StockTableModel dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * Change values from these eighteen column codes keep their sign as a header and drive the
	 * trend icon.
	 */
	public boolean isTrendColumn(int code) {
		return (code == 48) || (code == 49) || (code == 34311) || (code == 34818) || (code == 34821) || (code == 34387)
				|| (code == 34313) || (code == 34370) || (code == 34371) || (code == 34372) || (code == 3240) || (code == 3241)
				|| (code == 3243) || (code == 3244) || (code == 34379) || (code == 34376) || (code == 550043) || (code == 3252);
	}

	@Override
	public int getCount() {
		// A positive totalCount wins over rowCount, so the list can report more rows than are
		// loaded. For example, totalCount 500 with rowCount 30 gives 500.
		return this.dataSource != null ? this.dataSource.totalCount > 0 ? this.dataSource.totalCount : this.dataSource.rowCount : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup viewgroup) {
		View result = null;
		// Shifts the position into the loaded window. With rowOffset 40, position 45 reads row 5,
		// while position 10 becomes -5 and falls through to the placeholders below.
		index = this.dataSource != null ? (this.dataSource.rowOffset > 0 ? index - this.dataSource.rowOffset : index) : 0;
		if (convertView == null) {
			result = View.inflate(this.table.getContext(), this.layoutId, null);
		} else {
			result = convertView;
		}
		TextView textTop = (TextView) result.findViewById(R.id.text_top);
		String name = this.defaultText;
		if (this.dataSource != null && index >= 0 && index < this.dataSource.rowCount) {
			// Column 55 holds the name. A "--" value keeps the placeholder, and spaces are
			// stripped before display.
			String tmp = this.dataSource.getValue(index, 55);
			if (!tmp.equals("--")) {
				name = tmp;
			}
		}
		textTop.setText(name == null ? name : name.replaceAll(" ", ""));
		TextView latest = (TextView) result.findViewById(R.id.text_latest);
		int code = this.defaultColor;
		if (this.dataSource != null && index >= 0 && index < this.dataSource.rowCount) {
			code = this.dataSource.getColor(index, 10);
		}

		latest.setTextColor(code);
		String text = this.emptyText;
		if (this.dataSource != null && index >= 0 && index < this.dataSource.rowCount) {
			text = this.dataSource.getValue(index, 10);
		}
		latest.setText(text);
		String header = "";
		View image = result.findViewById(R.id.important_hint);
		StringBuffer sb = new StringBuffer();
		int col = 0;
		String tail = null;
		if (this.dataSource != null && index >= 0 && index < this.dataSource.rowCount) {
			if (!this.plainMode) {
				col = 34313;
				tail = this.dataSource.getValue(index, col);
				header = StringFormatter.splitSign(tail, sb);
				text = sb.toString();
			} else {
				// Selected columns 34818 and 10 are read through column 34821 instead.
				col = isBreakCode(BankuaiGGDDETable.getSelectedColumnId(this.table)) ? 34821 : BankuaiGGDDETable.getSelectedColumnId(this.table);
				tail = this.dataSource.getValue(index, col);
				if (isTrendColumn(col)) {
					header = StringFormatter.splitSign(tail, sb);
				} else {
					// Columns outside the trend set lose their sign and get an empty header.
					sb = stripSign(tail);
					header = "";
				}
				text = sb.toString();
			}
		}

		TextView change = (TextView) result.findViewById(R.id.text_change);
		change.setText(text == null ? this.emptyText : text);
		TextView gather = (TextView) result.findViewById(R.id.text_gather);
		gather.setText(header == null ? "" : header);
		// When no row is loaded, col stays 0 and tail stays null, so the icon falls back to the
		// normal one.
		image.setBackgroundDrawable(this.table.getContext().getResources().getDrawable(getTrendIcon(col, tail)));
		// The owning table receives clicks on the hint image.
		image.setOnClickListener(this.table);
		return result;
	}
}
