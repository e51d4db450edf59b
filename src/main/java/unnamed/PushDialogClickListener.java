/*
 * Handles the button of the fallback push dialog in HexinMessageHandler by forwarding the push
 * setting as true to that handler's activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.plat.android.Hexin;

class PushDialogClickListener implements DialogInterface.OnClickListener {
   final HexinMessageHandler handler;

   PushDialogClickListener(HexinMessageHandler handler) {
      this.handler = handler;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      Hexin.forwardPushSetting(this.handler.activity, true);
   }
}
