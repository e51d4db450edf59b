/*
 * Shows a one-button alert on the owner's context, reading its title and message from the owner
 * when run rather than when posted.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KFSJJkh;

/**
 * Posted for a text reply: shows its title and message.
 */
public class SessionRunnable implements Runnable {
    final KFSJJkh owner;
    final int requestId;

    public SessionRunnable(KFSJJkh owner, int requestId) {
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        // With a null listener, the confirm button just closes the dialog; this must run on the
        // main thread.
        new AlertDialog.Builder(this.owner.getContext())
                .setTitle(KFSJJkh.getSessionKey(this.owner))
                .setMessage(KFSJJkh.getSessionToken(this.owner))
                .setPositiveButton(R.string.id_confim, null)
                .show();
    }
}
