/*
 * Runs UI work for the landscape activity, chosen by message.what: content swaps, dialogs by id or
 * by object, runtime data for landscapeManager, orientation, a progress dialog and stored
 * brightness. It has no suppression check, so every message with a matching case is handled. Cases
 * 8, 11, 13, 14, 15 and 23 read the same payloads as the cases with those numbers in
 * HexinMessageHandler.
 */
package unnamed;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.evtanix.plat.android.LandscapeActivity;

public class LandscapeMessageHandler extends Handler {
   final LandscapeActivity activity;
   /**
    * Created by case 13 and closed by case 14 through dismiss, which skips the cancel listener, or
    * by case 15 through cancel, which runs it.
    */
   public ProgressDialog progressDialog;

   private LandscapeMessageHandler(LandscapeActivity activity) {
      this.progressDialog = null;
      this.activity = activity;
   }

   public LandscapeMessageHandler(LandscapeActivity activity, LandscapeDialogShowRunnable runnable) {
      this(activity);
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1: {
         ViewGroup contentGroup = (ViewGroup)message.obj;
         LandscapeActivity.forwardContentGroup(this.activity, contentGroup);
         // Focus goes to the group once it has been forwarded to the activity.
         contentGroup.requestFocus();
         return;
      }
      case 5: {
         // obj must be an Integer id of one of the activity's managed dialogs.
         int dialogId = ((Integer)message.obj).intValue();
         this.activity.showDialog(dialogId);
         return;
      }
      case 6:
         ((Dialog)message.obj).show();
         return;
      case 8: {
         DataMessage dataMessage = (DataMessage)message.obj;
         this.activity.landscapeManager.handleRuntimeMessage(dataMessage);
         return;
      }
      case 11: {
         int orientation = message.getData().getInt("screenOrientation");
         this.activity.setRequestedOrientation(orientation);
         return;
      }
      case 13: {
         DialogInterface.OnCancelListener cancelListener = null;
         // A new dialog is made only when none is showing, and the listener in obj is attached
         // only to a newly created dialog.
         if(this.progressDialog == null || !this.progressDialog.isShowing()) {
            cancelListener = (DialogInterface.OnCancelListener)message.obj;
            Bundle data = message.getData();
            String body = message.getData().getString("progressDialigBody");
            String title = data.getString("progressDialigTitle");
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
      case 16: {
         ViewGroup content = (ViewGroup)message.obj;
         // Replaces the whole window content with the ViewGroup in obj.
         this.activity.setContentView(content);
         return;
      }
      case 23: {
         // Mode 0 is Context.MODE_PRIVATE; the stored 0 to 255 level is scaled to 0.0 to 1.0, and
         // -1, meaning none stored, leaves brightness unchanged.
         SharedPreferences preferences = this.activity.getSharedPreferences("electric_setting.dat", 0);
         if(preferences != null) {
            int brightness = preferences.getInt("brighten", -1);
            if(brightness != -1) {
               WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
               attributes.screenBrightness = (float)brightness / 255.0F;
               this.activity.getWindow().setAttributes(attributes);
               return;
            }
         }
      }
      }

   }
}
