/*
 * Feeds a list with rows taken from two index-aligned lists: each data entry is a Map of cell
 * texts and each colorData entry is a Map of Integer colors for the same row. setData swaps both
 * lists and asks the list to redraw. getView then walks StockCJMX.getColumnIds(), using each id,
 * turned into a String, as the key into both maps, and writes into the cell whose view id sits at
 * the same index in colorIds.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.StockCJMX;

import java.util.List;
import java.util.Map;

public class CjmxAdapter extends BaseAdapter
{

    private List colorData;
    final StockCJMX owner;
    /**
     * Cell view ids in the row layout; colorIds[j] receives the value keyed by getColumnIds()[j].
     */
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
     * Both lists must be aligned by position. getView draws only positions below both sizes, so a
     * shorter colors list leaves the extra rows unfilled.
     */
    final void setData(List rows, List colors)
    {
        data = rows;
        colorData = colors;
        notifyDataSetChanged();
    }

    public List getData()
    {
        return data;
    }

    public int getCount()
    {
        int count;
        if (data != null)
        {
            count = data.size();
        } else
        {
            count = 0;
        }
        return count;
    }

    public Object getItem(int position)
    {
        return null;
    }

    public long getItemId(int position)
    {
        return (long)position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        if (view == null)
        {
            view = LayoutInflater.from(owner.getContext()).inflate(0x7f0302ac, null);
        }
        if (position >= 0 && data != null && colorData != null && position < data.size() && position < colorData.size())
        {
            Map row = (Map)data.get(position);
            Map colors = (Map)colorData.get(position);
            if (StockCJMX.getColumnIds() != null && StockCJMX.getColumnIds().length > 0 && row != null && colors != null)
            {
                for (int j = 0; j < StockCJMX.getColumnIds().length; j++)
                {
                    TextView cell = (TextView)view.findViewById(colorIds[j]);
                    if (cell != null)
                    {
                        // Keys are built as "" + id, so a column id of 7 reads the entry stored
                        // under the String "7".
                        cell.setText((CharSequence)row.get((new StringBuilder()).append("").append(StockCJMX.getColumnIds()[j]).toString()));
                        Integer color = (Integer)colors.get((new StringBuilder()).append("").append(StockCJMX.getColumnIds()[j]).toString());
                        // A null color keeps whatever text color the cell, possibly a reused one,
                        // already has.
                        if (color != null)
                        {
                            cell.setTextColor(color.intValue());
                        }
                    }
                }

            }
        }
        return view;
    }
}
