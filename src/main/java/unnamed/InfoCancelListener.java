package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JHLCkh;

/**
 * Cancel of JHLCkh's organisation info dialog: closes it and submits nothing.
 */
public class InfoCancelListener implements DialogInterface.OnClickListener {
    final JHLCkh owner;

    public InfoCancelListener(JHLCkh owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
