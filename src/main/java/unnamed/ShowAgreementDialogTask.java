package unnamed;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Posted to show the disclaimer (dialog 2) again after it was cancelled without an answer.
 */
public class ShowAgreementDialogTask implements Runnable {
    private final AndroidLogoActivity activity;

    public ShowAgreementDialogTask(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }
}
