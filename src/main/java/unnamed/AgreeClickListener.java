package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Agree on the disclaimer: the answer is stored, so it is not asked again, and the start-up goes
 * on to step 3.
 */
public class AgreeClickListener implements DialogInterface.OnClickListener {
    private final AndroidLogoActivity activity;

    public AgreeClickListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AndroidLogoActivity.saveDisclaimerFlag(activity, "has_agree_disclaimer", true);
        dialog.dismiss();
        AndroidLogoActivity.advanceStep(activity);
    }
}
