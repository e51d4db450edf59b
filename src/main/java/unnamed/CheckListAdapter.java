/*
 * Supplies JHLCkh's list with row views built from the owner's data table, which is read again
 * through static accessors on every call instead of being copied. Because of that, refresh only
 * has to notify the list after the owner changes its table. In layout mode 1, each row's check box
 * mirrors the owner's checkedState array. A toggle writes 1 or 0 back at that row's position, then
 * asks the owner to update its agree state and toggle text.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evtanix.android.component.JHLCkh;

/**
 * Rows of JHLCkh's table (column 0, the product's flow number, then column 1, its name). In grid
 * mode each row carries the check box sContent, bound to the page's checkedState.
 */
public class CheckListAdapter extends BaseAdapter {
    final JHLCkh owner;

    public CheckListAdapter(JHLCkh owner, Object marker) {
        this.owner = owner;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public int getCount() {
        // A null table gives an empty list. getItem and getView index the table directly, so they
        // depend on the list asking only for positions below this count.
        String[][] table = JHLCkh.getDataTable(this.owner);
        return table == null ? 0 : table.length;
    }

    public Object getItem(int position) {
        return JHLCkh.getDataTable(this.owner)[position];
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        boolean grid = JHLCkh.getLayoutMode(this.owner) == 1;
        View view = convertView;
        if (view == null) {
            view = JHLCkh.getInflater(this.owner).inflate(
                    grid ? R.layout.jhlc_kh_check_item : R.layout.jhlc_kh_list_item, null);
        }
        String[] row = JHLCkh.getDataTable(this.owner)[position];
        ((TextView) view.findViewById(R.id.jhlc_kh_item_code)).setText(row[0]);
        ((TextView) view.findViewById(R.id.jhlc_kh_item_name)).setText(row.length > 1 ? row[1] : null);
        if (grid) {
            CheckBox box = (CheckBox) view.findViewById(R.id.sContent);
            // Clears the listener before setChecked, so a recycled box's old listener, still bound
            // to its former position, does not fire and write this row's state there.
            box.setOnCheckedChangeListener(null);
            box.setChecked(JHLCkh.getCheckedState(this.owner)[position] == 1);
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton button, boolean checked) {
                    JHLCkh.getCheckedState(owner)[position] = checked ? 1 : 0;
                    JHLCkh.callUpdateAgreeState(owner);
                    JHLCkh.callUpdateToggleText(owner);
                }
            });
        }
        return view;
    }
}
