/*
 * Runnable that copies values from a Hashtable into the trade screen's four summary views,
 * visiting the field ids from MyTradeCaptial.getRequestIds in turn. Ids 36625, 36626, 36628 and
 * 36629 map to the profit, market-value, asset and cash views, and any other id is skipped.
 * Missing values show "--", and each updated view gets white text (-1).
 */
package unnamed;

import com.evtanix.android.component.MyTradeCaptial;

import java.util.Hashtable;

public class FillPriceFieldsTask implements Runnable {
    final MyTradeCaptial trade;
    final Hashtable values;

    public FillPriceFieldsTask(MyTradeCaptial trade, Hashtable hashtable) {
        this.trade = trade;
        this.values = hashtable;
    }

    @Override
    public void run() {
        int count = MyTradeCaptial.getRequestIds().length;
        for (int i = 0; i < count; i++) {
            int fieldId = MyTradeCaptial.getRequestIds()[i];
            // The int id is autoboxed to an Integer key, so the table must be keyed by Integer for
            // lookups to hit.
            String value = (String) this.values.get(fieldId);
            if (value == null) {
                value = "--";
            }
            switch (fieldId) {
                case 36625:
                    MyTradeCaptial.getProfitView(this.trade).setText(value);
                    MyTradeCaptial.getProfitView(this.trade).setTextColor(-1);
                    break;
                case 36626:
                    MyTradeCaptial.getMarketValueView(this.trade).setText(value);
                    MyTradeCaptial.getMarketValueView(this.trade).setTextColor(-1);
                    break;
                case 36628:
                    MyTradeCaptial.getAssetView(this.trade).setText(value);
                    MyTradeCaptial.getAssetView(this.trade).setTextColor(-1);
                    break;
                case 36629:
                    MyTradeCaptial.getCashView(this.trade).setText(value);
                    MyTradeCaptial.getCashView(this.trade).setTextColor(-1);
                    break;
            }
        }
    }
}
