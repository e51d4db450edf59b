/*
 * Runnable that puts its text, captured at construction, into the trade screen's ratio view in
 * white (-1) when run, and does nothing if that view is null.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SetSummaryTextTask implements Runnable {
    final MyTradeCaptial trade;
    final String text;

    public SetSummaryTextTask(MyTradeCaptial trade, String str) {
        this.trade = trade;
        this.text = str;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getRatioView(this.trade) != null) {
            MyTradeCaptial.getRatioView(this.trade).setText(this.text);
            MyTradeCaptial.getRatioView(this.trade).setTextColor(-1);
        }
    }
}
