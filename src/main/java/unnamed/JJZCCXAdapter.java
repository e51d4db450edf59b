package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundJJZCCXListview;

import java.util.ArrayList;

/**
 * Seven-column list adapter for OpenEndedFundJJZCCXListview.
 */
public class JJZCCXAdapter extends BaseAdapter {

    final OpenEndedFundJJZCCXListview listView;
    private ArrayList records;

    private JJZCCXAdapter(OpenEndedFundJJZCCXListview listView) {
        this.listView = listView;
    }

    /**
     * The marker is ignored.
     */
    public JJZCCXAdapter(OpenEndedFundJJZCCXListview listView, JJZCCXAdapterMarker marker) {
        this(listView);
    }

    /**
     * A null list keeps the current records but still redraws.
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
     * No guard. The list asks only for positions below getCount(), which is 0 with no records.
     */
    public Object getItem(int position) {
        return this.records.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        JJZCCXViewHolder jjzccxViewHolder;
        // The holder is built once per inflated view and stored as its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.listView.getContext()).inflate(2130903690, (ViewGroup) null);

            jjzccxViewHolder = new JJZCCXViewHolder(this.listView);
            jjzccxViewHolder.view1 = (TextView) convertView.findViewById(2131101206);
            jjzccxViewHolder.view2 = (TextView) convertView.findViewById(2131101207);
            jjzccxViewHolder.view3 = (TextView) convertView.findViewById(2131101208);
            jjzccxViewHolder.view4 = (TextView) convertView.findViewById(2131101209);
            jjzccxViewHolder.view5 = (TextView) convertView.findViewById(2131101210);
            jjzccxViewHolder.view6 = (TextView) convertView.findViewById(2131101211);
            jjzccxViewHolder.view7 = (TextView) convertView.findViewById(2131101212);
            convertView.setTag(jjzccxViewHolder);
        } else {
            jjzccxViewHolder = (JJZCCXViewHolder) convertView.getTag();
        }

        if (this.records != null) {
            JJZCCXRecord record = (JJZCCXRecord) this.records.get(position);
            // Column N goes to viewN. With a null record, a recycled view keeps the text of its
            // previous row.
            if (record != null) {
                jjzccxViewHolder.view1.setText(record.getColumn1());
                jjzccxViewHolder.view2.setText(record.getColumn2());
                jjzccxViewHolder.view3.setText(record.getColumn3());
                jjzccxViewHolder.view4.setText(record.getColumn4());
                jjzccxViewHolder.view5.setText(record.getColumn5());
                jjzccxViewHolder.view6.setText(record.getColumn6());
                jjzccxViewHolder.view7.setText(record.getColumn7());
            }
        }

        return convertView;
    }
}
