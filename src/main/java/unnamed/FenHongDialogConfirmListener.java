/*
 * View click listener for the confirm button of the JhlcFenHong result dialog. It sends a request
 * with a null body to frame 3039, page 20252, under the component's instance id, then dismisses
 * the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.JhlcFenHong;

class FenHongDialogConfirmListener implements View.OnClickListener {

    final FenHongRetMsgDialogTask parent;
    final Dialog dialog;

    FenHongDialogConfirmListener(FenHongRetMsgDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ServiceFacade.sendRequest(3039, 20252,
                JhlcFenHong.getInstanceId(parent.fenHong), null);
        dialog.dismiss();
    }

}
