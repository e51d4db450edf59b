/*
 * Runnable that calls the page's changuser JavaScript function, with the user name inserted as
 * given between single quotes.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;

public class StockPoolUserChangeTask implements Runnable {

    final StockPoolWebClinet webClient;
    final String userName;

    public StockPoolUserChangeTask(StockPoolWebClinet clinet, String user) {
        webClient = clinet;
        userName = user;
    }

    @Override
    public void run() {
        StockPoolWebClinet.getBrowser(webClient).loadUrl("javascript:changuser('" + userName + "')");
    }
}
