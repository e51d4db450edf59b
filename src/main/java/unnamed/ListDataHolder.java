/*
 * Plain holder for two string arrays, codes and names, which stay null until assigned, plus a
 * reference to its KFSJJkh owner.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class ListDataHolder {
    public String[] codes;
    public String[] names;

    private ListDataHolder(KFSJJkh ov) {
	super();
        this.owner = ov;
    }

    public ListDataHolder(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }

    final KFSJJkh owner;
}
