/*
 * Shows an array of strings in an OpenEndedFund list, one text row per entry, with alternating row
 * backgrounds. setItems only swaps the array and does not notify, so a redraw needs a separate
 * notifyDataSetChanged.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFund;

public class OpenEndedFundAdapter extends BaseAdapter {

    private String[] items;
    final OpenEndedFund fund;

    private OpenEndedFundAdapter(OpenEndedFund openEndedFund) {
        this.fund = openEndedFund;
    }

    /**
     * The marker is ignored; only the fund is kept.
     */
    public OpenEndedFundAdapter(OpenEndedFund openEndedFund, AdapterMarker adapterMarker) {
        this(openEndedFund);
    }

    public void setItems(String[] items) {
        // A null array is ignored and the old one is kept.
        if (items != null) {
            this.items = items;
        }
    }

    public int getCount() {
        return this.items != null ? this.items.length : 0;
    }

    public Object getItem(int position) {
        // Indexes the array directly, so an array must have been set and the position must be in
        // range.
        return this.items[position];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    /**
     * Row layouts are reused without a holder, so every call repeats findViewById. For example,
     * position 3 leaves remainder 1 and gets the gray background, while position 4 is transparent.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        // The background is set on every call, so a recycled view takes the color of its new position.
        if (convertView == null) {
            // A new row is inflated only when no recycled view is given.
            convertView = LayoutInflater.from(this.fund.getContext()).inflate(2130903688, null);
        }

        // odd rows get a gray background
        if (1 == position % 2) {
            ((LinearLayout) convertView.findViewById(2131101200)).setBackgroundColor(-7829368);
        } else {
            ((LinearLayout) convertView.findViewById(2131101200)).setBackgroundColor(Color.TRANSPARENT);
        }

        if (this.items != null) {
            ((TextView) convertView.findViewById(2131101201)).setText(this.items[position]);
        }

        return convertView;
    }
}
