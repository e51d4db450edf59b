/*
 * Click listener that ShowDisableDialog attaches to its OK button. Any click, whatever the button
 * index, just dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

// 取消对话框
class DismissDisableDialogListener implements DialogInterface.OnClickListener {
    final ShowDisableDialog owner;

    DismissDisableDialogListener(ShowDisableDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
