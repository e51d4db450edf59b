/*
 * Shows a CustomToast with a string resource looked up through the owner's context, using the same
 * arguments 4000 and 1 as the result handlers.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class ErrorToastRunnable implements Runnable {
    final KFSJJkh owner;

    public ErrorToastRunnable(KFSJJkh owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        CustomToast.makeText(this.owner.getContext(),
                this.owner.getContext().getResources().getString(2131296674), 4000, 1).show();
    }
}
