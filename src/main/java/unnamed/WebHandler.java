/*
 * Handler for a KFSJJkhWeb owner. Code 1 loads the owner's HTML string into its WebView as
 * text/html in utf-8, with null base and history URLs. Code 2 shows a CustomToast with a resource
 * string, and all other codes are ignored. The HTML is read when the message is handled, not when
 * it is sent.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJkhWeb;

// Loads the HTML data into the web view, or toasts an error
public class WebHandler extends Handler {
    final KFSJJkhWeb owner;

    public WebHandler(KFSJJkhWeb owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                KFSJJkhWeb.getWebView(this.owner).loadDataWithBaseURL(null, KFSJJkhWeb.getHtmlData(this.owner),
                        "text/html", "utf-8", null);
                break;
            case 2:
                CustomToast.makeText(this.owner.getContext(),
                        this.owner.getContext().getResources().getString(2131296674), 4000, 1).show();
                break;
        }
    }
}
