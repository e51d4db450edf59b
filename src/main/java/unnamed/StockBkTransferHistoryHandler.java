/*
 * Routes messages for a DYHStockAndBKTransferHistory: code 1 passes a DataMessage payload to the
 * history's data handler, code 2 shows a CustomToast built from a resource string with 4000 and 1
 * as its further arguments, and other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHStockAndBKTransferHistory;

public class StockBkTransferHistoryHandler extends Handler {
   final DYHStockAndBKTransferHistory history;

   public StockBkTransferHistoryHandler(DYHStockAndBKTransferHistory history) {
      this.history = history;
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // Payloads of any other type are dropped.
         if(msg.obj instanceof DataMessage) {
            DYHStockAndBKTransferHistory.handleDataMessage(this.history, (DataMessage)msg.obj);
         }
         break;
      case 2:
         CustomToast.makeText(this.history.getContext(), this.history.getContext().getResources().getString(2131296674), 4000, 1).show();
      default:
      }
   }
}
