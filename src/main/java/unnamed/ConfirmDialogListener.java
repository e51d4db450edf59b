/*
 * Confirm button of the detail dialog built by ShowDetailDialogTask: it sends a request with no
 * parameters under the owner's instance id, then closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.component.KFSJJfhsz;

class ConfirmDialogListener implements View.OnClickListener {
   final Dialog dialog;
   final ShowDetailDialogTask task;

   ConfirmDialogListener(ShowDetailDialogTask task, Dialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Uses the same 2604 page as the fund-pick request, with 2035 instead of 2034.
      ServiceFacade.sendPlainRequest(2604, 2035, KFSJJfhsz.getInstanceId(this.task.owner), null);
      this.dialog.dismiss();
   }
}
