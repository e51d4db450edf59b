/*
 * Runnable that tells the query screen's list adapter its data changed, so the list redraws;
 * nothing happens while the screen has no adapter.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

public class RzrqDbpAdapterRefreshTask implements Runnable {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public RzrqDbpAdapterRefreshTask(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void run() {
        if (RzrqDbpQuery.getAdapter(this.owner) != null) {
            RzrqDbpQuery.getAdapter(this.owner).notifyDataSetChanged();
        }

    }
}
