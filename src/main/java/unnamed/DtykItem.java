/*
 * One row of the JDZWdtykXiNan list: a title, a detail line and a kind that DtykListAdapter reads
 * to choose the layout (0 header, 3 blue detail, others plain detail).
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

public class DtykItem {
    final JDZWdtykXiNan owner;
    String title;
    private int kind;
    private String detail;

    public DtykItem(JDZWdtykXiNan view, String title, String detail, int kind) {
        this.owner = view;
        this.title = title;
        this.kind = kind;
        this.detail = detail;
    }

    public static int getKind(DtykItem instance) {
        return instance.kind;
    }

    /**
     * Returns the value it just stored, so the call can sit inside an expression.
     */
    public static String setDetail(DtykItem instance, String value) {
        instance.detail = value;
        return value;
    }

    public static String getDetail(DtykItem instance) {
        return instance.detail;
    }
}
