/*
 * Runnable that asks the LxsSyncClock owner to show its dialog, with title hx_dialog_error_title
 * and message hx_disable_error, both read from the owner's context.
 */
package unnamed;

import com.evtanix.android.component.LxsSyncClock;

public class ShowSyncClockDefaultDialog implements Runnable {
    final LxsSyncClock owner;

    public ShowSyncClockDefaultDialog(LxsSyncClock owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.showDialog(
                owner.getContext().getText(R.string.hx_dialog_error_title),
                owner.getContext().getText(R.string.hx_disable_error));
    }
}
