/*
 * Runs UI work for the Hexin activity, chosen by message.what: toasts, tab and frame changes, tip,
 * push and date dialogs, a progress dialog, orientation, brightness, a cookie WebView and
 * shutdown. Each case reads its payload from obj or from getData, and values with no case do
 * nothing. The progressDialog field lives between messages so cases 13, 14 and 15 act on the same
 * dialog. Once case 7 sets the activity's suppress-rotation flag, every later message is dropped.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.plat.android.Hexin;

import java.util.Calendar;
import java.util.List;

public class HexinMessageHandler extends Handler {
   final Hexin activity;
   /**
    * Created by case 13 and closed by 14 or 15; it stays non-null after closing, so the cases test
    * isShowing rather than null.
    */
   public ProgressDialog progressDialog = null;

   public HexinMessageHandler(Hexin activity) {
      this.activity = activity;
   }

   @Override
   public void handleMessage(Message message) {
      // While this flag is set nothing is handled; case 7 sets it, so messages arriving after
      // shutdown begins are ignored.
      if(!Hexin.isSuppressRotation(this.activity)) {
         switch(message.what) {
         case 2:
         case 9: {
            Bundle bundle = (Bundle)message.obj;
            String body = bundle.getString("toastBody");
            boolean inCenter = bundle.getBoolean("toastInCenter", false);
            boolean lengthShort = bundle.getBoolean("toastLengthShort", false);
            // Display time in milliseconds: 4000 by default, 2000 when toastLengthShort is true.
            int duration = 4000;
            if(lengthShort) {
               duration = 2000;
            }

            try {
               CustomToast toast = CustomToast.makeText(Hexin.getInstance(), body, duration, 0);
               if(inCenter) {
                  toast.setGravity(Gravity.CENTER);
               }

               toast.show();
               return;
            } catch (NullPointerException e) {
               e.printStackTrace();
               return;
            }
         }
         case 3: {
            Bundle data = message.getData();
            int tabIndex = data.getInt("toTabIndex");
            this.activity.selectTab(tabIndex);
            Hexin.forwardPage(this.activity, tabIndex);
            return;
         }
         case 4: {
            List frames = (List)message.obj;
            // obj must be a List, passed as is to forwardFrameList.
            Hexin.forwardFrameList(this.activity, frames);
            return;
         }
         case 7:
            // Set before the teardown so any message handled during or after it is dropped by the
            // check above.
            Hexin.setSuppressRotation(this.activity, true);
            if(Hexin.getController(this.activity) != null) {
               Hexin.getController(this.activity).destroy();
            }

            // Order of teardown: controller destroyed, AppManager released, remote shutdown
            // requested, activity finished; a RemoteException from the service is printed and the
            // activity still finishes.
            AppManager.release();
            if(ServiceFacade.getShutdownService() != null) {
               try {
                  ServiceFacade.getShutdownService().shutdown();
               } catch (RemoteException e) {
                  e.printStackTrace();
               }
            }

            this.activity.finish();
            return;
         case 8: {
            DataMessage dataMessage = (DataMessage)message.obj;
            // obj must be a DataMessage; frameManager takes it from here.
            Hexin.frameManager.handleRuntimeMessage(dataMessage);
            return;
         }
         case 10:
            // A dialog needs a running activity window, so nothing is shown for a finishing
            // activity; a null or blank body also shows nothing.
            if(this.activity != null && !this.activity.isFinishing()) {
               Bundle bundle = (Bundle)message.obj;
               String title = bundle.getString("tipDialogTitle");
               String body = bundle.getString("tipDialogBody");
               if(body != null && !"".equals(body.trim())) {
                  AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                  if(title == null) {
                     // The title falls back to a string resource when the Bundle has no
                     // tipDialogTitle.
                     title = this.activity.getResources().getString(2131296646);
                  }

                  builder.setTitle(title);
                  // With the data-ready flag set, the body goes in a white TextView with all
                  // auto-links. The flag is then cleared, so only this one dialog uses that layout.
                  if(Hexin.isDataReady(this.activity)) {
                     TextView textView = new TextView(Hexin.getInstance());
                     ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                     textView.setLayoutParams(params);
                     textView.setTextColor(Color.WHITE);
                     textView.setAutoLinkMask(Linkify.ALL);
                     textView.setText(body);
                     builder.setView(textView);
                     Hexin.setDataReady(this.activity, false);
                  } else {
                     builder.setMessage(body);
                  }

                  // The positive button has no listener; tapping it only closes the dialog.
                  builder.setPositiveButton(2131296623, (DialogInterface.OnClickListener)null);
                  builder.create().show();
                  return;
               }
            }
            break;
         case 11: {
            int orientation = message.getData().getInt("screenOrientation");
            // screenOrientation holds an ActivityInfo orientation constant, applied directly.
            this.activity.setRequestedOrientation(orientation);
            return;
         }
         case 12: {
            String cookieUrl = message.getData().getString("zixunCookieUrl");
            if(cookieUrl != null) {
               // The new WebView is stored on the activity and loads cookieUrl with JavaScript on
               // and zoom off; CheckPageWebViewClient reports the URL to frameManager once the
               // page finishes.
               Hexin.setWebView(this.activity, new WebView(this.activity));
               WebSettings settings = Hexin.getWebView(this.activity).getSettings();
               settings.setJavaScriptEnabled(true);
               settings.setSupportZoom(false);
               Hexin.getWebView(this.activity).setWebViewClient(new CheckPageWebViewClient(this, cookieUrl));
               Hexin.getWebView(this.activity).loadUrl(cookieUrl);
               return;
            }
            break;
         }
         case 13: {
            DialogInterface.OnCancelListener cancelListener = null;
            // A new dialog is made only when none is showing, and the cancel listener in obj is
            // read only then, so a request while one is up changes neither its text nor its
            // listener.
            if(this.progressDialog == null || !this.progressDialog.isShowing()) {
               cancelListener = (DialogInterface.OnCancelListener)message.obj;
               Bundle data = message.getData();
               String body = message.getData().getString("progressDialigBody");
               String title = data.getString("progressDialigTitle");
               // Indeterminate and cancelable, so the back key can cancel it and fire the
               // listener.
               this.progressDialog = ProgressDialog.show(this.activity, title, body, true, true);
            }

            if(cancelListener != null) {
               this.progressDialog.setOnCancelListener(cancelListener);
               return;
            }
            break;
         }
         case 14:
            if(this.progressDialog != null && this.progressDialog.isShowing()) {
               // dismiss closes without calling the OnCancelListener; case 15 uses cancel, which
               // does call it.
               this.progressDialog.dismiss();
               return;
            }
            break;
         case 15:
            if(this.progressDialog != null && this.progressDialog.isShowing()) {
               this.progressDialog.cancel();
               return;
            }
            break;
         case 17: {
            int tabIndex = message.getData().getInt("resetTabIndex");
            // The tab index from resetTabIndex goes to frameManager for refreshing.
            Hexin.frameManager.refreshTab(tabIndex);
            return;
         }
         case 23: {
            SharedPreferences preferences = this.activity.getSharedPreferences("electric_setting.dat", Context.MODE_PRIVATE);
            if(preferences != null) {
               // The stored level runs 0 to 255 and is scaled to the window's 0.0 to 1.0 range, so
               // 128 becomes about 0.502; -1, the default, means nothing stored and leaves
               // brightness as it is.
               int brightness = preferences.getInt("brighten", -1);
               if(brightness != -1) {
                  WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
                  attributes.screenBrightness = (float)brightness / 255.0F;
                  this.activity.getWindow().setAttributes(attributes);
                  return;
               }
            }
            break;
         }
         case 25: {
            Bundle bundle = (Bundle)message.obj;
            String title = bundle.getString("pushDialogTitle");
            String body = bundle.getString("pushDialogBody");
            // With no push_db_id the id is -1, no stored notice is looked up, and the plain dialog
            // below is used.
            int pushDbId = bundle.getInt("push_db_id", -1);
            // A stored notice shows on its notice card (a dialog page): 2064 (PushNotice) with its
            // 查看 button for a notice of a stock (type 0) or of an article (type 1 with its seq),
            // 2065 (PushNoticeNoCheckBtn) for one with nothing to open.
            PushNoticeInfo notice = pushDbId >= 0 ? PushService.getInstance().getMessage(pushDbId) : null;
            if (notice != null) {
               String seq = notice.getArticleSeq();
               boolean opens = notice.getType() == 0 || notice.getType() == 1 && seq != null && seq.length() > 0;
               ShowFrameRequest card = new ShowFrameRequest(1, opens ? 2064 : 2065);
               card.setParam(new RuntimeParam(0, Integer.valueOf(pushDbId)));
               ServiceFacade.sendRequestMessage(card);
               return;
            }
            // Fallback when the id is missing or nothing is stored under it: a dialog with the
            // title and the body as white 18 sp text with all links made clickable.
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(title);
            TextView textView = new TextView(Hexin.getInstance());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18.0F);
            textView.setAutoLinkMask(Linkify.ALL);
            textView.setText(body);
            builder.setView(textView);
            // The single button forwards the push setting through PushDialogClickListener.
            builder.setNegativeButton(2131296837, new PushDialogClickListener(this));
            builder.create().show();
            return;
         }
         case 26: {
            // obj must be an Integer message id; PushService records it as clicked.
            int messageId = ((Integer)message.obj).intValue();
            PushService.getInstance().onMessageClicked(messageId);
            return;
         }
         case 27: {
            // Presets the picker to today before showing dialog 0. MONTH is zero-based.
            Calendar calendar = Calendar.getInstance();
            Hexin.setYear(this.activity, calendar.get(Calendar.YEAR));
            Hexin.setMonth(this.activity, calendar.get(Calendar.MONTH));
            Hexin.setDay(this.activity, calendar.get(Calendar.DAY_OF_MONTH));
            this.activity.showDialog(0);
            return;
         }
         }
      }

   }
}
