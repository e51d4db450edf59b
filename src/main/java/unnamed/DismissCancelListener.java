/*
 * Negative-button listener for ConfirmDialogTask: it only closes the dialog and never reads the
 * stored task.
 */
package unnamed;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnClickListener {
   final ConfirmDialogTask task;

   DismissCancelListener(ConfirmDialogTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
