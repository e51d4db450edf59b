/*
 * Runnable that builds and shows an AlertDialog with the given title and message. The dialog has a
 * single hx_ok button whose listener dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.LxsDisable;

// 创建对话框
public class ShowDisableDialog implements Runnable {
    final LxsDisable disable;

    final CharSequence title;

    final CharSequence message;

    public ShowDisableDialog(LxsDisable disable, CharSequence title,
            CharSequence message) {
        this.disable = disable;
        this.title = title;
        this.message = message;

    }

    @Override
    public void run() {
        // The builder takes its context from LxsDisable.getDialogContext, not from the disable
        // field. Since AlertDialog.show needs a looper thread, run belongs on the UI thread, for
        // example through post.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                LxsDisable.getDialogContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(LxsDisable.getDialogContext().getResources()
                .getString(R.string.hx_ok), new DismissDisableDialogListener(
                this));
        builder.create().show();
    }

}
