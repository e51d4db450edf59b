/*
 * Plain holder for one fund row of the query screen's list; the fund list adapter copies its name,
 * code and price into a row.
 */
package unnamed;

import com.evtanix.android.component.RzrqDbpQuery;

public class FundItem {

    // fields
    final RzrqDbpQuery owner;
    public String code;
    public int count;
    public String name;
    public String price;
    public int priority;

    public int sequence;

    // constructors
    public FundItem(RzrqDbpQuery owner) {
        super();
        this.owner = owner;
    }

}
