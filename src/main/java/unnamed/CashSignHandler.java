/*
 * Handler for a cash sign component. A message with what 2 shows a custom toast built from a
 * string resource with duration argument 4000. What 3 passes obj to the sign's event handler as a
 * ControlDataEvent, and other values are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignHandler extends Handler {
   final JhlcCashSign sign;

   public CashSignHandler(JhlcCashSign sign) {
      this.sign = sign;
   }

   public void handleMessage(Message message) {
      switch(message.what) {
      case 2:
         CustomToast.makeText(this.sign.getContext(), this.sign.getContext().getResources().getString(2131296674), 4000, 1).show();
         break;
      case 3:
         JhlcCashSign.handleSignEvent(this.sign, (ControlDataEvent)message.obj);
      }

   }
}
