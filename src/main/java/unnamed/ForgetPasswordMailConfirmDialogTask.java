/*
 * Shows the forgot-password mail confirmation dialog. Its positive button only closes the dialog,
 * and its negative button is handled by ForgetPasswordMailConfirmClickListener. However the dialog
 * closes, its dismiss listener reports session event 2054 with code 3.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ForgetPasswordMail;

public class ForgetPasswordMailConfirmDialogTask implements Runnable {
    final ForgetPasswordMail mail;

    public ForgetPasswordMailConfirmDialogTask(final ForgetPasswordMail mail) {
        super();
        this.mail = mail;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mail.getContext());
        builder.setTitle(2131296645);
        builder.setMessage(2131296755);
        // A null listener means this button just closes the dialog.
        builder.setPositiveButton(2131296757, null);
        builder.setNegativeButton(2131296852, new ForgetPasswordMailConfirmClickListener(this));
        Dialog dialog = builder.create();
        // Dismiss fires on every close path, so the event is sent after either button and after
        // the back key.
        dialog.setOnDismissListener(new ForgetPasswordMailConfirmDismissListener(this));
        dialog.show();
    }
}
