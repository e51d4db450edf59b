/*
 * Runnable that installs a new set of fund rows and the total count on the query screen, sets the
 * filtered flag from whether the code input holds text, then redraws the list.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

import java.util.ArrayList;

public class QueryRefreshTask implements Runnable {

    // fields
    final RzrqDbpQuery owner;
    final ArrayList rows;
    final int totalCount;

    // constructors
    public QueryRefreshTask(RzrqDbpQuery owner, ArrayList rows, int totalCount) {
        super();
        this.owner = owner;
        this.rows = rows;
        this.totalCount = totalCount;
    }

    // methods
    public void run() {
        RzrqDbpQuery.setFundList(this.owner, this.rows, this.totalCount);
        // Filtered is true only for non-empty input; an empty input marks the list as the
        // unfiltered full listing.
        if (RzrqDbpQuery.getCodeInput(this.owner).getText().toString() != null
                && !("").equals(RzrqDbpQuery.getCodeInput(this.owner).getText().toString())) {
            RzrqDbpQuery.setFiltered(this.owner, true);
        } else {
            RzrqDbpQuery.setFiltered(this.owner, false);
        }

        // The list stays hidden (8 is GONE) while the adapter is notified, then is shown again (0
        // is VISIBLE).
        RzrqDbpQuery.getListView (this.owner).setVisibility(8);
        RzrqDbpQuery.getTipLayout (this.owner).setVisibility(8);
        RzrqDbpQuery.getAdapter(this.owner).notifyDataSetChanged();
        RzrqDbpQuery.getListView (this.owner).setVisibility(0);

    }
}
