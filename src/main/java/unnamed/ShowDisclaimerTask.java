package unnamed;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Posted by the logo activity when the disclaimer must be agreed to: shows dialog 2.
 */
public class ShowDisclaimerTask implements Runnable {
    private final AndroidLogoActivity activity;

    public ShowDisclaimerTask(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showDialog(2);
        }
    }
}
