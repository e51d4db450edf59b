package unnamed;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the in-exchange fund's confirm dialog: closes it without sending anything.
 */
class CancelButtonListener implements View.OnClickListener {
    final ShowDialogTask parentHolder;
    final Dialog dialog;

    CancelButtonListener(ShowDialogTask parent, Dialog dialog) {
        this.parentHolder = parent;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
