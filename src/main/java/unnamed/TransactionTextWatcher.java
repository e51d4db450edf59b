/*
 * Watches the transaction screen's code input and, once it holds exactly six characters while
 * requests are enabled, hides the keyboard and sends one lookup request for that code, chosen by
 * trade type.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionTextWatcher implements TextWatcher {

    // fields
    final RzrqDbpTransaction owner;

    // constructors
    public TransactionTextWatcher(RzrqDbpTransaction owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void afterTextChanged(Editable editable) {
        String code;
        if(RzrqDbpTransaction.getCodeInput (this.owner).getText() != null) {
            code = RzrqDbpTransaction.getCodeInput (this.owner).getText().toString();
            // Any shorter text re-enables requests, so deleting a character and retyping it sends
            // a new lookup.
            if(code.length() < 6) {
                RzrqDbpTransaction.setRequestEnabled(this.owner, true);
            }

            if(code.length() == 6 && RzrqDbpTransaction.isRequestEnabled(this.owner)) {
                // Disabling first stops later edits that keep length 6 from sending the same
                // lookup again.
                RzrqDbpTransaction.setRequestEnabled(this.owner, false);
                // The payload is newline-separated key=value lines; for code 123456 it ends with
                // ctrlvalue_0=123456.
                String request = "reqtype=262144\nctrlcount=1\nctrlid_0=2102\nctrlvalue_0=" + code;
                RzrqDbpTransaction.hideSoftKeyboard(this.owner, (View)null);
                // Trade types other than 1 and 2 send nothing, yet requests stay disabled until
                // the text drops below six characters.
                if(RzrqDbpTransaction.getTradeType(this.owner) == 1) {
                    ServiceFacade.sendPlainRequest(2604, 1959, RzrqDbpTransaction.getInstanceId(this.owner), request);
                } else if(RzrqDbpTransaction.getTradeType(this.owner) == 2) {
                    ServiceFacade.sendPlainRequest(2604, 1961, RzrqDbpTransaction.getInstanceId(this.owner), request);
                }
            }
        }
    }

    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
