package unnamed;

import android.content.DialogInterface;

/**
 * OK of the agreement page's notice: closes the notice and stays on the agreement.
 */
class AgreementDialogListener implements DialogInterface.OnClickListener {
	final AgreementAlertTask parent;

	AgreementDialogListener(AgreementAlertTask alertTask) {
		this.parent = alertTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
