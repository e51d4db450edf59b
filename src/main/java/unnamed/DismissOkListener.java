/*
 * Positive-button listener for ConfirmDialogTask: it closes the dialog and sends nothing, so
 * confirming behaves like cancelling.
 */
package unnamed;

import android.content.DialogInterface;

class DismissOkListener implements DialogInterface.OnClickListener {
   final ConfirmDialogTask task;

   DismissOkListener(ConfirmDialogTask task) {
      this.task = task;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
   }
}
