/*
 * Backs a seven-column list for an OpenEndedFundJJZCCXListview. setRecords replaces the list and
 * redraws. getView inflates a row only when no recycled view is given and keeps its seven
 * TextViews in a JJZCCXViewHolder through the view tag. It then copies columns 1 to 7 of the
 * JJZCCXRecord at that position into the matching cells.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundJJZCCXListview;

import java.util.ArrayList;

public class JJZCCXAdapter extends BaseAdapter {

    final OpenEndedFundJJZCCXListview listView;
    /**
     * Stays null until a non-null list is given, and getCount reports 0 in that state.
     */
    private ArrayList records;

    private JJZCCXAdapter(OpenEndedFundJJZCCXListview listView) {
        this.listView = listView;
    }

    /**
     * The marker is discarded; this constructor only delegates to the private one.
     */
    public JJZCCXAdapter(OpenEndedFundJJZCCXListview listView, JJZCCXAdapterMarker marker) {
        this(listView);
    }

    /**
     * Passing null keeps the old list but still redraws.
     */
    public void setRecords(ArrayList records) {
        if (records != null) {
            this.records = records;
        }

        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.records != null ? this.records.size() : 0;
    }

    /**
     * Needs a list to have been set first, because it indexes the field directly without a null
     * check.
     */
    public Object getItem(int position) {
        return this.records.get(position);
    }

    public long getItemId(int position) {
        // Uses the position as the id, so a record's id changes when records shift.
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        JJZCCXViewHolder jjzccxViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.listView.getContext()).inflate(2130903690, (ViewGroup) null);

            jjzccxViewHolder = new JJZCCXViewHolder(this.listView);
            jjzccxViewHolder.cell1 = (TextView) convertView.findViewById(2131101206);
            jjzccxViewHolder.cell2 = (TextView) convertView.findViewById(2131101207);
            jjzccxViewHolder.cell3 = (TextView) convertView.findViewById(2131101208);
            jjzccxViewHolder.cell4 = (TextView) convertView.findViewById(2131101209);
            jjzccxViewHolder.cell5 = (TextView) convertView.findViewById(2131101210);
            jjzccxViewHolder.cell6 = (TextView) convertView.findViewById(2131101211);
            jjzccxViewHolder.cell7 = (TextView) convertView.findViewById(2131101212);
            convertView.setTag(jjzccxViewHolder);
        } else {
            // Reuses the holder that was stored in the tag when this view was first inflated.
            jjzccxViewHolder = (JJZCCXViewHolder) convertView.getTag();
        }

        // When there is no list or the record is null, the cells are not rewritten, so a recycled
        // view keeps the texts it already held.
        if (this.records != null) {
            JJZCCXRecord record = (JJZCCXRecord) this.records.get(position);
            if (record != null) {
                jjzccxViewHolder.cell1.setText(record.getColumn1());
                jjzccxViewHolder.cell2.setText(record.getColumn2());
                jjzccxViewHolder.cell3.setText(record.getColumn3());
                jjzccxViewHolder.cell4.setText(record.getColumn4());
                jjzccxViewHolder.cell5.setText(record.getColumn5());
                jjzccxViewHolder.cell6.setText(record.getColumn6());
                jjzccxViewHolder.cell7.setText(record.getColumn7());
            }
        }

        return convertView;
    }
}
