/*
 * Renders each model row as three parts: a name from column 55, a coloured value from column 10,
 * and a sign and value pair from a chosen column over a background picked by that value's sign.
 * List positions are shifted back by the model's headerOffset. Any position outside the model's
 * rows falls back to the default name, the empty text and the default colour.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.JiShiDDETable;

public class JiShiDdeTableAdapter extends BaseAdapter {
	final JiShiDDETable table;

	/**
	 * Null until setModel is called, and each reader checks for null before using it.
	 */
	private DdeTableModel model;

	/**
	 * When false, getView always splits column 34313. When true, it shows the table's selected
	 * column.
	 */
	public boolean useRawValue = true;
	int defaultColor;
	String emptyText;
	String defaultText;

	int itemLayout;

	/**
	 * Drops one leading '+' or '-', so "-1.5" becomes "1.5", and null gives an empty buffer.
	 */
	private StringBuffer stripSign(String value) {
		StringBuffer ret = new StringBuffer();
		ret.setLength(0);
		try {
			if ((value != null) && (!value.startsWith("+")) && (!value.startsWith("-"))) {
				ret.append(value);
			} else if (value != null) {
				ret.append(value.substring(1));
			}
		} catch (Throwable e) {
			ret.setLength(0);
			ret.append(value);
		}
		return ret;
	}

	private boolean isSeparatorCode(int columnId) {
		return (columnId == 34818) || (columnId == 10);
	}

	/**
	 * Columns that are not coloured always get the same drawable as a zero value, and coloured
	 * columns get one chosen by sign.
	 */
	public int getTrendDrawable(int columnId, String value) {
		return isColoredColumn(columnId) ? getSignDrawable(value) : 2130837608;
	}

	/**
	 * Parses the text with anything from the first '%' removed, then picks one of three drawables:
	 * above 1e-7, below -1e-7, or otherwise. "Otherwise" also covers null or unparseable text. For
	 * example, "2.5%" parses to 2.5 and gets the positive drawable.
	 */
	public int getSignDrawable(String test) {
		int ret = 2130837608;
		try {
			float value = Float.parseFloat(test != null && test.endsWith("%") ? test.split("%")[0] : test);
			if (value > 0.0000001F) {
				ret = 2130837609;
			} else if (value < -0.0000001F) {
				ret = 2130837607;
			}
		} catch (Throwable e) {
		}

		return ret;
	}

	public DdeTableModel getModel() {
		return this.model;
	}

	public void setModel(DdeTableModel model) {
		this.model = model;
	}

	/**
	 * Columns whose sign is split off and shown. For all other columns getView discards the sign.
	 */
	public boolean isColoredColumn(int columnId) {
		return (columnId == 48) || (columnId == 49) || (columnId == 34311) || (columnId == 34818)
				|| (columnId == 34821) || (columnId == 34387) || (columnId == 34313) || (columnId == 34370)
				|| (columnId == 34371) || (columnId == 34372) || (columnId == 3240) || (columnId == 3241)
				|| (columnId == 3243) || (columnId == 3244) || (columnId == 34379) || (columnId == 34376)
				|| (columnId == 550043) || (columnId == 3252);
	}

	public JiShiDdeTableAdapter(final JiShiDDETable table) {
		this.useRawValue = true;
		// -1 as a colour int is opaque white.
		this.defaultColor = -1;
		this.emptyText = "--";

		this.itemLayout = 2130903711;

		this.table = table;
		this.defaultText = table.getResources().getString(2131296633);
	}

	/**
	 * Prefers totalCount and falls back to rowCount when totalCount is zero or negative. Rows past
	 * rowCount render as placeholders.
	 */
	public int getCount() {
		int count =0;
		if (model != null) {
			count = model.totalCount;
			if(count<=0){
				count = model.rowCount;
			}
		}
		return count;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View row, ViewGroup parent) {
		String text = null;
		String emptyText = this.emptyText;
		String defaultText = this.defaultText;
		int resourceId = this.defaultColor;
		String sign = "";

		// With headerOffset 2, list position 5 reads model row 3, and positions 0 and 1 go
		// negative and render placeholders.
		if (model != null) {
			if (model.headerOffset > 0) {
				position -= model.headerOffset;
			}
		} else {
			position = 0;
		}
		if (row == null) {
			row = View.inflate(this.table.getContext(), this.itemLayout, null);
		}
		TextView nameView = (TextView) row.findViewById(2131101261);
		String name;
		// A "--" name is replaced by the default text, and all spaces are removed before display.
		if ((this.model == null) || (position < 0) || (position >= model.rowCount)
				|| (name = model.getCellText(position, 55)).equals("--")) {
			name = defaultText;
		}

		nameView.setText(name != null ? name.replaceAll(" ", "") : name);

		// Column 10 supplies both the colour and the text of this view.
		TextView valueView = (TextView) row.findViewById(2131101262);
		if ((this.model != null) && (position >= 0) && (position < model.rowCount)) {
			resourceId = model.getCellColor(position, 10);
		} else {
			resourceId = defaultColor;
		}

		valueView.setTextColor(resourceId);
		if ((this.model != null) && (position >= 0) && (position < model.rowCount)) {
			text = model.getCellText(position, 10);
		} else {
			text = emptyText;
		}
		valueView.setText(text);

		View sv = row.findViewById(2131101257);
		StringBuffer buffer = new StringBuffer();
		String value;
		if ((model != null) && (position >= 0) && (position < model.rowCount)) {
			if (!useRawValue) {
				// From here resourceId holds a column id, which is reused below to choose the
				// background.
				resourceId = 34313;
				text = model.getCellText(position, resourceId);
				sign = StringUtils.splitSign(text, buffer);
				value = buffer.toString();
			} else {
				// these selected columns are shown through column 3240 instead
				if (isSeparatorCode(JiShiDDETable.getSelectedColumnId(table))) {
					resourceId = 3240;
					text = model.getCellText(position, resourceId);
				} else {
					resourceId = JiShiDDETable.getSelectedColumnId(table);
					text = model.getCellText(position, resourceId);
				}

				if (isColoredColumn(resourceId)) {
					// splitSign's return is shown as the sign, and what it writes into buffer is
					// shown as the value.
					sign = StringUtils.splitSign(text, buffer);
				} else {
					// Other columns lose any leading sign and show no sign text, so "-3" is shown
					// as "3".
					buffer = stripSign(text);
					sign = "";
				}
				value = buffer.toString();
			}
		} else {
			// Column 0 is not a coloured column, so the background falls back to the default
			// drawable.
			resourceId = 0;
			text = null;
			value = null;
		}

		TextView valueView2 = (TextView) row.findViewById(2131101259);
		valueView2.setText(value == null ? emptyText : value);

		TextView signView = (TextView) row.findViewById(2131101258);
		signView.setText(sign == null ? "" : sign);

		// the background follows the sign of the raw cell text
		sv.setBackgroundDrawable(this.table.getContext().getResources()
				.getDrawable(getTrendDrawable(resourceId, text)));
		// The table itself receives clicks on this area.
		sv.setOnClickListener(this.table);
		return row;
	}
}
