/*
 * Confirm-button handler for a JDZWyjrDzxysXiNan dialog: it closes the dialog first, then hands a
 * ShowFrameRequest(0, 2711) to ServiceFacade.sendRequestMessage.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

public class DyjrConfirmListener implements DialogInterface.OnClickListener {
    final JDZWyjrDzxysXiNan owner;

    public DyjrConfirmListener(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2711));
    }
}
