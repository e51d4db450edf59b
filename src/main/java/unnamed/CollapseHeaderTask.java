/*
 * Runnable that shrinks the trade screen's header: it hides the trade button and three labels and
 * fixes the header layout at full width and 20 pixels high. ShowTradeViewsTask reverses these
 * changes. Each view is null-checked, so missing views are skipped.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.MyTradeCaptial;

public class CollapseHeaderTask implements Runnable {
    final MyTradeCaptial trade;

    public CollapseHeaderTask(MyTradeCaptial trade) {
        this.trade = trade;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getTradeButton(this.trade) != null) {
            // 8 is View.GONE, so hidden views also give up their layout space.
            MyTradeCaptial.getTradeButton(this.trade).setVisibility(8);
        }
        RelativeLayout headerLayout = (RelativeLayout) this.trade.findViewById(2131099929);
        if (headerLayout != null) {
            headerLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, 20));
        }
        TextView updateTimeLabel = (TextView) this.trade.findViewById(2131099933);
        if (updateTimeLabel != null) {
            updateTimeLabel.setVisibility(8);
        }
        TextView assetLabel = (TextView) this.trade.findViewById(2131099930);
        if (assetLabel != null) {
            assetLabel.setVisibility(8);
        }
        TextView marketValueLabel = (TextView) this.trade.findViewById(2131099931);
        if (marketValueLabel != null) {
            marketValueLabel.setVisibility(8);
        }
    }
}
