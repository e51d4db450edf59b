/*
 * Runnable that copies the panel's stored name into its name view only when the view exists and
 * the name is neither null nor empty, so any earlier text stays in place otherwise.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class ZijinNameUpdateTask implements Runnable {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public ZijinNameUpdateTask(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void run() {
        if (!(MyTradeCaptialZijinFenBu.getNameView(this.zijinPanel) == null || MyTradeCaptialZijinFenBu.getName(this.zijinPanel) == null || "".equals(MyTradeCaptialZijinFenBu.getName(this.zijinPanel)))) {
            MyTradeCaptialZijinFenBu.getNameView(this.zijinPanel).setText(MyTradeCaptialZijinFenBu.getName(this.zijinPanel));
        }
    }
}
