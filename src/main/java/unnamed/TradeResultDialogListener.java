/*
 * Confirm-button handler for TradeResultDialog's result dialog. Whatever button index is passed, a
 * click opens the follow-up info dialog with "委托已提交" on the same TradeResultDialog.
 */
package unnamed;

import android.content.DialogInterface;

class TradeResultDialogListener implements DialogInterface.OnClickListener {

	final TradeResultDialog dialog;

	TradeResultDialogListener(TradeResultDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		this.dialog.showInfoDialog("委托已提交");
	}
}
