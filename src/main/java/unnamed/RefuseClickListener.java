package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Disagree on the disclaimer: nothing is stored and the app closes; the next start asks again.
 */
public class RefuseClickListener implements DialogInterface.OnClickListener {
    private final AndroidLogoActivity activity;

    public RefuseClickListener(AndroidLogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
