/*
 * List adapter over the owner's check options, a two-column array where each row shows entries [0]
 * and [1]. When the owner's view type is 1, each row also gets a checkbox linked to the owner's
 * checkedFlags at that position. A row is inflated once and its cells are cached in a
 * RowViewHolder tag. Each bind attaches a new RowCheckedListener that writes the checked state
 * back. refresh re-renders the list after the owner's arrays change.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evtanix.android.component.KFSJJkh;

public class FundListAdapter extends BaseAdapter {
    final KFSJJkh owner;

    private FundListAdapter(KFSJJkh ov) {
        super();
        this.owner = ov;
    }

    public FundListAdapter(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null options array counts as an empty list, so no rows are shown.
        return KFSJJkh.getCheckOptions(this.owner) == null ? 0 : KFSJJkh.getCheckOptions(this.owner).length;
    }

    @Override
    public Object getItem(int i) {
        return KFSJJkh.getCheckOptions(this.owner) == null ? null : KFSJJkh.getCheckOptions(this.owner)[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids stay tied to rows only while the options array
        // keeps its order.
        return i;
    }

    @Override
    public View getView(int position, View reusedView, ViewGroup parent) {
        View view;
        RowViewHolder holder;
        // A null reusedView means the row is new, so its layout is inflated and its cells cached;
        // otherwise the holder stored in the tag is reused.
        if (reusedView == null) {
            holder = new RowViewHolder();
	    /* view type 1 rows carry a checkbox */
            if (KFSJJkh.getViewType(this.owner) == 1) {
                view = KFSJJkh.getInflater(this.owner).inflate(
                        2130903674, null);
                holder.checkBox = (CheckBox) view
                        .findViewById(2131101179);
            } else {
                view = KFSJJkh.getInflater(this.owner).inflate(
                        2130903676, null);
            }
            holder.nameView = (TextView) view
                    .findViewById(2131101180);
            holder.valueView = (TextView) view
                    .findViewById(2131101181);
            view.setTag(holder);
        } else {
            view = reusedView;
            holder = (RowViewHolder) reusedView
                    .getTag();
        }
        if (KFSJJkh.getCheckOptions(this.owner) != null) {
	    /* view type 1 rows carry a checkbox */
            if (KFSJJkh.getViewType(this.owner) == 1) {
                // The listener is replaced before setChecked, so any change event from restoring
                // the state reaches this position's listener and not that of a previously bound
                // row. A flag of 0 means unchecked; any other value means checked.
                holder.checkBox
                        .setOnCheckedChangeListener(new RowCheckedListener(this,
                                position));
                if (KFSJJkh.getCheckedFlags(this.owner)[position] == 0) {
                    holder.checkBox.setChecked(false);
                } else {
                    holder.checkBox.setChecked(true);
                }
            }
            holder.nameView.setText(KFSJJkh.getCheckOptions(this.owner)[position][0]);
            holder.valueView.setText(KFSJJkh.getCheckOptions(this.owner)[position][1]);
        }
        return view;
    }
}
