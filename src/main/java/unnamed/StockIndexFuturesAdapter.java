/*
 * Adapter for the index-futures list. Position 1 is a title row with its own layout, and its text
 * depends on riseMode. Every other position maps to a row of the StockIndexFuturesData passed to
 * setData. Each row shows the name without spaces, the price formatted and colored by the table,
 * the rise rate or rise value split into sign and digits, and a trend icon picked by the value's
 * sign. Callers must follow setData with notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexFuturesTable;
import com.evtanix.android.component.TableHeader;

public class StockIndexFuturesAdapter extends BaseAdapter
{

    /**
     * false shows the rise-rate column and its title text; true shows the rise-value column and
     * the other title.
     */
    public boolean riseMode;
    private StockIndexFuturesData data;
    String defaultText;
    /**
     * -1 is 0xffffffff, opaque white, used for price text when no row exists.
     */
    int defaultColor;
    int layoutId;
    String placeholder;
    final StockIndexFuturesTable table;

    public StockIndexFuturesAdapter(StockIndexFuturesTable owner)
    {
        super();
        defaultText = "--";
        defaultColor = -1;
        data = null;
        layoutId = 0x7f03029f;
        riseMode = false;
        table = owner;
        placeholder = owner.getResources().getString(0x7f090179);
    }

    /**
     * Returns the default icon for null text, unparseable text, or values within 1e-7 of zero, one
     * icon for larger values and another for smaller ones. A trailing % is cut first, so "+1.25%"
     * parses to 1.25 and picks the positive icon, while "--" throws and gets the default.
     */
    private int getTrendIcon(String s)
    {
        int i = 0x7f020068;
        if (s != null)
        {
            float f;
            try
            {
                if (s.endsWith("%"))
                {
                    s = s.split("%")[0];
                }
                f = Float.parseFloat(s);
            }
            catch (Throwable throwable)
            {
                return i;
            }
            if (f > 1E-007F)
            {
                i = 0x7f020069;
            } else
            if (f < -1E-007F)
            {
                return 0x7f020067;
            }
        }
        return i;
    }

    public StockIndexFuturesData getData()
    {
        return data;
    }

    /**
     * totalCount wins when positive, otherwise rowCount is used: totalCount 0 with rowCount 12
     * gives 12. Positions beyond the loaded rows still count and show placeholder cells.
     */
    public int getCount()
    {
        if (data != null)
        {
            int i = data.totalCount;
            int j = i;
            if (i <= 0)
            {
                j = data.rowCount;
            }
            return j;
        } else
        {
            return 0;
        }
    }

    public Object getItem(int i)
    {
        return null;
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup parent)
    {
        // The title row is inflated fresh on each call, never reused.
        if (i == 1)
        {
            // 第二行为列标题
            view = View.inflate(table.getContext(), 0x7f03023f, null);
            TextView titleView = (TextView)view.findViewById(0x7f0601a0);
            if (!riseMode)
            {
                titleView.setText("\u6da8\u5E45");
            } else
            {
                titleView.setText("\u6DA8\u8DCC");
            }
        } else
        {
            int j = 0;
            if (data != null)
            {
                // Skips over the title row: with offset 0, position 0 reads row 0, position 2 row
                // 1 and position 3 row 2. A positive offset is subtracted first.
                j = data.offset > 0 ? i - data.offset : i;
            }
            if (j > 1)
            {
                i = j - 1;
            } else
            {
                i = j;
            }
            if (view == null)
            {
                view = View.inflate(table.getContext(), layoutId, null);
            }
            // A reused view that is a TableHeader lacks the row cells, so a new row is inflated
            // instead.
            if (view instanceof TableHeader)
            {
                view = View.inflate(table.getContext(), layoutId, null);
            }
            TextView nameView = (TextView)view.findViewById(0x7f06064d);
            String name;
            if (data != null && i >= 0 && i < data.rowCount)
            {
                name = data.getText(i, table.getNameId());
            } else
            {
                name = placeholder;
            }
            if (name != null)
            {
                // Spaces are removed from the name, so "A B" shows as "AB".
                name = name.replaceAll(" ", "");
            }
            nameView.setText(name);
            TextView priceView = (TextView)view.findViewById(0x7f06064e);
            if (data != null && i >= 0 && i < data.rowCount)
            {
                j = data.getColor(i, table.getPriceId());
            } else
            {
                j = defaultColor;
            }
            priceView.setTextColor(j);
            String valueText;
            if (data != null && i >= 0 && i < data.rowCount)
            {
                valueText = table.formatValue(data.getText(i, table.getPriceId()), table.getPriceId());
            } else
            {
                valueText = defaultText;
            }
            priceView.setText(valueText);
            StringBuffer unsignedBuffer = new StringBuffer();
            String sign;
            String unsignedValue;
            if (data != null && i >= 0 && i < data.rowCount)
            {
                String riseValueText;
                if (!riseMode)
                {
                    valueText = table.formatValue(data.getText(i, table.getRiseRateId()), table.getRiseRateId());
                    // splitSign's return value goes to the sign view, and what it writes into
                    // unsignedBuffer goes to the value view.
                    sign = StringUtils.splitSign(valueText, unsignedBuffer);
                    unsignedValue = unsignedBuffer.toString();
                } else
                {
                    riseValueText = table.formatValue(data.getText(i, table.getRiseValueId()), table.getRiseValueId());
                    sign = StringUtils.splitSign(riseValueText, unsignedBuffer);
                    unsignedValue = unsignedBuffer.toString();
                    // valueText keeps the full signed text so that getTrendIcon can read the sign.
                    valueText = riseValueText;
                }
            } else
            {
                // Without a row, the value shows defaultText, the sign is empty, and the null
                // valueText yields the default trend icon.
                unsignedValue = null;
                sign = "";
                valueText = null;
            }
            TextView valueView = (TextView)view.findViewById(0x7f06064b);
            if (unsignedValue == null)
            {
                unsignedValue = defaultText;
            }
            valueView.setText(unsignedValue);
            TextView signView = (TextView)view.findViewById(0x7f06064a);
            if (sign == null)
            {
                sign = "";
            }
            signView.setText(sign);
            View trendIconView = view.findViewById(0x7f060649);
            trendIconView.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendIcon(valueText)));
            // Clicks on the trend icon go to the table, which acts as the OnClickListener.
            trendIconView.setOnClickListener(table);
        }
        return view;
    }

    /**
     * Position 1, the title row, is disabled so it can't be selected or clicked.
     */
    public boolean isEnabled(int i)
    {
        return i != 1;
    }

    /**
     * Only swaps the data; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setData(StockIndexFuturesData newData)
    {
        data = newData;
    }
}
