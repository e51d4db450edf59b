package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.plat.android.Hexin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Once the cookie page has loaded, optionally fetches a check page in debug mode on a worker, and
 * reports the loaded URL to frameManager.
 */
class CheckPageWebViewClient extends WebViewClient {
   final HexinMessageHandler handler;
   final String url;

   CheckPageWebViewClient(HexinMessageHandler handler, String url) {
      this.handler = handler;
      this.url = url;
   }

   @Override
   public void onPageFinished(WebView view, String finishedUrl) {
      super.onPageFinished(view, finishedUrl);
      // Only "true", in any case, enables debug mode; a missing value counts as false.
      String debugValue = ServiceFacade.getFileContent("debugmode");
      boolean debugMode;
      if(debugValue != null) {
         debugMode = Boolean.parseBoolean(debugValue);
      } else {
         debugMode = false;
      }

      // In debug mode, fetch the cookie check page and read it through, off the UI thread, where
      // Android refuses network access
      if(debugMode) {
         ExecutorHolder.getExecutor().execute(new Runnable() {
            public void run() {
               try {
                  URL checkUrl = new URL("http://eq.quotes.example/ck.php");
                  HttpURLConnection connection = (HttpURLConnection)checkUrl.openConnection();
                  connection.getContent();
                  InputStream inputStream = connection.getInputStream();
                  InputStreamReader streamReader = new InputStreamReader(inputStream);
                  BufferedReader reader = new BufferedReader(streamReader);
                  int lineCount = 1;

                  while(reader.readLine() != null) {
                     ++lineCount;
                  }
               } catch (IOException e) {
                  // An IOException is only printed.
                  e.printStackTrace();
               }
            }
         });
      }

      // Always reports the originally requested url, not finishedUrl, without waiting for the
      // debug request.
      Hexin.frameManager.updateCookie(this.url);
   }
}
