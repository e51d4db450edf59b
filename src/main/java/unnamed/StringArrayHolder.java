/*
 * Holder for two parallel string arrays, values and names, both null until assigned, plus a
 * reference to its KFSJJkh owner.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class StringArrayHolder {
    public String[] values;
    public String[] names;

    private StringArrayHolder(KFSJJkh ov) {
        super();
        this.owner = ov;
    }

    public StringArrayHolder(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }
    final KFSJJkh owner;
}
