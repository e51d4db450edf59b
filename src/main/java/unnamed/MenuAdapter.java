/*
 * ListView adapter over FrameMenuItem rows for a menu page: type 0 items render as group headers
 * that cannot be clicked, and every other type as a clickable menu entry. Rows come either from
 * the list given to the FirstPageXiNan constructor or from setItems, which copies an array into a
 * new list before notifying the view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.CNJJFirstPage;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {
    private ArrayList items;
    final android.view.View owner;

    private MenuAdapter(CNJJFirstPage cNJJFirstPage) {
        this.items = new ArrayList();
        this.owner = cNJJFirstPage;
    }

    /** The rows given (FrameMenuItem), for the list page of FirstPageXiNan. */
    public MenuAdapter(com.evtanix.android.component.xinan.FirstPageXiNan page, ArrayList rows) {
        this.items = rows;
        this.owner = page;
    }

    /**
     * The access tag is not stored; the adapter starts with an empty list until setItems is
     * called.
     */
    public MenuAdapter(CNJJFirstPage cNJJFirstPage, FirstPageAccessTag accessTag) {
        this(cNJJFirstPage);
    }

    public void setItems(FrameMenuItem[] menuItem2Arr) {
        // A null array is ignored and the current rows stay; an empty array clears the menu.
        if (menuItem2Arr != null) {
            ArrayList arrayList = new ArrayList();
            for (FrameMenuItem menuItem : menuItem2Arr) {
                arrayList.add(menuItem);
            }
            this.items = arrayList;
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
        return (long) position;
    }

    // group headers (type 0) are not clickable
    public boolean isEnabled(int position) {
        return ((FrameMenuItem) this.items.get(position)).type != 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FrameMenuItem item = (FrameMenuItem) this.items.get(position);
        LinearLayout layout;
        if (item.type == 0) {
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.menu_group_item, null);
            ((TextView) layout.findViewById(2131101268)).setText(item.text);
            // Header rows carry their position as a string tag, so position 5 gets "5".
            layout.setTag("" + position);
            return layout;
        }
        // Rows that are not headers are inflated fresh on each call from the list-item layout.
        layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.cnjj_menu_list_item, null);
        ((TextView) layout.findViewById(2131101138)).setText(item.text);
        return layout;
    }
}
