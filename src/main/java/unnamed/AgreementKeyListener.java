package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.evtanix.plat.android.AndroidLogoActivity;

/**
 * Swallows the search key while the disclaimer is up, so it can't take the user past it. Other
 * keys (back cancels, see DisclaimerCancelListener) keep their usual effect.
 */
public class AgreementKeyListener implements DialogInterface.OnKeyListener {
    public AgreementKeyListener(AndroidLogoActivity activity) {
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_SEARCH;
    }
}
