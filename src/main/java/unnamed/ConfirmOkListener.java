/*
 * OK-button listener for the confirmation dialog built by TransactionConfirmTask; a click posts
 * message 4 to the transaction screen's handler, sends a request carrying the task's code, then
 * closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.RzrqDbpTransaction;

class ConfirmOkListener implements View.OnClickListener {

    // fields
    final TransactionConfirmTask parent;
    final Dialog dialog;

    // constructors
    ConfirmOkListener(TransactionConfirmTask parent, Dialog dialog) {
        super();
        this.parent = parent;
        this.dialog = dialog;
    }

    // methods
    public void onClick(View view) {
        RzrqDbpTransaction.getHandler(this.parent.owner).sendEmptyMessage(4);
        // The task's code is the second argument, so each dialog submits the operation it was
        // built for; the payload is null.
        ServiceFacade.sendPlainRequest(2604, this.parent.code, RzrqDbpTransaction.getInstanceId(this.parent.owner), (String)null);
        this.dialog.dismiss();
    }
}
