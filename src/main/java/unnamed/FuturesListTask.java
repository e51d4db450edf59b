package unnamed;

import com.evtanix.android.component.OuterFuturesListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the outer futures reply into the list's items on the UI thread: a market's title (its
 * name) before the first of its rows, then each row (name, code, price, change in percent as the
 * up text, change as the down text, in the price's colour).
 */
public class FuturesListTask implements Runnable {

    /** The reply's columns: name, code, price, change in percent, change, market name. */
    public static final int NAME_ID = 55;
    public static final int CODE_ID = 4;
    public static final int PRICE_ID = 10;
    public static final int RATE_ID = 34818;
    public static final int VALUE_ID = 34821;
    public static final int MARKET_ID = 5;

    final OuterFuturesListView listView;
    final DataMessage message;

    public FuturesListTask(OuterFuturesListView listView, DataMessage message) {
        this.listView = listView;
        this.message = message;
    }

    private static String cell(String[] column, int row) {
        return column != null && row < column.length ? column[row] : null;
    }

    public void run() {
        String[] names = message.getTexts(NAME_ID);
        String[] codes = message.getTexts(CODE_ID);
        String[] prices = message.getTexts(PRICE_ID);
        int[] colors = message.getColors(PRICE_ID);
        String[] rates = message.getTexts(RATE_ID);
        String[] values = message.getTexts(VALUE_ID);
        String[] markets = message.getTexts(MARKET_ID);
        List items = new ArrayList();
        String market = null;
        for (int r = 0; r < message.getRowCount(); r++) {
            String m = cell(markets, r);
            if (m != null && !m.equals(market)) {
                items.add(m);
            }
            market = m;
            FuturesRowItem row = new FuturesRowItem(listView);
            FuturesRowItem.setName(row, cell(names, r));
            FuturesRowItem.setCode(row, cell(codes, r));
            FuturesRowItem.setPrice(row, cell(prices, r));
            FuturesRowItem.setTextColor(row, colors != null && r < colors.length ? 0xff000000 | colors[r] : -1);
            FuturesRowItem.setUpText(row, cell(rates, r));
            FuturesRowItem.setDownText(row, cell(values, r));
            FuturesRowItem.setMarket(row, m != null ? m : "");
            items.add(row);
        }
        if (OuterFuturesListView.getAdapter(listView) == null) {
            OuterFuturesListView.setAdapter(listView, new FuturesListAdapter(listView, this));
        }
        FuturesListAdapter.setItems(OuterFuturesListView.getAdapter(listView), items);
        new OuterFuturesRefreshRunnable(listView).run();
    }
}
