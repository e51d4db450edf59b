/*
 * Dialog click listener that passes the clicked item index to SystemConfig as its timeout index
 * and then dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.SystemConfig;

public class SystemConfigSelectListener implements DialogInterface.OnClickListener {

    final SystemConfig config;

    public SystemConfigSelectListener(SystemConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemConfig.setTimeoutIndex(config, which);
        dialog.dismiss();
    }

}
