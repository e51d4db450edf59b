package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.StockIndexTable;

/**
 * Adapter with one row per data row after subtracting offset. Unlike the futures adapter, it has
 * no title row.
 */
public class StockIndexTableAdapter extends BaseAdapter
{

    public boolean riseMode;
    private StockIndexTableData data;
    String defaultText;
    int defaultColor;
    int layoutId;
    String placeholder;
    final StockIndexTable table;

    public StockIndexTableAdapter(StockIndexTable stockindextable)
    {
        super();
        defaultText = "--";
        defaultColor = -1;
        data = null;
        layoutId = 0x7f03029f;
        riseMode = false;
        table = stockindextable;
        placeholder = stockindextable.getResources().getString(0x7f090179);
    }

    /**
     * Uses the same sign rule as the futures adapter: above 1e-7, below -1e-7, otherwise the
     * default. "-0.3%" parses as -0.3 and gives the negative icon.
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

    public StockIndexTableData getData()
    {
        return data;
    }

    /**
     * Returns totalCount when it is positive, otherwise rowCount.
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

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // Position minus offset gives the data row, so with offset 3, position 5 reads row 2.
        // Without data, every text field shows its placeholder.
        if (data != null)
        {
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
        TextView textview = (TextView)view.findViewById(0x7f06064d);
        String s1;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            s1 = data.getText(i, 55);
        } else
        {
            s1 = placeholder;
        }
        if (s1 != null)
        {
            s1 = s1.replaceAll(" ", "");
        }
        textview.setText(s1);
        TextView textview1 = (TextView)view.findViewById(0x7f06064e);
        String s3;
        int color;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            color = data.getColor(i, 10);
        } else
        {
            color = defaultColor;
        }
        textview1.setTextColor(color);
        if (data != null && i >= 0 && i < data.rowCount)
        {
            s3 = data.getText(i, 10);
        } else
        {
            s3 = defaultText;
        }
        textview1.setText(s3);
        StringBuffer stringbuffer = new StringBuffer();
        String s;
        String s2;
        if (data != null && i >= 0 && i < data.rowCount)
        {
            // riseMode switches the change column between ids 34818 and 34821. The raw text, not a
            // formatted one, drives the trend icon.
            if (!riseMode)
            {
                s = data.getText(i, 34818);
                s2 = StringUtils.splitSign(s, stringbuffer);
                s3 = stringbuffer.toString();
            } else
            {
                s = data.getText(i, 34821);
                s2 = StringUtils.splitSign(s, stringbuffer);
                s3 = stringbuffer.toString();
            }
        } else
        {
            s3 = null;
            s2 = "";
            s = null;
        }
        TextView textview2 = (TextView)view.findViewById(0x7f06064b);
        if (s3 == null)
        {
            s3 = defaultText;
        }
        textview2.setText(s3);
        TextView textview3 = (TextView)view.findViewById(0x7f06064a);
        if (s2 == null)
        {
            s2 = "";
        }
        textview3.setText(s2);
        View view1 = view.findViewById(0x7f060649);
        view1.setBackgroundDrawable(table.getContext().getResources().getDrawable(getTrendIcon(s)));
        view1.setOnClickListener(table);
        s = data.getText(i, 34338);
        ImageView imageview = (ImageView)view.findViewById(0x7f06064c);
        // The icon shows only when id 34338 has a value other than "--". The lookup tries
        // "stock_icon_" plus the code from id 4, then the name built from that code's stored
        // string, then the default icon.
        if (s != null && !s.equals("--"))
        {
            String s4 = data.getText(i, 4);
            int fallbackIcon = IconResources.getIconResId("stock_icon_" + ServiceFacade.getStoredString(s4), IconResources.defaultIcon);
            imageview.setImageResource(IconResources.getIconResId("stock_icon_" + s4, fallbackIcon));
            imageview.setVisibility(0);
        } else
        {
            imageview.setVisibility(8);
        }
        return view;
    }

    public void setData(StockIndexTableData stockindextabledata)
    {
        data = stockindextabledata;
    }
}
