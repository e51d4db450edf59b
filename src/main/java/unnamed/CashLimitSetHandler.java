/*
 * Handler that passes messages whose what is 3 to the limit set's data handler, casting obj to
 * DataMessage. Any other what is ignored, and a non-DataMessage obj would fail the cast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.JhlcCashLimitSet;

public class CashLimitSetHandler extends Handler {
   final JhlcCashLimitSet limitSet;

   public CashLimitSetHandler(JhlcCashLimitSet limitSet) {
      this.limitSet = limitSet;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case 3:
         JhlcCashLimitSet.handleDataMessage(this.limitSet, (DataMessage)message.obj);
      default:
      }
   }
}
