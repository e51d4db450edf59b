/*
 * Handles the retry button of the captcha dialog: it dismisses the dialog, then resets the captcha
 * on the login view held by the owning AlertDialogRunnable.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.WeiTuoLoginNonuserXiNan;

class CaptchaRetryClickListener implements DialogInterface.OnClickListener {

    final AlertDialogRunnable parent;

    CaptchaRetryClickListener(AlertDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
        WeiTuoLoginNonuserXiNan.resetCaptcha(parent.owner);
    }
}
