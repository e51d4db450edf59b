/*
 * Dialog button handler that sends a plain request through ServiceFacade with codes 2902 and
 * 20002, the DYHInternalTransferQuery's instance id and an empty string, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.DYHInternalTransferQuery;

public class TransferQueryClickListener implements DialogInterface.OnClickListener {
   final DYHInternalTransferQuery query;

   public TransferQueryClickListener(DYHInternalTransferQuery query) {
      this.query = query;
   }

   public void onClick(DialogInterface dialog, int which) {
      ServiceFacade.sendPlainRequest(2902, 20002, DYHInternalTransferQuery.getInstanceId(this.query), "");
      dialog.dismiss();
   }
}
