/*
 * Plain holder of three strings, code, title and value, all null until assigned, plus its KFSJJkh
 * owner.
 */
package unnamed;

import com.evtanix.android.component.KFSJJkh;

public class StringFieldsHolder {
    public String code;
    public String title;
    public String value;

    public StringFieldsHolder(KFSJJkh ov) {
        super();
        this.owner = ov;
    }
    final KFSJJkh owner;
}
