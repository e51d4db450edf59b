/*
 * Closes the app from the no-network dialog: a click dismisses the dialog and then finishes the
 * owning activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Exit button of the no-network dialog (3): the app closes.
 */
public class ExitClickListener implements DialogInterface.OnClickListener {
    private final AndroidLogoActivity activity;

    public ExitClickListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
