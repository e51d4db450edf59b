/*
 * Feeds a list from the two-column string table held by a DYHBuyCapitalCollection, one row per
 * table entry. Column 0 goes to one text view and column 1 to the other. The table is read again
 * on every call, so new data shows once the list is told to redraw.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.DYHBuyCapitalCollection;

public class CollectionAdapter extends BaseAdapter {
    final DYHBuyCapitalCollection collection;

    public CollectionAdapter(DYHBuyCapitalCollection collection) {
        this.collection = collection;
    }

    /**
     * Lets a layout that lacks one of the text views still render; a null view is skipped rather
     * than throwing.
     */
    private void setTextSafe(TextView view, String text) {
        if (view != null)
            view.setText(text);
    }

    @Override
    public int getCount() {
        // A null table counts as zero rows, so the list is empty until data arrives.
        return (DYHBuyCapitalCollection.getTableData(this.collection) == null) ? 0 : DYHBuyCapitalCollection.getTableData(this.collection).length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A layout is inflated only when the list has no recycled view; a reused view is simply
        // refilled below for the new position.
        if (convertView == null)
            convertView = LayoutInflater.from(this.collection.getContext())
                    .inflate(2130903635, null);
        TextView nameV = convertView.findViewById(R.id.tv1);
        // Each row must hold at least two entries, because indices 0 and 1 are read without a
        // length check.
        setTextSafe(nameV, DYHBuyCapitalCollection.getTableData(this.collection)[position][0]);
        TextView valueV = convertView.findViewById(R.id.tv);
        setTextSafe(valueV, DYHBuyCapitalCollection.getTableData(this.collection)[position][1]);
        return convertView;
    }
}
