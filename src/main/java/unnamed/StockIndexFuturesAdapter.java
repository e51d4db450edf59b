package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexFuturesTable;
import com.evtanix.android.component.TableHeader;

/**
 * Adapter where position 1 is a fixed column-title row and the other positions map to data rows;
 * the data, counts and trend icons are those of the index table's adapter.
 */
public class StockIndexFuturesAdapter extends StockIndexTableAdapter
{

    /** The same table as the index adapter's, as the futures table that formats the cells. */
    final StockIndexFuturesTable table;

    public StockIndexFuturesAdapter(StockIndexFuturesTable stockindexfuturestable)
    {
        super(stockindexfuturestable);
        table = stockindexfuturestable;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Position 1 always inflates a new title row and never recycles one. riseMode picks which
        // title text it shows.
        if (i == 1)
        {
            // 第二行为列标题
            view = View.inflate(table.getContext(), 0x7f03023f, null);
            TextView textview = (TextView)view.findViewById(0x7f0601a0);
            if (!riseMode)
            {
                textview.setText("\u6da8\u5E45");
            } else
            {
                textview.setText("\u6DA8\u8DCC");
            }
        } else
        {
            int j = 0;
            if (data != null)
            {
                // Maps list position to data row: subtract offset, then step past the title row.
                // With offset 0, positions 0, 2 and 3 give rows 0, 1 and 2. With offset 5,
                // position 8 gives row 2.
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
            // A TableHeader view handed back for recycling is replaced with a fresh row layout.
            if (view instanceof TableHeader)
            {
                view = View.inflate(table.getContext(), layoutId, null);
            }
            TextView textview1 = (TextView)view.findViewById(0x7f06064d);
            String s;
            // Rows outside the data show the placeholder name, the default price colour and "--".
            if (data != null && i >= 0 && i < data.rowCount)
            {
                s = data.getText(i, table.getNameId());
            } else
            {
                s = placeholder;
            }
            if (s != null)
            {
                s = s.replaceAll(" ", "");
            }
            textview1.setText(s);
            TextView textview3 = (TextView)view.findViewById(0x7f06064e);
            if (data != null && i >= 0 && i < data.rowCount)
            {
                j = data.getColor(i, table.getPriceId());
            } else
            {
                j = defaultColor;
            }
            textview3.setTextColor(j);
            String s2;
            if (data != null && i >= 0 && i < data.rowCount)
            {
                s2 = table.formatValue(data.getText(i, table.getPriceId()), table.getPriceId());
            } else
            {
                s2 = defaultText;
            }
            textview3.setText(s2);
            StringBuffer stringbuffer = new StringBuffer();
            String s4;
            String s6;
            // riseMode selects the rise value column instead of the rise rate. The same formatted
            // text also drives the trend icon.
            if (data != null && i >= 0 && i < data.rowCount)
            {
                String s7;
                if (!riseMode)
                {
                    s2 = table.formatValue(data.getText(i, table.getRiseRateId()), table.getRiseRateId());
                    s4 = StringUtils.splitSign(s2, stringbuffer);
                    s6 = stringbuffer.toString();
                } else
                {
                    s7 = table.formatValue(data.getText(i, table.getRiseValueId()), table.getRiseValueId());
                    s4 = StringUtils.splitSign(s7, stringbuffer);
                    s6 = stringbuffer.toString();
                    s2 = s7;
                }
            } else
            {
                s6 = null;
                s4 = "";
                s2 = null;
            }
            TextView textview2 = (TextView)view.findViewById(0x7f06064b);
            if (s6 == null)
            {
                s6 = defaultText;
            }
            textview2.setText(s6);
            TextView textview4 = (TextView)view.findViewById(0x7f06064a);
            if (s4 == null)
            {
                s4 = "";
            }
            textview4.setText(s4);
            View view1 = view.findViewById(0x7f060649);
            // The icon view forwards its clicks to the table itself.
            view1.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendIcon(s2)));
            view1.setOnClickListener(table);
        }
        return view;
    }

    /**
     * The title row at position 1 can't be clicked or selected.
     */
    public boolean isEnabled(int i)
    {
        return i != 1;
    }
}
