package unnamed;

import com.evtanix.android.component.KFSJJkh;

/**
 * Posted when the fund company table has arrived: shows it and sets the submit button.
 */
public class InitRunnable implements Runnable {
    final KFSJJkh owner;

    public InitRunnable(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        KFSJJkh.runInit(this.owner);
    }
}
