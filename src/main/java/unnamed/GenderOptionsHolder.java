/*
 * Holds parallel arrays where genders[i] is the label for code genderCodes[i]; the constructor
 * fills two entries, with codes 0 and 1.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class GenderOptionsHolder {
    public int[] genderCodes;
    public String[] genders;

    private GenderOptionsHolder(KFSJJkh ov) {
        super();
        this.owner = ov;
        this.genders = new String[]{"男", "女"};
        this.genderCodes = new int[]{0, 1};
    }

    public GenderOptionsHolder(KFSJJkh ov, AccessMarker marker) {
        this(ov);
    }

    final KFSJJkh owner;
}
