package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.android.component.ForgetPasswordMail;

/**
 * "Open the mailbox" on the mail-sent dialog: the browser opens the web mail of the address.
 */
class ForgetPasswordMailSuggestClickListener implements DialogInterface.OnClickListener {

    final ForgetPasswordMailSuggestTask task;

    ForgetPasswordMailSuggestClickListener(ForgetPasswordMailSuggestTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ForgetPasswordMail.getMailSite(task.mail)));
        task.mail.getContext().startActivity(intent);
    }
}
