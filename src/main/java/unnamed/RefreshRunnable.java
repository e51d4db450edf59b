package unnamed;

import java.util.Hashtable;

import com.evtanix.android.component.CJTJList;
import com.evtanix.android.component.ChicangSetLayout;
import com.evtanix.android.component.CurveUnit;

/**
 * A redraw posted by a page: for a chart unit, its graph is drawn again (empty while its tech is
 * filtered out); for the holding setting, once the server has taken its data, the account's money
 * field shows the value of the reloaded cache (empty when the cache has none) and the page is
 * drawn again (url is the local data URL the stock info was saved from); for the trade statistics
 * of a Level-2 user, the order button goes.
 */
public class RefreshRunnable implements Runnable {

    final CurveUnit unit;
    final ChicangSetLayout layout;
    final String url;
    final CJTJList list;

    public RefreshRunnable(CurveUnit unit) {
        this.unit = unit;
        this.layout = null;
        this.url = null;
        this.list = null;
    }

    public RefreshRunnable(ChicangSetLayout layout, String url) {
        this.unit = null;
        this.layout = layout;
        this.url = url;
        this.list = null;
    }

    public RefreshRunnable(CJTJList list) {
        this.unit = null;
        this.layout = null;
        this.url = null;
        this.list = list;
    }

    @Override
    public void run() {
        if (list != null) {
            if (list.getBtnWYDG() != null) {
                list.getBtnWYDG().setVisibility(android.view.View.GONE);
            }
            return;
        }
        if (unit != null) {
            CurveUnit.getGraph(unit).drawCache();
            return;
        }
        DebugLog.logDebug("ChicangSetLayout", "refresh from " + url);
        Hashtable cache = TradeCaptialManager.getInstance().getZjyeCache();
        String account = cache != null ? (String) cache.get(TradeCaptialManager.summaryFieldIds[1]) : null;
        ChicangSetLayout.getAccountInput(layout).setText(account != null ? account : "");
        layout.postInvalidate();
    }
}
