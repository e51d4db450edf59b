/*
 * Runnable that undoes CollapseHeaderTask. It makes the trade button and two labels VISIBLE (0)
 * and restores the header to full width with wrap-content height (-1, -2). It then shows the
 * update-time view, filled with the screen's update time.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.MyTradeCaptial;

public class ShowTradeViewsTask implements Runnable {
    final MyTradeCaptial trade;

    public ShowTradeViewsTask(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void run() {
        // Unlike the labels, the trade button and update-time view are used without a null check,
        // so both must exist before this runs.
        MyTradeCaptial.getTradeButton(this.trade).setVisibility(0);
        TextView updateTimeLabel = (TextView) this.trade.findViewById(2131099933);
        if (updateTimeLabel != null) {
            updateTimeLabel.setVisibility(0);
        }
        TextView assetLabel = (TextView) this.trade.findViewById(2131099930);
        if (assetLabel != null) {
            assetLabel.setVisibility(0);
        }
        RelativeLayout headerLayout = (RelativeLayout) this.trade.findViewById(2131099929);
        if (headerLayout != null) {
            headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
        }
        MyTradeCaptial.getUpdateTimeView(this.trade).setVisibility(0);
        MyTradeCaptial.getUpdateTimeView(this.trade).setText(MyTradeCaptial.getUpdateTime(this.trade));
    }
}
