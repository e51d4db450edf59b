/*
 * Dispatches a dialog choice by the option code fixed at construction. Code 3092 closes the dialog
 * and requests frame 3020, 3093 sends a sign request and shows the hint view, and 3094 requests
 * frame 3040. Any other code does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.component.JhlcCashSign;

public class CashSignOptionListener implements DialogInterface.OnClickListener {
   final JhlcCashSign sign;
   final int option;

   public CashSignOptionListener(JhlcCashSign sign, int option) {
      this.sign = sign;
      this.option = option;
   }

   public void onClick(DialogInterface dialog, int which) {
      ShowFrameRequest message;
      if(this.option == 3092) {
         dialog.dismiss();
         message = new ShowFrameRequest(0, 3020);
         // Param key 5 carries the target frame as an Integer here, but as the string "|3052" in
         // the 3094 branch.
         RequestParam param = new RequestParam(5, Integer.valueOf(3020));
         message.addParam(param);
         message.setAction(3014);
         RequestDispatcher.sendRequestMessage(message);
      } else if(this.option == 3093) {
         RequestDispatcher.request(3042, 20267, JhlcCashSign.getSignParam(this.sign), "");
         JhlcCashSign.getHintView(this.sign).setVisibility(View.VISIBLE);
      } else if(this.option == 3094) {
         message = new ShowFrameRequest(0, 3040);
         message.addParam(new RequestParam(5, "|3052"));
         message.setAction(3040);
         RequestDispatcher.sendRequestMessage(message);
      }

   }
}
