/*
 * Keeps a KFSJJlswt owner reference and fits anywhere a Runnable is required but no work should be
 * done.
 */
package unnamed;

import com.evtanix.android.component.KFSJJlswt;

// Runnable that does nothing
public class EmptyRunnable implements Runnable {
    final KFSJJlswt owner;

    public EmptyRunnable(KFSJJlswt owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
    }
}
