package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame's trade recorder (BaseManager.viewManager, ServiceFacade.tradeState): the codes of the
 * stocks ordered on the buy and sell pages, the latest first, each once.
 */
public class TradeState {
    private final List<String> bought = new ArrayList<String>();
    private final List<String> sold = new ArrayList<String>();

    public synchronized void recordBuy(String code) {
        record(bought, code);
    }

    public synchronized void recordSell(String code) {
        record(sold, code);
    }

    private static void record(List<String> codes, String code) {
        codes.remove(code);
        codes.add(0, code);
    }
}
