/*
 * Links the risk-test web pages to the server. Intercepted URLs carry an action and a
 * '^'-separated argument, and each one either shows an alert or sends a request. Each binary reply
 * is decoded and handled according to the KFSJJRiskTest page id, and results go back to the page
 * by calling its JavaScript functions. The page id works as a state: success on 2642 moves to
 * 2643, and success on 2644 moves to 2645, each time reloading a new page through
 * riskTest.request().
 */
package unnamed;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.KFSJJRiskTest;

import java.net.URLDecoder;

public class RiskWebViewClient extends WebViewClient implements RequestChannel {
   /**
    * Id from InstanceIdPool for the latest request. Each send replaces it.
    */
   private int requestId;
   final KFSJJRiskTest riskTest;

   private RiskWebViewClient(KFSJJRiskTest test) {
      this.riskTest = test;
   }

   public RiskWebViewClient(KFSJJRiskTest test, RiskRequestListener listener) {
      this(test);
   }

   /**
    * Sends the risk-info request for a page URL through the delayed path. A RequestException is
    * printed and the request is dropped.
    */
   public void sendRiskRequest(String url) {
      try {
         this.requestId = InstanceIdPool.allocateId(this);
         String params = "wt_url=" + url;
         ServiceFacade.sendDelayedRequest(2642, 2050, this.requestId, 1245184, params);
      } catch (RequestException e) {
         e.printStackTrace();
      }

   }

   @Override
   public void onLoadResource(WebView view, String url) {
      // Resource loads are watched as well as navigation, so a page can ask for risk info just by
      // loading a URL that contains action=req_risk_info.
      String decoded = URLDecoder.decode(url);
      if (decoded.contains("action=req_risk_info")) {
         // The second '^'-separated piece is sent as wt_url. With fewer than two pieces, nothing
         // is sent.
         String[] parts = StringUtils.split(decoded, "^");
         if (parts.length >= 2) {
            this.sendRiskRequest(parts[1]);
         }
      }

   }

