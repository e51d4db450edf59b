/*
 * Runnable that shows the static JDZWdtykXiNan.lastMessage through the owner's showMsgDialog with
 * false; the text is read when run() executes, not at construction.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWdtykXiNan;

public class DtykDialogTask implements Runnable {
    final JDZWdtykXiNan owner;

    public DtykDialogTask(JDZWdtykXiNan view) {
        this.owner = view;
    }

    public void run() {
        this.owner.showMsgDialog(JDZWdtykXiNan.lastMessage, false);
    }
}
