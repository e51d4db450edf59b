/*
 * Runnable that switches the query screen into its loading state: marks the list filtered, hides
 * the list and shows the tip layout with a resource text.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

public class QueryLoadingTask implements Runnable {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public QueryLoadingTask(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void run() {
        RzrqDbpQuery.setFiltered(this.owner, true);
        // 8 is View.GONE and 0 is View.VISIBLE.
        RzrqDbpQuery.getListView (this.owner).setVisibility(8);
        RzrqDbpQuery.getTipLayout (this.owner).setVisibility(0);
        RzrqDbpQuery.getTipText(this.owner).setText(this.owner.getResources().getString(2131297148));

    }
}
