/*
 * Runnable that hides the soft keyboard for a view on the transaction screen, getting the input
 * method service from that screen's context.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.RzrqDbpTransaction;

public class TransactionHideKeyboardTask implements Runnable {

    // fields
    final RzrqDbpTransaction owner;
    final View view;

    // constructor
    public TransactionHideKeyboardTask(RzrqDbpTransaction owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    // methods
    public void run() {
        InputMethodManager m = (InputMethodManager)this.owner.getContext().getSystemService("input_method");
        // 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly is left shown.
        m.hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
