/*
 * Click listener that ShowSyncClockDialog attaches to its OK button. Any click, whatever the
 * button index, just dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissSyncClockDialogListener implements DialogInterface.OnClickListener {
    final ShowSyncClockDialog owner;

    DismissSyncClockDialogListener(ShowSyncClockDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
