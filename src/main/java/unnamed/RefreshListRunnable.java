package unnamed;

import com.evtanix.android.component.JHLCkh;

/**
 * Posted by JHLCkh after a new table arrives: every row starts unchecked, so submitting is off
 * and the toggle offers "select all" again, and the list shows the new rows.
 */
public class RefreshListRunnable implements Runnable {
    final JHLCkh owner;

    public RefreshListRunnable(JHLCkh owner) {
        this.owner = owner;
    }

    public void run() {
        // Only the grid mode has check boxes, the submit button and the toggle.
        if (JHLCkh.getLayoutMode(this.owner) == 1) {
            JHLCkh.callSetAgreeEnabled(this.owner, Boolean.FALSE);
            JHLCkh.callUpdateToggleText(this.owner);
        }
        JHLCkh.getListAdapter(this.owner).refresh();
    }
}
