/*
 * Backs a list of FenHongRecord rows for an OpenEndedFundFenHong screen. setRecords swaps in a new
 * list and redraws. getView inflates a row layout only when no recycled view is given and caches
 * its four TextViews in a FenHongViewHolder through the view tag. It then fills those views from
 * the record at the position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundFenHong;

import java.util.ArrayList;

public class FenHongListAdapter extends BaseAdapter {
    final OpenEndedFundFenHong fenHong;
    /**
     * Holds the very list object passed to setRecords, so later changes to that list appear after
     * the next notifyDataSetChanged. It stays null until a non-null list arrives.
     */
    private ArrayList records;

    private FenHongListAdapter(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }

    /**
     * The handler argument is not stored; it only selects this public constructor.
     */
    public FenHongListAdapter(OpenEndedFundFenHong openEndedFundFenHong, OpenEndedFundFenHongHandler handler) {
        this(openEndedFundFenHong);
    }

    /**
     * A null argument keeps the previous list but still triggers a redraw.
     * OpenEndedFundFenHongHandler relies on this when its result list may not exist yet.
     */
    public void setRecords(ArrayList records) {
        if (records != null) {
            this.records = records;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Reports 0 rows before any list is set, so the list view does not ask for rows then.
     */
    public int getCount() {
        return this.records != null ? this.records.size() : 0;
    }

    public Object getItem(int position) {
        return this.records.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public long getItemId(int position) {
        return 0L;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        FenHongViewHolder fenHongViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.fenHong.getContext()).inflate(2130903689, (ViewGroup) null);

            fenHongViewHolder = new FenHongViewHolder(this.fenHong);
            fenHongViewHolder.fundNameView = (TextView) convertView.findViewById(2131101202);
            fenHongViewHolder.sharesView = (TextView) convertView.findViewById(2131101203);
            fenHongViewHolder.amountView = (TextView) convertView.findViewById(2131101204);
            fenHongViewHolder.dateView = (TextView) convertView.findViewById(2131101205);
            convertView.setTag(fenHongViewHolder);
        } else {
            // A recycled view already carries the holder that the branch above stored in its tag.
            fenHongViewHolder = (FenHongViewHolder) convertView.getTag();
        }

        if (this.records != null) {
            FenHongRecord record = (FenHongRecord) this.records.get(position);
            if (record != null) {
                fenHongViewHolder.fundNameView.setText(record.getFundName());
                fenHongViewHolder.sharesView.setText(record.getShares());
                // An amount that is null, empty or the literal text "null" is shown as "无". For
                // example, a record whose amount was set to "null" displays "无".
                if (record.getDividendAmount() != null && !"".equals(record.getDividendAmount()) && !"null".equals(record.getDividendAmount())) {
                    fenHongViewHolder.amountView.setText(record.getDividendAmount());
                } else {
                    fenHongViewHolder.amountView.setText("无");
                }

                fenHongViewHolder.dateView.setText(record.getDate());
            }
        }

        return convertView;
    }
}
