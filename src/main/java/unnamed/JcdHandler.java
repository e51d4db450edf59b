/*
 * When what is 1, tells the KFSJJcd entry adapter that its data changed so the list redraws. Other
 * messages, or a missing adapter, do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJcd;

public class JcdHandler extends Handler {
   final KFSJJcd owner;

   public JcdHandler(KFSJJcd owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // When the adapter is null, the case falls into the empty default.
         if(KFSJJcd.getEntryAdapter(this.owner) != null) {
            KFSJJcd.getEntryAdapter(this.owner).notifyDataSetChanged();
            return;
         }
      default:
      }
   }
}
