package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Positive button of the no-network dialog (3): the user goes on without a network and the
 * start-up continues with step 4.
 */
public class ExitOkListener implements DialogInterface.OnClickListener {
    private final AndroidLogoActivity activity;

    public ExitOkListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AndroidLogoActivity.advanceStep(activity);
    }
}
