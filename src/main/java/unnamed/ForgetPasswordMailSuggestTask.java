/*
 * Shows the forgot-password mail suggestion dialog. It first looks up the domain after "@" in the
 * stored address among the known mail sites. When the domain matches, it records that site on the
 * mail component and adds a second button handled by ForgetPasswordMailSuggestClickListener.
 * Dismissal always sends event 2054 with code 2.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;

import com.evtanix.android.component.ForgetPasswordMail;

public class ForgetPasswordMailSuggestTask implements Runnable {
    final ForgetPasswordMail mail;

    public ForgetPasswordMailSuggestTask(final ForgetPasswordMail mail) {
        super();
        this.mail = mail;
    }

    public void run() {
        int notFound = -1;
        int hasSite = 0;
        if(ForgetPasswordMail.getMailAddress(this.mail) != null) {
            int atIndex = ForgetPasswordMail.getMailAddress(this.mail).indexOf("@");
            int siteIndex = ForgetPasswordMail.findMailDomainIndex(this.mail, ForgetPasswordMail.getMailAddress(this.mail).substring(atIndex + 1));
            if(siteIndex != notFound) {
                ForgetPasswordMail.setMailSite(this.mail, ForgetPasswordMail.getMailSites(this.mail)[siteIndex]);
                hasSite = 1;
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this.mail.getContext());
        builder.setTitle(2131296645);
        builder.setMessage(2131296754);
        builder.setPositiveButton(2131296623, null);
        // Without a matched site, the dialog offers only the positive button.
        if(hasSite != 0) {
            builder.setNegativeButton(2131296617, new ForgetPasswordMailSuggestClickListener(this));
        }

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new ForgetPasswordMailSuggestDismissListener(this));
        dialog.show();
    }
}
