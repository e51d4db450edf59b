/*
 * Runnable that clears the web view's loading flag and then refreshes it, in that order.
 */
package unnamed;

import com.evtanix.android.component.TejiJCALWebView;

public class TejiWebViewRefreshRunnable implements Runnable {
    final TejiJCALWebView view;

    public TejiWebViewRefreshRunnable(TejiJCALWebView view) {
        this.view = view;
    }

    public void run() {
        TejiJCALWebView.setLoading(this.view, false);
        TejiJCALWebView.refresh(this.view);
    }
}
