/*
 * When the dialog is dismissed, applies the screen timeout chosen in it. The config's timeout
 * index picks an Integer from the supplied list, which is stored in the config and written to the
 * system screen-off timeout setting.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.provider.Settings;

import com.evtanix.android.component.SystemConfig;

import java.util.ArrayList;

public class ScreenTimeoutDismissListener implements DialogInterface.OnDismissListener {
    final SystemConfig config;
    final ArrayList timeoutValues;
    final ContentResolver resolver;

    public ScreenTimeoutDismissListener(SystemConfig config, ArrayList timeoutValues, ContentResolver resolver) {
        this.config = config;
        this.timeoutValues = timeoutValues;
        this.resolver = resolver;
    }

    public void onDismiss(DialogInterface dialog) {
        // The index is checked against the list bounds first, so -1 or an index past the end
        // changes nothing; e.g. with three values, only indexes 0 to 2 apply.
        if (-1 < SystemConfig.getTimeoutIndex(this.config) && SystemConfig.getTimeoutIndex(this.config) < this.timeoutValues.size()) {
            // Each list element must be an Integer, or this cast throws ClassCastException.
            SystemConfig.setScreenTimeout(this.config, ((Integer) this.timeoutValues.get(SystemConfig.getTimeoutIndex(this.config))).intValue());
            Settings.System.putInt(this.resolver, "screen_off_timeout", SystemConfig.getScreenTimeout(this.config));
        }
    }
}
