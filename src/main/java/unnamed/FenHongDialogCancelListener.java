/*
 * View click listener for the cancel button of the JhlcFenHong result dialog; it only dismisses
 * the dialog and sends no request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class FenHongDialogCancelListener implements View.OnClickListener {

    final FenHongRetMsgDialogTask parent;
    final Dialog dialog;

    FenHongDialogCancelListener(FenHongRetMsgDialogTask parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
