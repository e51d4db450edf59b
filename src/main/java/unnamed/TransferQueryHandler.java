/*
 * Forwards code 1 messages to DYHInternalTransferQuery.handleResponse and ignores all other codes.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.DYHInternalTransferQuery;

public class TransferQueryHandler extends Handler {
   final DYHInternalTransferQuery query;

   /**
    * Only reachable through the public constructor below.
    */
   private TransferQueryHandler(DYHInternalTransferQuery query) {
      this.query = query;
   }

   // The second parameter only gives the outer class access to the private constructor.
   public TransferQueryHandler(DYHInternalTransferQuery query, InternalTransferQueryAccess access) {
      this(query);
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      case 1:
         // The payload is cast without a check, so senders of code 1 must put an AlertResponse in
         // obj.
         DYHInternalTransferQuery.handleResponse(this.query, (AlertResponse)msg.obj);
      default:
      }
   }
}
