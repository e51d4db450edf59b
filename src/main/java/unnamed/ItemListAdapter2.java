/*
 * Shows an array of ListItem objects as rows, in order, each with a title and an optional time.
 * setItems copies the array's elements into a new list and notifies the list view. A null array
 * keeps the current items untouched.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemListAdapter2 extends BaseAdapter
{
    private Context context;
    /**
     * Starts empty, so getCount returns zero before the first setItems.
     */
    private ArrayList items = new ArrayList();

    public ItemListAdapter2(Context context)
    {
        this.context = context;
    }

    public void setItems(ListItem[] itemArrays)
    {
        if (itemArrays != null)
        {
            // A new list is built and swapped in whole, so later changes to the passed array's
            // slots do not reach the adapter.
            ArrayList list = new ArrayList();
            for (int i = 0; i < itemArrays.length; i++)
                list.add(itemArrays[i]);
            items = list;
            notifyDataSetChanged();
        }
    }

    public int getCount()
    {
        return items.size();
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout row;
        // A recycled view is cast straight to LinearLayout, so it must be a row this adapter
        // inflated.
        if (view == null)
        {
            view = (LinearLayout)inflater.inflate(2130903673, null);
            row = (LinearLayout)view;
        } else
        {
            row = (LinearLayout)view;
        }
        ListItem item = (ListItem)getItem(position);
        TextView titleView = (TextView)row.findViewById(R.id.title);
        TextView timeView = (TextView)row.findViewById(R.id.time);
        // A row layout without a title or time view is skipped here instead of failing.
        if (titleView != null)
            titleView.setText(item.getTitle());
        if (timeView != null)
        {
            String time = item.getTime();
            // A null or empty time hides its view with GONE; a reused row shows it again (VISIBLE)
            // when there is a time.
            if (time == null || time.length() <= 0)
            {
                timeView.setVisibility(View.GONE);
            } else
            {
                timeView.setVisibility(View.VISIBLE);
                timeView.setText(time);
            }
        }
        return view;
    }
}
