/*
 * Runnable that puts its text, captured at construction, into the trade screen's market-value view
 * in white (-1) when run, and does nothing if that view is null.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SetNameTextTask implements Runnable {
    final MyTradeCaptial trade;
    final String text;

    public SetNameTextTask(MyTradeCaptial trade, String str) {
        this.trade = trade;
        this.text = str;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getMarketValueView(this.trade) != null) {
            MyTradeCaptial.getMarketValueView(this.trade).setText(this.text);
            MyTradeCaptial.getMarketValueView(this.trade).setTextColor(-1);
        }
    }
}
