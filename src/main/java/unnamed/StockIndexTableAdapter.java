/*
 * Adapter for the index list. Each position, less data.offset, picks a row of the
 * StockIndexTableData given to setData. Each row shows the name (item id 55), the price and its
 * color (id 10), the change split into sign and digits (id 34818, or 34821 when riseMode is true),
 * a trend icon picked by the change's sign, and an optional stock icon. setData does not redraw,
 * so callers follow it with notifyDataSetChanged.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexTable;

public class StockIndexTableAdapter extends BaseAdapter
{

    public boolean riseMode;
    private StockIndexTableData data;
    String defaultText;
    int defaultColor;
    int layoutId;
    String placeholder;
    final StockIndexTable table;

    public StockIndexTableAdapter(StockIndexTable stockIndexTable)
    {
        super();
        defaultText = "--";
        // -1 is 0xffffffff, opaque white, used for price text when no row exists.
        defaultColor = -1;
        data = null;
        layoutId = 0x7f03029f;
        riseMode = false;
        table = stockIndexTable;
        placeholder = stockIndexTable.getResources().getString(0x7f090179);
    }

    /**
     * Strips a trailing % and parses the rest. Values above 1e-7 give one icon and values below
     * -1e-7 another; null, near-zero or unparseable text like "--" gets the default icon. For
     * example, "-0.52%" parses to -0.52 and picks the negative icon.
     */
    private int getTrendIcon(String changeText)
    {
        int icon = 0x7f020068;
        if (changeText != null)
        {
            float change;
            try
            {
                if (changeText.endsWith("%"))
                {
                    changeText = changeText.split("%")[0];
                }
                change = Float.parseFloat(changeText);
            }
            catch (Throwable throwable)
            {
                return icon;
            }
            if (change > 1E-007F)
            {
                icon = 0x7f020069;
            } else
            if (change < -1E-007F)
            {
                return 0x7f020067;
            }
        }
        return icon;
    }

    public StockIndexTableData getData()
    {
        return data;
    }

    /**
     * Prefers a positive totalCount over rowCount, so positions past the loaded rows still count
     * and show placeholders; totalCount 50 with rowCount 20 gives 50.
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
        if (data != null)
        {
            // Turns a list position into a row index: offset 20 makes position 25 read row 5.
            if (data.offset > 0)
            {
                i -= data.offset;
            }
        } else
        {
            i = 0;
        }
        if (view == null)
        {
            view = View.inflate(table.getContext(), layoutId, null);
        }
        TextView nameView = (TextView)view.findViewById(0x7f06064d);
        String name;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            name = data.getText(i, 55);
        } else
        {
            name = placeholder;
        }
        if (name != null)
        {
            name = name.replaceAll(" ", "");
        }
        nameView.setText(name);
        TextView priceView = (TextView)view.findViewById(0x7f06064e);
        String valueText;
        int color;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            color = data.getColor(i, 10);
        } else
        {
            color = defaultColor;
        }
        priceView.setTextColor(color);
        if (data != null && i >= 0 && i < data.rowCount)
        {
            valueText = data.getText(i, 10);
        } else
        {
            valueText = defaultText;
        }
        priceView.setText(valueText);
        StringBuffer unsignedText = new StringBuffer();
        String fieldText;
        String sign;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            if (!riseMode)
            {
                fieldText = data.getText(i, 34818);
                sign = StringUtils.splitSign(fieldText, unsignedText);
                // The sign goes to the sign view and the rest, which splitSign writes into
                // unsignedText, goes to the change view; fieldText keeps the full text for
                // getTrendIcon.
                valueText = unsignedText.toString();
            } else
            {
                fieldText = data.getText(i, 34821);
                sign = StringUtils.splitSign(fieldText, unsignedText);
                valueText = unsignedText.toString();
            }
        } else
        {
            valueText = null;
            sign = "";
            fieldText = null;
        }
        TextView changeView = (TextView)view.findViewById(0x7f06064b);
        if (valueText == null)
        {
            valueText = defaultText;
        }
        changeView.setText(valueText);
        TextView signView = (TextView)view.findViewById(0x7f06064a);
        if (sign == null)
        {
            sign = "";
        }
        signView.setText(sign);
        View trendView = view.findViewById(0x7f060649);
        trendView.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendIcon(fieldText)));
        trendView.setOnClickListener(table);
        // getText returns "--" for an out-of-range row or a missing id, which hides the stock icon
        // below.
        fieldText = data.getText(i, 34338);
        ImageView iconView = (ImageView)view.findViewById(0x7f06064c);
        if (fieldText != null && !fieldText.equals("--"))
        {
            String code = data.getText(i, 4);
            // Icon lookup falls back in steps: first "stock_icon_" plus the code, then
            // "stock_icon_" plus the string ServiceFacade stores for that code, then
            // IconResources.defaultIcon.
            int fallbackIcon = IconResources.getIconResId("stock_icon_" + ServiceFacade.getStoredString(code), IconResources.defaultIcon);
            iconView.setImageResource(IconResources.getIconResId("stock_icon_" + code, fallbackIcon));
            iconView.setVisibility(View.VISIBLE);
        } else
        {
            // GONE rather than INVISIBLE, so rows without an icon give its space back.
            iconView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Only swaps the data; the list does not redraw until notifyDataSetChanged is called.
     */
    public void setData(StockIndexTableData tableData)
    {
        data = tableData;
    }
}
