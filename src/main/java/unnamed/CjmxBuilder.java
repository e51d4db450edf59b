package unnamed;

import com.evtanix.android.component.StockCJMX;

/**
 * Makes the row adapter of a trade details list (StockCJMX).
 */
public class CjmxBuilder {

    public CjmxAdapter build(StockCJMX owner) {
        return new CjmxAdapter(owner, this);
    }
}
