package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.evtanix.android.component.xinan.WeiTuoLoginNonuserXiNan;

/**
 * 对话框Runnable
 */
public class AlertDialogRunnable implements Runnable {
    final WeiTuoLoginNonuserXiNan owner;
    final CharSequence title;
    final CharSequence message;

    public AlertDialogRunnable(WeiTuoLoginNonuserXiNan owner, CharSequence title, CharSequence message) {
        this.owner = owner;
        this.title = title;
        this.message = message;
    }

    /**
     * Builds the dialog from the owner's context, so this must run on the UI thread while the
     * owner is attached. The only button resets the captcha through CaptchaRetryClickListener.
     */
    @Override
    public void run() {
        Context ctx = owner.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton((ctx.getResources().getString(R.string.str_weituo_login_captcha_retry_input)), new CaptchaRetryClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
