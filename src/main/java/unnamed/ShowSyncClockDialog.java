/*
 * Runnable that builds and shows an AlertDialog with the given title and message. The dialog has a
 * single hx_ok button whose listener dismisses it.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.LxsSyncClock;

// 创建对话框
public class ShowSyncClockDialog implements Runnable {
    final LxsSyncClock clock;

    final CharSequence title;

    final CharSequence message;

    public ShowSyncClockDialog(LxsSyncClock clock, CharSequence title,
            CharSequence message) {
        this.clock = clock;
        this.title = title;
        this.message = message;

    }

    @Override
    public void run() {
        // The builder takes its context from LxsSyncClock.getDialogContext, not from the clock
        // field. Since AlertDialog.show needs a looper thread, run belongs on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                LxsSyncClock.getDialogContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(LxsSyncClock.getDialogContext().getResources()
                .getString(R.string.hx_ok), new DismissSyncClockDialogListener(
                this));
        builder.create().show();
    }
}
