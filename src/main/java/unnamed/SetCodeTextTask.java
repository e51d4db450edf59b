/*
 * Runnable that puts its text, captured at construction, into the trade screen's asset view in
 * white (-1) when run, doing nothing if that view is null.
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

public class SetCodeTextTask implements Runnable {
    final MyTradeCaptial trade;
    final String text;

    public SetCodeTextTask(MyTradeCaptial trade, String str) {
        this.trade = trade;
        this.text = str;
    }

    @Override
    public void run() {
        if (MyTradeCaptial.getAssetView(this.trade) != null) {
            MyTradeCaptial.getAssetView(this.trade).setText(this.text);
            MyTradeCaptial.getAssetView(this.trade).setTextColor(-1);
        }
    }
}
