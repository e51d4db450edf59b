package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ForgetPasswordSms;

/**
 * OK on the outcome dialog of ForgetPasswordSms: back to the login page.
 */
class ForgetPasswordSmsConfirmListener implements DialogInterface.OnClickListener {

    final ForgetPasswordSmsDialogTask task;

    ForgetPasswordSmsConfirmListener(ForgetPasswordSmsDialogTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        ForgetPasswordSms.finish(task.sms);
    }
}
