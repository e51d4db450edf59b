/*
 * Finds stock info for an id. First it takes the first entry of the page manager's frame-groups
 * list that the file manager matches against the id, the entry's market and its code. Failing
 * that, it builds a new StockInfo from the file manager's code for the id, with a last argument of
 * -1. It returns null when neither yields a result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class StockInfoLookup {
    public static StockInfo getStockInfoByCode(int id) {
        StockInfo stockInfo = null;
        OrderState fileManager = ModuleManager.getFrame().getFileManager();
        ArrayList tradeList = ModuleManager.getFrame().getPageManager().getFrameGroupsList();
        if (tradeList != null) {
            Iterator it = tradeList.iterator();
            while (it.hasNext()) {
                StockInfo info = (StockInfo) it.next();
                try {
                    if (fileManager.matches(id, Integer.parseInt(info.marketId), info.stockCode)) {
                        stockInfo = info;
                        break;
                    }
                } catch (NumberFormatException e) {
                    // An entry whose market id is not an integer is logged and skipped, and the
                    // search goes on.
                    DebugLog.logError("EQChargeFunctionManager", e.getMessage() + " getLookedStockInfo() the market is " + info.marketId);
                }
            }
        }
        if (stockInfo == null) {
            String lookupCode = fileManager.lookupCode(id);
            if (lookupCode != null) {
                return new StockInfo(lookupCode, ServiceFacade.getStringValue(lookupCode), ServiceFacade.getStoredString(lookupCode), -1);
            }
        }
        return stockInfo;
    }
}
