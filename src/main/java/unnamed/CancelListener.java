package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * The cancel button of a FirstPageXiNan notice: it closes the notice.
 */
public class CancelListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;

    public CancelListener(FirstPageXiNan page) {
        this.owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
