package unnamed;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Answer of the network check in the logo activity's step 3: with a network the start-up goes on
 * (step 4), without one the leave dialog (3) asks the user what to do.
 */
public class ServiceCallback implements ResultCallback {
    private final AndroidLogoActivity activity;

    public ServiceCallback(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int code) {
        AndroidLogoActivity.advanceStep(activity);
    }

    @Override
    public void onFailure() {
        // The check may run on the start-up worker thread; dialogs belong to the main thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                if (!activity.isFinishing()) {
                    activity.showDialog(3);
                }
            }
        });
    }
}
