/*
 * Runnable that shows the static JDZWysjXiNan.lastMessage through the owner's showMsgDialog with
 * false; the text is read when run() executes.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWysjXiNan;

public class RefreshTask implements Runnable {
    final JDZWysjXiNan owner;

    public RefreshTask(JDZWysjXiNan gradeView) {
        this.owner = gradeView;
    }

    public void run() {
        this.owner.showMsgDialog(JDZWysjXiNan.lastMessage, false);
    }
}
