/*
 * One row of the JDZWdjdzXiNan list: title, detail and a kind that JdzListAdapter maps to a header
 * (0), a button row (4), a blue detail (3) or a plain detail.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class JdzItem {
    final JDZWdjdzXiNan owner;
    String title;
    private int kind;
    private String detail;

    public JdzItem(JDZWdjdzXiNan view, String title, String detail, int kind) {
        this.owner = view;
        this.title = title;
        this.kind = kind;
        this.detail = detail;
    }

    public static int getKind(JdzItem instance) {
        return instance.kind;
    }

    public static String getDetail(JdzItem instance) {
        return instance.detail;
    }
}
