/*
 * Runnable that shows a custom toast with a fixed string resource on the query screen's context;
 * TransactionHandler's code 3 builds the same toast.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

public class RzrqDbpErrorToast implements Runnable {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public RzrqDbpErrorToast(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void run() {
        CustomToast t = CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(2131296674), 4000, 1);
        t.show();
    }
}
