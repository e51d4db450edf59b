/*
 * Runnable that writes the UpdateFriendly owner's friendly text into its target view, so the
 * update can be queued and run later.
 */
package unnamed;

import com.evtanix.android.component.UpdateFriendly;

public class UpdateFriendlyTextUpdater implements Runnable {
    final UpdateFriendly owner;

    public UpdateFriendlyTextUpdater(UpdateFriendly update) {
        owner = update;
    }

    @Override
    public void run() {
        UpdateFriendly.getTargetView(owner)
                .setText(UpdateFriendly.getFriendlyText(owner));
    }
}
