/*
 * Holds two parallel two-entry arrays filled by the constructor, where keys[i] is the code that
 * goes with labels[i], so both arrays must keep the same order and length.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class ChoiceOptionsHolder {
    String[] keys;
    public String[] labels;

    private ChoiceOptionsHolder(KFSJJkh ov) {

        super();
        this.owner = ov;
        this.keys = new String[]{"0", "1"};
        this.labels = new String[]{"首次开设基金账号", "已有基金账户"};
    }

    public ChoiceOptionsHolder(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }
    final KFSJJkh owner;

}
