/*
 * Carries a title and message from TejiBuyRequestCallback.receive to the dialog's queue. When run,
 * it passes them to showResult on the callback's dialog.
 */
package unnamed;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

class TejiBuyResultRunnable implements Runnable {
    final String message;
    final String title;
    final TejiBuyRequestCallback owner;

    TejiBuyResultRunnable(TejiBuyRequestCallback owner, String title, String message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    public void run() {
        TejiBuyDescriptionDialog.showResult(this.owner.dialog, this.title, this.message);
    }
}
