/*
 * Runnable that puts its text, captured at construction, into the trade screen's cash view in
 * white (-1) when run, doing nothing if that view is null.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SetCashTextTask implements Runnable {
    final MyTradeCaptial trade;
    final String text;

    public SetCashTextTask(MyTradeCaptial trade, String str) {
        this.trade = trade;
        this.text = str;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getCashView(this.trade) != null) {
            MyTradeCaptial.getCashView(this.trade).setText(this.text);
            MyTradeCaptial.getCashView(this.trade).setTextColor(-1);
        }
    }
}
