/*
 * Click listener that ShowEnableDialog attaches to its OK button. Any click, whatever the button
 * index, just dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

class DismissEnableDialogListener implements DialogInterface.OnClickListener {
    final ShowEnableDialog owner;

    DismissEnableDialogListener(ShowEnableDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
