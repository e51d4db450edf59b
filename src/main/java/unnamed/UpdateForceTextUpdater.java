/*
 * Runnable that writes the UpdateForce owner's force text into its target view, deferring the
 * change until it runs.
 */
package unnamed;

import com.evtanix.android.component.UpdateForce;

public class UpdateForceTextUpdater implements Runnable {
    final UpdateForce owner;

    public UpdateForceTextUpdater(final UpdateForce force) {
        owner = force;
    }

    @Override
    public void run() {
        UpdateForce.getTargetView(owner).setText(UpdateForce.getForceText(owner));
    }
}
