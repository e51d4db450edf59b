/*
 * Confirm-button handler for a JDZWdjdzXiNan dialog: it closes the dialog first, then hands a
 * ShowFrameRequest(0, 2729) to ServiceFacade.sendRequestMessage.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class JdzConfirmListener implements DialogInterface.OnClickListener {
    final JDZWdjdzXiNan owner;

    public JdzConfirmListener(JDZWdjdzXiNan view) {
        this.owner = view;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2729));
    }
}
