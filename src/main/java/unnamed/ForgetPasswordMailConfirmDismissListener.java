/*
 * Sends session event 2054 with code 3 whenever the mail confirmation dialog is dismissed,
 * whichever way it closed. The stored task is kept but never read here.
 */
package unnamed;

import android.content.DialogInterface;

class ForgetPasswordMailConfirmDismissListener implements DialogInterface.OnDismissListener {

    final ForgetPasswordMailConfirmDialogTask task;

    ForgetPasswordMailConfirmDismissListener(final ForgetPasswordMailConfirmDialogTask task) {
        super();
        this.task = task;
    }

    public void onDismiss(final DialogInterface dialog) {
        ServiceFacade.getSession().sendEvent(2054, 3);
    }
}
