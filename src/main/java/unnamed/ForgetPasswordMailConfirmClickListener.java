package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordMail;

/**
 * "Register with this mail" on the unknown-mail dialog: opens the mail registration.
 */
class ForgetPasswordMailConfirmClickListener implements DialogInterface.OnClickListener {

    final ForgetPasswordMailConfirmDialogTask task;

    ForgetPasswordMailConfirmClickListener(ForgetPasswordMailConfirmDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        ForgetPasswordMail.openRegister(task.mail);
    }
}
