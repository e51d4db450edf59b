/*
 * Runnable that hides the soft keyboard shown for a given view, using the query screen's context
 * to reach the input method service.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.component.RzrqDbpQuery;

public class HideKeyboardTask implements Runnable {

    // fields
    final RzrqDbpQuery owner;
    final View view;

    // constructors
    public HideKeyboardTask(RzrqDbpQuery owner, View view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    // methods
    public void run() {
        InputMethodManager m = (InputMethodManager)this.owner.getContext().getSystemService("input_method");
        // Flag 2 is HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
        m.hideSoftInputFromWindow(this.view.getWindowToken(), 2);
    }
}
