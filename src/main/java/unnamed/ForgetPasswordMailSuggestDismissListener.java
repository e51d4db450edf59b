/*
 * Sends session event 2054 with code 2 whenever the mail suggestion dialog is dismissed, whichever
 * way it closed. The stored task is kept but never read here.
 */
package unnamed;

import android.content.DialogInterface;

class ForgetPasswordMailSuggestDismissListener implements DialogInterface.OnDismissListener {
    final ForgetPasswordMailSuggestTask task;

    ForgetPasswordMailSuggestDismissListener(final ForgetPasswordMailSuggestTask task) {
        super();
        this.task = task;
    }

    public void onDismiss(final DialogInterface dialog) {
        ServiceFacade.getSession().sendEvent(2054, 2);
    }
}
