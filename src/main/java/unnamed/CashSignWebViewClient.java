/*
 * Web view client for the cash sign page. When a page starts loading, it shows a progress dialog
 * through the frame's page host and clears the signing flag. When the page finishes, it dismisses
 * the sign's progress bar. It also serves as the cancel listener for that dialog, but its cancel
 * does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
   final JhlcCashSign sign;
   
   private CashSignWebViewClient(JhlcCashSign sign) {
      this.sign = sign;
   }

   // The task argument is not used; it only selects this constructor.
   public CashSignWebViewClient(JhlcCashSign sign, CashSignHideTask task) {
      this(sign);
   }

   public void onCancel(DialogInterface dialog) {
   }

   public void onLoadResource(WebView view, String url) {
   }

   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
      this.sign.dismissProgressBar();
   }

   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
      // Only a web view that is shown triggers the dialog and the flag reset.
      if(view.isShown()) {
         try {
            PageHost host = ModuleManager.getFrame().getPageHost();
            String title = this.sign.getContext().getResources().getString(2131296643);
            String text = this.sign.getContext().getResources().getString(2131296644);
            if(host != null) {
               host.showProgressDialog(this, title, text);
            }
         } catch (NullPointerException e) {
            e.printStackTrace();
         }

         JhlcCashSign.setSigning(this.sign, false);
      }

   }

   /**
    * Returning true stops the web view from loading any navigated URL itself.
    */
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      return true;
   }
}
