/*
 * Shows an alert built from a caller-supplied title and message, holding them until the task runs.
 * Its one positive button takes its label from a string resource and sends clicks to
 * ForgetPasswordSmsConfirmListener. Cancelling with the back key goes to
 * ForgetPasswordSmsCancelListener instead.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.ForgetPasswordSms;

public class ForgetPasswordSmsDialogTask implements Runnable {
    final CharSequence message;
    final ForgetPasswordSms sms;
    final CharSequence title;

    public ForgetPasswordSmsDialogTask(final ForgetPasswordSms sms, final CharSequence title, final CharSequence message) {
        super();
        this.sms = sms;
        this.title = title;
        this.message = message;
    }

    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.sms.getContext());
        builder.setTitle(this.title);
        builder.setMessage(this.message);
        builder.setPositiveButton(this.sms.getContext().getResources().getString(2131296623), new ForgetPasswordSmsConfirmListener(this));
        // Fires on cancellation only, not when the positive button closes the dialog.
        builder.setOnCancelListener(new ForgetPasswordSmsCancelListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
