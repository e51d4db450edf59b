package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

/**
 * The confirm button of a FirstPageXiNan notice: it closes the notice.
 */
public class ConfirmListener implements DialogInterface.OnClickListener {
    final FirstPageXiNan owner;

    public ConfirmListener(FirstPageXiNan page) {
        this.owner = page;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
