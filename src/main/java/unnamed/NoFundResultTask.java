/*
 * Runnable that opens the query screen's message dialog with a fixed notice that no fund matched
 * the query conditions.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

public class NoFundResultTask implements Runnable {

    // fields
    final RzrqDbpQuery owner;

    // constructors
    public NoFundResultTask(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

    // methods
    public void run() {
        this.owner.showMsgDialog(0, "没有查询到符合条件的基金");
    }
}
