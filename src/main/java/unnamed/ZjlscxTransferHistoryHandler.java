/*
 * Routes messages for a DYHZjlscxransferHistory: code 1 hands a DataMessage payload to its data
 * handler, code 2 shows a CustomToast built from a resource string, code 3 passes an AlertResponse
 * to its response handler, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHZjlscxransferHistory;

public class ZjlscxTransferHistoryHandler extends Handler {
   final DYHZjlscxransferHistory history;

   public ZjlscxTransferHistoryHandler(DYHZjlscxransferHistory history) {
      this.history = history;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         if(msg.obj instanceof DataMessage) {
            DYHZjlscxransferHistory.handleDataMessage(this.history, (DataMessage)msg.obj);
         }
         break;
      case 2:
         CustomToast.makeText(this.history.getContext(), this.history.getContext().getResources().getString(2131296674), 4000, 1).show();
         break;
      case 3:
         // Unlike the code 1 branch, this cast is unchecked, so obj must be an AlertResponse.
         DYHZjlscxransferHistory.handleResponse(this.history, (AlertResponse)msg.obj);
      default:
      }
   }
}
