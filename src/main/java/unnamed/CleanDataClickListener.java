/*
 * Dialog button listener that clears the application data through the config's host context,
 * whichever button index is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SystemConfig;

public class CleanDataClickListener implements DialogInterface.OnClickListener {
    final SystemConfig config;

    public CleanDataClickListener(SystemConfig config) {
        this.config = config;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.config.cleanApplicationData(SystemConfig.getHostContext(this.config));
    }
}
