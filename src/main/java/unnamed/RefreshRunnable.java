package unnamed;

import java.util.Hashtable;

import com.evtanix.android.component.ChicangSetLayout;

/**
 * Run on the holding setting's thread once the server has taken its data: the account's money
 * field shows the value of the reloaded cache (empty when the cache has none) and the page is
 * drawn again. url is the local data URL the stock info was saved from.
 */
public class RefreshRunnable implements Runnable {

	final ChicangSetLayout layout;
	final String url;

	public RefreshRunnable(ChicangSetLayout layout, String url) {
		this.layout = layout;
		this.url = url;
	}

	@Override
	public void run() {
		DebugLog.logDebug("ChicangSetLayout", "refresh from " + url);
		Hashtable cache = TradeCaptialManager.getInstance().getZjyeCache();
		String account = cache != null ? (String) cache.get(TradeCaptialManager.summaryFieldIds[1]) : null;
		ChicangSetLayout.getAccountInput(layout).setText(account != null ? account : "");
		layout.postInvalidate();
	}
}
