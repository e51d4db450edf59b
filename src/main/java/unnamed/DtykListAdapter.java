/*
 * ListView adapter for JDZWdtykXiNan that turns a list of DtykItem rows into views. setItems swaps
 * in a new list and notifies the ListView, getView picks a layout for each row from the item's
 * kind, and positions double as item ids. The list is held by reference, not copied, so the
 * caller's list is what gets displayed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

import java.util.ArrayList;

public class DtykListAdapter extends BaseAdapter {
    private ArrayList items;
    final JDZWdtykXiNan owner;

    private DtykListAdapter(JDZWdtykXiNan view) {
        this.items = new ArrayList();
        this.owner = view;
    }

    public DtykListAdapter(JDZWdtykXiNan view, DtykHandler dtykHandler) {
        this(view);
    }

    /**
     * A null list is ignored and the rows already shown stay in place.
     */
    public void setItems(ArrayList list) {
        if (list != null) {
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
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout layout;
        // Each call inflates a fresh row and convertView is not reused. Kind 0 becomes a header
        // showing only the title; any other kind gets both title and detail lines.
        DtykItem item = (DtykItem) this.items.get(position);
        if (DtykItem.getKind(item) == 0) {
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.weituo_group_item, null);
            ((TextView) layout.findViewById(R.id.firstLineText)).setText(item.title);
        } else {
            layout = (LinearLayout) LayoutInflater.from(this.owner.getContext()).inflate(R.layout.weituo_list_item, null);
            TextView textView = (TextView) layout.findViewById(R.id.firstLineText);
            textView.setText(item.title);
            textView = (TextView) layout.findViewById(R.id.secondLineText);
            textView.setText(DtykItem.getDetail(item));
            // Kind 3 colors the detail text blue; kinds such as 1 or 2 keep the layout's default
            // color.
            if (DtykItem.getKind(item) == 3) {
                textView.setTextColor(this.owner.getResources().getColor(R.color.color_blue));
            }
        }
        return layout;
    }
}
