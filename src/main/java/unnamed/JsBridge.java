package unnamed;

import android.webkit.JavascriptInterface;

import com.evtanix.android.component.Browser;

/**
 * The object a Browser page sees as "android". The page's goback() answers through
 * setLoadResult: "success" means the page went back by itself, so the browser's back key does
 * nothing more.
 */
public class JsBridge {

    final Browser browser;

    public JsBridge(Browser browser) {
        this.browser = browser;
    }

    @JavascriptInterface
    public void setLoadResult(String result) {
        synchronized (Browser.syncLockOf(browser)) {
            Browser.setLoadResult(browser, result);
        }
    }
}
