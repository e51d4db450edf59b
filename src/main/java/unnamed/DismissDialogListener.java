/*
 * Cancel button of the ShowDetailDialogTask dialog. Unlike ConfirmDialogListener, it closes the
 * dialog without sending any request.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener {
   final Dialog dialog;
   final ShowDetailDialogTask task;

   DismissDialogListener(ShowDetailDialogTask task, Dialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      this.dialog.dismiss();
   }
}
