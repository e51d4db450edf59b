/*
 * Runnable that shows the static JDZWdjdzXiNan.lastMessage through the owner's showMsgDialog with
 * false; the text is read when run() executes.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWdjdzXiNan;

public class JdzDialogTask implements Runnable {
    final JDZWdjdzXiNan owner;

    public JdzDialogTask(JDZWdjdzXiNan view) {
        this.owner = view;
    }

    public void run() {
        this.owner.showMsgDialog(JDZWdjdzXiNan.lastMessage, false);
    }
}
