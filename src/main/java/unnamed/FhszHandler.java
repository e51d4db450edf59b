/*
 * Dispatches KFSJJfhsz messages on this handler's thread: 1 passes table data, 2 passes control
 * data, 3 shows a four-second toast, and 4 clears the fund selection.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KFSJJfhsz;

public class FhszHandler extends Handler {
   final KFSJJfhsz owner;

   public FhszHandler(KFSJJfhsz owner) {
      this.owner = owner;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 1:
         // Payloads are cast without a type check, so senders must attach a DataMessage for what 1
         // and a ControlDataEvent for what 2.
         KFSJJfhsz.handleTableData(this.owner, (DataMessage) message.obj);
         return;
      case 2:
         KFSJJfhsz.handleControlData(this.owner, (ControlDataEvent) message.obj);
         return;
      case 3:
         CustomToast.makeText(this.owner.getContext(), this.owner.getContext().getResources().getString(2131296674), 4000, 1).show();
         return;
      case 4:
         // Empties the code and manager fields, shows the pick-a-fund prompt as the name, and
         // resets the index to 0 with no selected fund.
         KFSJJfhsz.getFundCodeView(this.owner).setText("");
         KFSJJfhsz.getManagerView(this.owner).setText("");
         KFSJJfhsz.getFundNameView(this.owner).setText("请选择基金");
         KFSJJfhsz.setFundIndex(this.owner, 0);
         KFSJJfhsz.setSelectedFund(this.owner, (FundInfo) null);
         return;
      }
   }
}
