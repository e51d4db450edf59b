/*
 * Cancel-button listener for the confirmation dialog built by TransactionConfirmTask; a click only
 * closes that dialog and sends no request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

    // fields
    final TransactionConfirmTask parent;
    final Dialog dialog;

    // constructors
    ConfirmCancelListener(TransactionConfirmTask parent, Dialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    // methods
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
