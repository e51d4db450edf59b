/*
 * Posted to put the given text into the profit view of a MyTradeCaptial page; it does nothing
 * while that view is null.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SetProfitTextTask implements Runnable {

    final MyTradeCaptial trade;

    final String text;

    public SetProfitTextTask(MyTradeCaptial trade, String str) {
        this.trade = trade;
        this.text = str;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getProfitView(this.trade) != null) {
            MyTradeCaptial.getProfitView(this.trade).setText(this.text);
            // -1 is 0xFFFFFFFF, opaque white.
            MyTradeCaptial.getProfitView(this.trade).setTextColor(-1);
        }
    }
}
