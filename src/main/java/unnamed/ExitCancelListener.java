package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Cancelling the no-network dialog (3) closes the app, as its exit button does.
 */
public class ExitCancelListener implements DialogInterface.OnCancelListener {
    private final AndroidLogoActivity activity;

    public ExitCancelListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
