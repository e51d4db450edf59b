package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * The disclaimer can't be cancelled away: a cancel (back key) shows it again.
 */
public class DisclaimerCancelListener implements DialogInterface.OnCancelListener {
    private final AndroidLogoActivity activity;

    public DisclaimerCancelListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        AndroidLogoActivity.showDisclaimerDialog(activity);
    }
}
