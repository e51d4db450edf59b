/*
 * Binds rows of a QuoteModel to a list owned by a DBXGTable. Each row shows a title, a colored
 * value, a price and change split from a signed field, and a trend icon. getView reads field 55
 * for the title, field 10 for the value and its color, and field 34818 (or 34821 in simpleMode)
 * for the trend. Rows outside the model's loaded window show placeholders, so the list can report
 * a total count larger than the rows loaded. The icon follows the sign of the raw trend value, and
 * clicks on it go to the table.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.DBXGTable;

public class QuoteListAdapter extends BaseAdapter {
    /**
     * May be null; every reader below checks it before use.
     */
    private QuoteModel model;
    /**
     * Text color used for rows outside the loaded window; starts at -1.
     */
    int highlight;
    String defaultTitle;
    String placeholder;
    final DBXGTable table;
    public boolean simpleMode;
    int layoutId;

    public QuoteListAdapter(DBXGTable table) {
        this.simpleMode = false;
        this.highlight = -1;
        this.placeholder = "--";
        this.layoutId = 2130903711;
        this.table = table;
        // Read once from the table's resources when the adapter is constructed.
        this.defaultTitle = table.getResources().getString(2131296633);
    }

    /**
     * Drops one leading + or - and returns the rest; other text is copied as is, and null yields
     * an empty buffer. Example: "-1.25" gives "1.25".
     */
    private StringBuffer stripSign(String value) {
        StringBuffer cb = new StringBuffer();
        cb.setLength(0);
        if (value != null)
            try {
                if (value.startsWith("+") || value.startsWith("-")) {
                    cb.append(value.substring(1));
                } else {
                    cb.append(value);
                }
            } catch (Throwable err) {
                cb.setLength(0);
                cb.append(value);
            }
        return cb;
    }

    public int getTrendIcon(int code, String value) {
        // Fields outside isSignedField always get the default icon, whatever the value.
        return isSignedField(code) ? getTrendIconFor(value) : 2130837608;
    }

    /**
     * A trailing % is cut before parsing. A value above 1e-7 picks one icon and a value below
     * -1e-7 picks another. Anything in between, unparsable or null keeps the default. Example:
     * "-0.5%" parses to -0.5 and takes the negative branch.
     */
    public int getTrendIconFor(String value) {
        int icon = 2130837608;
        try {
            float amount;
            if (value != null && value.endsWith("%")) {
                value = value.split("%")[0];
            }
            amount = Float.parseFloat(value);
            if (amount > 1.0E-7F) {
                icon = 2130837609;
            } else if (amount < -1.0E-7F) {
                icon = 2130837607;
            }
        } catch (Throwable ignored) {
        }
        return icon;
    }

    public QuoteModel getModel() {
        return this.model;
    }

    public void setModel(QuoteModel model) {
        this.model = model;
    }

    /**
     * The fixed set of field codes whose values carry a sign and so drive the trend icon.
     */
    public boolean isSignedField(int code) {
        return (48 == code || 49 == code || 34311 == code || 34818 == code || 34821 == code || 34387 == code ||
                34313 == code || 34370 == code || 34371 == code || 34372 == code || 3240 == code || 3241 == code ||
                3243 == code || 3244 == code || 34379 == code || 34376 == code || 550043 == code || 3252 == code);
    }

    @Override
    public int getCount() {
        int count = 0;
        if (this.model != null) {
            // totalCount wins when positive; otherwise the loaded rowCount is used. Example:
            // totalCount 500 with rowCount 20 reports 500 rows, most of them drawn with
            // placeholders.
            count = (this.model.totalCount > 0) ? this.model.totalCount : this.model.rowCount;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String trendText = null;
        if (this.model != null) {
            // Maps the list position into the loaded window. Example: with rowOffset 100, list
            // position 105 reads model row 5. Positions before the window turn negative and get
            // placeholders.
            if (this.model.rowOffset > 0)
                position -= this.model.rowOffset;
        } else {
            // Without a model every range check below fails, so the row shows only defaults and
            // placeholders.
            position = 0;
        }
        if (convertView == null)
            convertView = View.inflate(this.table.getContext(), this.layoutId, null);
        TextView titleText = convertView.findViewById(R.id.text_title);
        String title = this.defaultTitle;
        if (this.model != null && position >= 0 && position < this.model.rowCount) {
            String t = this.model.getValue(position, 55);
            // A model value of "--" counts as missing and keeps the default title.
            if (!t.equals("--"))
                title = t;
        }
        if (title != null)
            title = title.replaceAll(" ", "");
        titleText.setText(title);
        TextView valueText = convertView.findViewById(R.id.text_value);
        int color = this.highlight;
        if (this.model != null && position >= 0 && position < this.model.rowCount)
            color = this.model.getColor(position, 10);
        valueText.setTextColor(color);
        String value = this.placeholder;
        if (this.model != null && position >= 0 && position < this.model.rowCount)
            value = this.model.getValue(position, 10);
        valueText.setText(value);
        String change = "";
        String priceString = null;
        int code = 0;
        View trendIcon = convertView.findViewById(R.id.trend);
        StringBuffer cb = new StringBuffer();
        // Rows outside the window leave code 0 and trendText null, which gives the default icon
        // and the placeholder price.
        if (this.model != null && position >= 0 && position < this.model.rowCount)
            if (!this.simpleMode) {
                trendText = this.model.getValue(position, 34818);
                // The returned text becomes the change, and the text splitSign writes into cb
                // becomes the price.
                change = StringFormatter.splitSign(trendText, cb);
                priceString = cb.toString();
                code = 34818;
            } else {
                trendText = this.model.getValue(position, 34821);
                if (isSignedField(34821)) {
                    change = StringFormatter.splitSign(trendText, cb);
                } else {
                    cb = stripSign(trendText);
                }
                priceString = cb.toString();
                code = 34821;
            }
        TextView priceText = convertView.findViewById(R.id.text_price);
        priceText.setText((priceString == null) ? this.placeholder : priceString);
        TextView changeText = convertView.findViewById(R.id.text_change);
        changeText.setText((change == null) ? "" : change);
        // the icon follows the raw value, not the formatted one
        int iconResId = getTrendIcon(code, trendText);
        Resources res = this.table.getContext().getResources();
        Drawable icon = res.getDrawable(iconResId);
        trendIcon.setBackgroundDrawable(icon);
        // The table receives icon clicks, so it must implement View.OnClickListener.
        trendIcon.setOnClickListener(this.table);
        return convertView;
    }
}
