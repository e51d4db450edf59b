/*
 * Holder tied to the query screen that keeps one row's view, its list position and its DataModel;
 * it has no behaviour of its own.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.RzrqDbpQuery;

public class QueryViewHolder {

    // fields
    final RzrqDbpQuery owner;
    public DataModel item;
    public int position;
    public View view;

    // constructors
    private QueryViewHolder(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    public QueryViewHolder(RzrqDbpQuery owner, QueryTextWatcher watcher) {
        this(owner);
    }

}
