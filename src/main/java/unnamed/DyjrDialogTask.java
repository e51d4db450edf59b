/*
 * Runnable showing the static JDZWyjrDzxysXiNan.emptyText via showMsgDialog with false;
 * DyjrProductInfoLoader and DyjrSubmitTask write their error text into that field.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZWyjrDzxysXiNan;

public class DyjrDialogTask implements Runnable {
    final JDZWyjrDzxysXiNan owner;

    public DyjrDialogTask(JDZWyjrDzxysXiNan panel) {
        this.owner = panel;
    }

    public void run() {
        this.owner.showMsgDialog(JDZWyjrDzxysXiNan.emptyText, false);
    }
}
