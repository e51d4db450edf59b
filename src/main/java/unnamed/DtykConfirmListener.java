/*
 * Confirm-button handler for a JDZWdtykXiNan dialog: it closes the dialog first, then hands a
 * ShowFrameRequest(0, 2729) to ServiceFacade.sendRequestMessage.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

public class DtykConfirmListener implements DialogInterface.OnClickListener {
    final JDZWdtykXiNan owner;

    public DtykConfirmListener(JDZWdtykXiNan view) {
        this.owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2729));
    }
}
