/*
 * Web view client for the product page. After each page finishes loading, it runs script in the
 * page that sets the body background to black and the text to white.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.LianXunProduct;

public class ProductWebViewClient extends WebViewClient {
    final LianXunProduct product;

    private ProductWebViewClient(LianXunProduct productPage) {
        product = productPage;
    }

    /**
     * The listener argument is accepted but not kept.
     */
    public ProductWebViewClient(LianXunProduct productPage, LianXunProductListener listener) {
        this(productPage);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // force a black background and white text on the loaded page
        view.loadUrl("javascript:" + "document.getElementsByTagName('body')[0].style.backgroundColor='#000000';"
                + "document.getElementsByTagName('body')[0].style.color='white';");

        super.onPageFinished(view, url);
    }
}
