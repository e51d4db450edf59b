/*
 * Runnable that copies the UpdateForceFirst owner's force text into its target view, so the text
 * change can be queued and applied later.
 */
package unnamed;

import com.evtanix.android.component.UpdateForceFirst;

public class UpdateForceFirstTextUpdater implements Runnable {
    final UpdateForceFirst owner;

    public UpdateForceFirstTextUpdater(final UpdateForceFirst first) {
        owner = first;
    }

    @Override
    public void run() {
        UpdateForceFirst.getTargetView(owner)
                .setText(UpdateForceFirst.getForceText(owner));
    }
}
