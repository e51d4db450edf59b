/*
 * Feeds FirstPageXiNan's grid. It reads the page's menu list and drawables through static
 * accessors on every call, so a changed list shows after the next refresh.
 */
package unnamed;

import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * The grid page of FirstPageXiNan: one cell per menu entry, its icon above its name.
 */
public class GridAdapter extends BaseAdapter {
    final FirstPageXiNan owner;

    public GridAdapter(FirstPageXiNan page) {
        this.owner = page;
    }

    public int getCount() {
        // A null menu list gives an empty grid instead of an error.
        return FirstPageXiNan.getMenuItems(this.owner) != null ? FirstPageXiNan.getMenuItems(this.owner).size() : 0;
    }

    public Object getItem(int position) {
        return FirstPageXiNan.getMenuItems(this.owner).get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MenuEntry entry = (MenuEntry) getItem(position);
        // A recycled view is reused only if it is a TextView; otherwise a new one is made with the
        // page's context.
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(this.owner.getContext());
        cell.setGravity(Gravity.CENTER);
        cell.setText(entry.name);
        StateListDrawable[] icons = FirstPageXiNan.getStateDrawables(this.owner);
        // Icons are indexed by the same position as the menu list, so the array needs an entry for
        // each menu item; with no array the cell shows text only.
        cell.setCompoundDrawablesWithIntrinsicBounds(null, icons != null ? icons[position] : null, null, null);
        return cell;
    }
}
