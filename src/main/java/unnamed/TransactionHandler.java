/*
 * Message dispatcher for the transaction screen: codes route control data, alert responses and
 * data messages to the screen, show an error toast, clear the input form, or update or reset the
 * view, and unknown codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionHandler extends Handler {

    // fields
    final RzrqDbpTransaction owner;

    // constructors
    public TransactionHandler(RzrqDbpTransaction owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            // Unlike codes 2 and 7, code 1 checks the object type and drops anything that is not a
            // ControlDataEvent.
            if (message.obj instanceof ControlDataEvent) {
                RzrqDbpTransaction.handleControlData(this.owner, (ControlDataEvent)message.obj);
            }
            return;
        case 2:
            RzrqDbpTransaction.handleResponse(this.owner, (AlertResponse)message.obj);
            return;
        case 3:
            // Code 3 toast matches RzrqDbpErrorToast's string and duration.
            CustomToast toast = CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(2131296674), 4000, 1);
            toast.show();
            return;
        case 4:
            // Code 4 restores the form's default texts before setting the code input;
            // ConfirmOkListener sends it after a confirmation.
            RzrqDbpTransaction.getStockNameView(this.owner).setText("证券名称");
            RzrqDbpTransaction.getStockCodeView(this.owner).setText("");
            RzrqDbpTransaction.getAvailableView(this.owner).setText("");
            RzrqDbpTransaction.getAmountView(this.owner).setText("");
            RzrqDbpTransaction.getAccountView(this.owner).setText("普通账户");
            RzrqDbpTransaction.getRemarkView(this.owner).setText("");
            // With a String in obj the request flag is re-enabled first, so a text watcher
            // checking that flag, as TransactionTextWatcher does, can send a lookup for a
            // six-character code; otherwise the code input is just cleared.
            if (message.obj != null && message.obj instanceof String) {
                RzrqDbpTransaction.setRequestEnabled(this.owner, true);
                RzrqDbpTransaction.getCodeInput(this.owner).setText((String)message.obj);
                return;
            }

            RzrqDbpTransaction.getCodeInput(this.owner).setText("");
            return;
        case 5:
            RzrqDbpTransaction.updateView(this.owner);
            return;
        case 6:
            RzrqDbpTransaction.resetView(this.owner);
            return;
        case 7:
            RzrqDbpTransaction.handleDataMessage(this.owner, (DataMessage)message.obj);
            return;
        default:
        }
    }
}
