package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordSms;

/**
 * Back on the outcome dialog of ForgetPasswordSms: back to the login page, as OK does.
 */
class ForgetPasswordSmsCancelListener implements DialogInterface.OnCancelListener {

    final ForgetPasswordSmsDialogTask task;

    ForgetPasswordSmsCancelListener(ForgetPasswordSmsDialogTask task) {
        this.task = task;
    }

    public void onCancel(DialogInterface dialog) {
        ForgetPasswordSms.finish(task.sms);
    }
}
