/*
 * Runnable that builds and shows an AlertDialog with the given title and message. The dialog has a
 * single hx_ok button whose listener dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.LxsEnable;

// 创建对话框
public class ShowEnableDialog implements Runnable {
    final LxsEnable enable;

    final CharSequence title;

    final CharSequence message;

    public ShowEnableDialog(LxsEnable enable, CharSequence title,
            CharSequence message) {
        this.enable = enable;
        this.title = title;
        this.message = message;

    }

    @Override
    public void run() {
        // The builder takes its context from LxsEnable.getDialogContext, not from the enable
        // field. Since AlertDialog.show needs a looper thread, run belongs on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                LxsEnable.getDialogContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(LxsEnable.getDialogContext().getResources()
                .getString(R.string.hx_ok), new DismissEnableDialogListener(
                this));
        builder.create().show();
    }
}
