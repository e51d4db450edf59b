package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.CNJJjjsg;

/**
 * OK of the in-exchange fund's confirm dialog: sends the confirmation (the order page id without
 * a body) and closes the dialog.
 */
class OkButtonListener implements View.OnClickListener {
    final ShowDialogTask parentHolder;
    final Dialog dialog;

    OkButtonListener(ShowDialogTask parent, Dialog dialog) {
        this.parentHolder = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        ServiceFacade.sendPlainRequest(2633, CNJJjjsg.getOrderPageId(parentHolder.owner),
                CNJJjjsg.getInstanceId(parentHolder.owner), null);
        dialog.dismiss();
    }
}