   @Override
   public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
   }

   @Override
   public void onPageStarted(WebView view, String url, Bitmap favicon) {
      super.onPageStarted(view, url, favicon);
   }

   /**
    * Handles server replies. Only BinaryPacket items are read, as GBK text; any other item is
    * ignored.
    */
   @Override
   public void receive(CachedItem item) {
      if (item instanceof BinaryPacket) {
         byte[] data = ((BinaryPacket) item).getBytes();

         try {
            String response = new String(data, "GBK");
            // The page id chooses the parser. The checks run one after another, and each later
            // check tests other ids, so a move to 2643 or 2645 made here is not handled again in
            // the same call.
            if (KFSJJRiskTest.getPageId(this.riskTest) == 2642) {
               KFSJJRiskTest.handleAskResponse(this.riskTest, response);
               // A result code of 1 moves on to the next page. Any other code is handed back to
               // the page's afterTest function. A code that is not a number throws and is caught
               // below.
               if (Integer.parseInt(KFSJJRiskTest.getResultCode(this.riskTest)) == 1) {
                  KFSJJRiskTest.setPageId(this.riskTest, 2643);
                  KFSJJRiskTest.setPageUrl(this.riskTest, "ht_risk_level_new.html");
                  KFSJJRiskTest.setPageLoaded(this.riskTest, false);
                  // The new id, URL and loaded flag are set before request() runs, so the reload
                  // sees the new state.
                  this.riskTest.request();
                  KFSJJRiskTest.setTitleText(this.riskTest, "风险信息查询");
                  if (KFSJJRiskTest.hasHiddenPanel(this.riskTest)) {
                     // The panel is not shown here directly; the change is posted through
                     // riskTest, which later runs ShowViewTask to make the hidden panel visible.
                     this.riskTest.post(new ShowViewTask(this));
                  }
               } else {
                  // Each value put into the javascript: URL goes through escapeJs, so quotes or
                  // line breaks in server text cannot end the JavaScript string literal early.
                  KFSJJRiskTest.getWebView(this.riskTest).loadUrl("javascript:afterTest(\"" + escapeJs(KFSJJRiskTest.getResultCode(this.riskTest)) + "\");");
               }
            } else if (KFSJJRiskTest.getPageId(this.riskTest) == 2643) {
               KFSJJRiskTest.handleRiskLevelResponse(this.riskTest, response);
               KFSJJRiskTest.getWebView(this.riskTest).loadUrl("javascript:afterTest(\"" + escapeJs(KFSJJRiskTest.getResultCode(this.riskTest)) + "\", \"" + escapeJs(KFSJJRiskTest.getRiskLevel(this.riskTest)) + "\",\"" + escapeJs(KFSJJRiskTest.getRiskLevelDesc(this.riskTest)) + "\");");
            }

            // The stock test follows the same pattern: success on 2644 moves to 2645 and
            // get_risk_level.html, and the reply to 2645 fills four values.
            if (KFSJJRiskTest.getPageId(this.riskTest) == 2644) {
               KFSJJRiskTest.handleStockAskResponse(this.riskTest, response);
               if (Integer.parseInt(KFSJJRiskTest.getResultCode(this.riskTest)) == 1) {
                  KFSJJRiskTest.setPageId(this.riskTest, 2645);
                  KFSJJRiskTest.setPageUrl(this.riskTest, "get_risk_level.html");
                  KFSJJRiskTest.setPageLoaded(this.riskTest, false);
                  this.riskTest.request();
                  KFSJJRiskTest.setTitleText(this.riskTest, "股票风险测评");
               } else {
                  KFSJJRiskTest.getWebView(this.riskTest).loadUrl("javascript:afterTest(\"" + escapeJs(KFSJJRiskTest.getResultCode(this.riskTest)) + "\");");
               }
            } else if (KFSJJRiskTest.getPageId(this.riskTest) == 2645) {
               KFSJJRiskTest.handleStockLevelResponse(this.riskTest, response);
               KFSJJRiskTest.getWebView(this.riskTest).loadUrl("javascript:afterTest( \"" + escapeJs(KFSJJRiskTest.getResultCode(this.riskTest)) + "\",\"" + escapeJs(KFSJJRiskTest.getStockRiskLevel(this.riskTest)) + "\", \"" + escapeJs(KFSJJRiskTest.getStockRiskDesc(this.riskTest)) + "\",\"" + escapeJs(KFSJJRiskTest.getStockRiskExtra(this.riskTest)) + "\");");
               KFSJJRiskTest.setTitleText(this.riskTest, "股票风险信息查询");
            }

            // For 2668, four values go to getResult instead of afterTest, reusing the stock risk
            // fields.
            if (KFSJJRiskTest.getPageId(this.riskTest) == 2668) {
               KFSJJRiskTest.handleResultResponse(this.riskTest, response);
               KFSJJRiskTest.getWebView(this.riskTest).loadUrl("javascript:getResult( \"" + escapeJs(KFSJJRiskTest.getResultCode(this.riskTest)) + "\",\"" + escapeJs(KFSJJRiskTest.getStockRiskLevel(this.riskTest)) + "\", \"" + escapeJs(KFSJJRiskTest.getStockRiskDesc(this.riskTest)) + "\",\"" + escapeJs(KFSJJRiskTest.getStockRiskExtra(this.riskTest)) + "\");");
               return;
            }
         } catch (Exception e) {
            e.printStackTrace();
            return;
         }
      }

   }

   @Override
   public void request() {
   }

   /**
    * Every navigation is taken over and true is returned, so the WebView never loads the URL
    * itself. Users who are not logged in are sent to the login page instead.
    */
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      if (!ModuleManager.getFrame().getSession().isLoggedIn()) {
         KFSJJRiskTest.showLoginPage(this.riskTest);
      } else {
         try {
            // The page passes its action and argument in the URL, separated by '^'
            String decoded = URLDecoder.decode(url);
            String[] parts = StringUtils.split(decoded, "^");
            // risk_ask_alert shows the text after '^' as an alert. req_risk_ask sends that text as
            // wt_url through the immediate request path, unlike the delayed path used by
            // onLoadResource.
            if (decoded.contains("action=risk_ask_alert") && parts.length >= 2) {
               String message = StringUtils.split(decoded, "^")[1];
               KFSJJRiskTest.showAlert(this.riskTest, message);
            } else if (decoded.contains("action=req_risk_ask") && parts.length >= 2) {
               this.requestId = InstanceIdPool.allocateId(this);
               String params = "wt_url=" + parts[1];
               ServiceFacade.sendRequest(2642, 2050, this.requestId, 1245184, params);
            } else {
               // Any other URL, or one with no '^' argument, shows an error alert with the decoded
               // URL appended.
               KFSJJRiskTest.showAlert(this.riskTest, "请求参数错误" + decoded);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      return true;
   }

   /**
    * Makes a value safe to place inside a JavaScript string literal. A null value becomes the text
    * null through String.valueOf. Control characters, both quote kinds, the backslash, angle
    * brackets, the ampersand, the percent sign and the U+2028 and U+2029 line separators are each
    * written as a unicode escape, which JavaScript reads back as the same character.
    */
   private static String escapeJs(String value) {
      String text = String.valueOf(value);
      StringBuilder sb = new StringBuilder(text.length());
      for (int i = 0; i < text.length(); i++) {
         char c = text.charAt(i);
         if (c < 0x20 || c == '"' || c == '\'' || c == '\\' || c == '<' || c == '>' || c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
            // For example, a double quote (0x22) becomes a backslash, u, then 0022, and a newline
            // becomes a backslash, u, then 000a.
            sb.append(String.format("\\u%04x", (int) c));
         } else {
            sb.append(c);
         }
      }
      return sb.toString();
   }
}
