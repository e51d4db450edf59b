/*
 * Runnable posted on the web client's handler that turns raw reply bytes into text and hands them
 * to the page's receive() JavaScript function.
 */
package unnamed;

import com.evtanix.android.component.StockPoolWebClinet;

import java.net.URLEncoder;

class ReceiveDataTask implements Runnable {

    final StockPoolWebViewClient viewClient;
    final byte[] data;

    ReceiveDataTask(StockPoolWebViewClient viewClient, byte[] data) {
        this.viewClient = viewClient;
        this.data = data;
    }

    @Override
    public void run() {
        try {
            // The bytes are first decoded with the platform default charset. If that text contains
            // "GB", they are decoded again as GBK. The result is URL-encoded so quotes cannot end
            // the single-quoted JavaScript literal.
            String ret = new String(data);
            if (ret.contains("GB")) {
                ret = new String(data, "GBK");
            }
            ret = URLEncoder.encode(ret);
            if (ret != null) {
                StockPoolWebClinet.getBrowser(viewClient.webClient).loadUrl(
                        "javascript:receive('" + ret + "')");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
