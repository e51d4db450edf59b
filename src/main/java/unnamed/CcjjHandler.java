/*
 * Handles messages sent to the KFSJJccjj component on this handler's thread. A what of 1 that
 * carries a DataMessage refreshes the component's table, and a what of 2 shows a custom toast with
 * a string resource for 4000 ms.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJccjj;

public class CcjjHandler extends Handler {
   final KFSJJccjj owner;

   public CcjjHandler(KFSJJccjj owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // When what is 1 but the payload is some other type, the message is dropped and nothing
         // changes.
         if(message.obj instanceof DataMessage) {
            KFSJJccjj.updateTableFrom(this.owner, (DataMessage) message.obj);
            return;
         }
         break;
      case 2:
         CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(2131296674), 4000, 1).show();
         return;
      }

   }
}
