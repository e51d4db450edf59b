/*
 * Button handler attached by ShowMessageDialogRunnable to its alert; a click just dismisses the
 * dialog it came from.
 */
package unnamed;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final ShowMessageDialogRunnable owner;

    DismissOnClickListener(ShowMessageDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
