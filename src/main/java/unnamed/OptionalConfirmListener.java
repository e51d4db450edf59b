/*
 * Confirm-button handler for a JDZWysjXiNan dialog: it closes the dialog first, then hands a
 * ShowFrameRequest(0, 2711) to ServiceFacade.sendRequestMessage.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

public class OptionalConfirmListener implements DialogInterface.OnClickListener {
    final JDZWysjXiNan owner;

    public OptionalConfirmListener(JDZWysjXiNan gradeView) {
        this.owner = gradeView;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2711));
    }
}
