/*
 * Positive button handler for the alert built by NoHistoryDialogRunnable; a click only dismisses
 * that dialog.
 */
package unnamed;

import android.content.DialogInterface;

class NoHistoryDismissListener implements DialogInterface.OnClickListener {
    final NoHistoryDialogRunnable owner;

    NoHistoryDismissListener(NoHistoryDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
