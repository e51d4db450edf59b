/*
 * Rows come from setItems, which copies the array into a new list and notifies observers, while
 * null input keeps the old rows. getView inflates a fresh layout on each call, using one layout
 * for header rows and another for the rest, and sets the title in each.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJFirstPage;

import java.util.ArrayList;

/**
 * Adapter over KfsjjMenuItem rows. Rows of type 0 act as headers and cannot be selected.
 */
public class PageListAdapter extends BaseAdapter {
	/**
	 * Supplies the context used to inflate every row.
	 */
	final KFSJJFirstPage page;

    /**
     * Starts empty, so getCount is 0 until setItems runs.
     */
    private ArrayList items = new ArrayList();

    private PageListAdapter(KFSJJFirstPage page) {
    	this.page=page;
    }

    public void setItems(KfsjjMenuItem[] newItems) {
        if (newItems != null) {
            ArrayList list;
            int i;
            for (list = new ArrayList(), i = 0; i < newItems.length; i++) {
                list.add(newItems[i]);
            }

            this.items = list;
            notifyDataSetChanged();
        }

    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return this.items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Casts the entry, so every item must be a KfsjjMenuItem, and an index past the end throws.
     */
    public boolean isEnabled(int position) {
        boolean ret = false;
        KfsjjMenuItem item = (KfsjjMenuItem) this.items.get(position);
        if (item.type != 0) {
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * convertView is never reused, so each row shown inflates a new view. Header rows are tagged
     * with their position as a string.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        KfsjjMenuItem item = (KfsjjMenuItem) this.items.get(position);
        Object layout;
        if (item.type == 0) {
            layout =  LayoutInflater.from(this.page.getContext()).inflate(
                    2130903718, null);
            TextView titleView = (TextView) ((LinearLayout) layout).findViewById(2131101268);
            titleView.setText(item.title);
            ((LinearLayout) layout).setTag("" + position);
        } else {
            layout = (LinearLayout) LayoutInflater.from(this.page.getContext()).inflate(
                    2130903664, null);
            TextView titleView = (TextView) ((LinearLayout) layout).findViewById(2131101138);
            titleView.setText(item.title);
        }

        return (View) layout;
    }

    /**
     * Public constructor, where the page supplies the context for inflating rows.
     */
    public PageListAdapter(KFSJJFirstPage page, PageListHost host) {
        this(page);
    }
}
