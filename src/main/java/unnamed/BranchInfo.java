package unnamed;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * A branch or department of the broker as the branch list answers it: its name, its own code
 * (ibm), which the next level's list is asked for, and the code of the branch above (cbm).
 */
public class BranchInfo {
    final JDZFxntyksqXiNan owner;
    public final String name;
    public final String ibm;
    public final String cbm;

    public BranchInfo(JDZFxntyksqXiNan owner, String name, String ibm, String cbm) {
        this.owner = owner;
        this.name = name;
        this.ibm = ibm;
        this.cbm = cbm;
    }
}
