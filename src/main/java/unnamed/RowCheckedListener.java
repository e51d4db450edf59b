/*
 * Checkbox callback tied to one adapter row. It writes 1 or 0 into the owner's checkedFlags at
 * that position, then runs the owner's submit-enable refresh followed by its toggle-text update.
 * The position is fixed when FundListAdapter binds the row, so a new listener replaces this one on
 * each rebind.
 */
package unnamed;

import android.widget.CompoundButton;

import com.evtanix.android.component.KFSJJkh;

// Records the row's checked state and notifies the owner
class RowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final FundListAdapter adapter;
    final int position;

    RowCheckedListener(FundListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            KFSJJkh.getCheckedFlags(this.adapter.owner)[this.position] = 1;
        } else {
            KFSJJkh.getCheckedFlags(this.adapter.owner)[this.position] = 0;
        }
        KFSJJkh.runRefreshSubmitEnabled(this.adapter.owner);
        KFSJJkh.runUpdateToggleText(this.adapter.owner);
    }
}
