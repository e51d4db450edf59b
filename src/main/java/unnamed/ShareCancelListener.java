/*
 * Cancel-button handler for the share dialog that only dismisses it; the helper it keeps is not
 * read.
 */
package unnamed;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	final ShareDialogHelper helper;

	ShareCancelListener(ShareDialogHelper helper) {
		this.helper = helper;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
