/*
 * Runnable that hides parts of the MyTradeCaptialZijinFenBu panel, setting the panel view and two
 * labels to GONE (8) and skipping any that are null. It looks up the same label ids that
 * CollapseHeaderTask uses, but on the zijin panel rather than the trade screen.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.MyTradeCaptialZijinFenBu;

public class HideZijinViewsTask implements Runnable {
    final MyTradeCaptialZijinFenBu zijinPanel;

    public HideZijinViewsTask(MyTradeCaptialZijinFenBu myTradeCaptialZijinFenBu) {
        this.zijinPanel = myTradeCaptialZijinFenBu;
    }

    @Override
    public void run() {
        if (MyTradeCaptialZijinFenBu.getZijinPanel(this.zijinPanel) != null) {
            MyTradeCaptialZijinFenBu.getZijinPanel(this.zijinPanel).setVisibility(8);
        }
        if (((RelativeLayout) this.zijinPanel.findViewById(2131099929)) != null) {
        }
        TextView zijinLabel = (TextView) this.zijinPanel.findViewById(2131099930);
        if (zijinLabel != null) {
            zijinLabel.setVisibility(8);
        }
        TextView zijinTitle = (TextView) this.zijinPanel.findViewById(2131099931);
        if (zijinTitle != null) {
            zijinTitle.setVisibility(8);
        }
    }
}
