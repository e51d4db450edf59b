package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evtanix.android.component.xinan.JDZCpylbXiNan;

/**
 * The web client of the JDZ product list page: once its page has loaded, the page is no longer
 * loading, its progress bar (if it has one) goes and the page is refreshed.
 */
public class PageWebViewClient extends WebViewClient {
    final JDZCpylbXiNan page;
    final ProgressBar progressBar;

    public PageWebViewClient(JDZCpylbXiNan page, ProgressBar progressBar) {
        this.page = page;
        this.progressBar = progressBar;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        JDZCpylbXiNan.setLoading(page, false);
        page.dismissProgressBar();
    }
}
