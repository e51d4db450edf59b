package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.StockCJMX;

import java.util.List;
import java.util.Map;

/**
 * List adapter where each row shows one map of column texts and one map of column colours, both
 * keyed by the column id as a string.
 */
public class CjmxAdapter extends BaseAdapter
{

    private List colorData;
    final StockCJMX owner;
    private final int colorIds[] = { 0x7f0600e4, 0x7f0600e2, 0x7f0600e3, 0x7f0600de };
    private List data;

    private CjmxAdapter(StockCJMX stockcjmx)
    {
        super();
        data = null;
        colorData = null;
        owner = stockcjmx;
    }

    public CjmxAdapter(StockCJMX stockcjmx, CjmxBuilder cjmxbuilder)
    {
        this(stockcjmx);
    }

    /**
     * Both lists are indexed by row, and a row is drawn only when it exists in both.
     */
    final void setData(List list, List list1)
    {
        data = list;
        colorData = list1;
        notifyDataSetChanged();
    }

    public List getData()
    {
        return data;
    }

    public int getCount()
    {
        int i;
        if (data != null)
        {
            i = data.size();
        } else
        {
            i = 0;
        }
        return i;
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
        if (view == null)
        {
            view = LayoutInflater.from(owner.getContext()).inflate(0x7f0302ac, null);
        }
        // Out-of-range positions or missing lists return the view without touching its text.
        if (i >= 0 && data != null && colorData != null && i < data.size() && i < colorData.size())
        {
            Map map = (Map)data.get(i);
            Map map1 = (Map)colorData.get(i);
            if (StockCJMX.getColumnIds() != null && StockCJMX.getColumnIds().length > 0 && map != null && map1 != null)
            {
                // Column j is written to the view whose id is colorIds[j]. A missing colour keeps
                // that view's current text colour.
                for (int j = 0; j < StockCJMX.getColumnIds().length; j++)
                {
                    TextView textview = (TextView)view.findViewById(colorIds[j]);
                    if (textview != null)
                    {
                        // Map keys are the column id as text, so id 10 reads the key "10".
                        textview.setText((CharSequence)map.get((new StringBuilder()).append("").append(StockCJMX.getColumnIds()[j]).toString()));
                        Integer integer = (Integer)map1.get((new StringBuilder()).append("").append(StockCJMX.getColumnIds()[j]).toString());
                        if (integer != null)
                        {
                            textview.setTextColor(integer.intValue());
                        }
                    }
                }

            }
        }
        return view;
    }
}
