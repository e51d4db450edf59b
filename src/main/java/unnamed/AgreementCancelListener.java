/*
 * Runs when the notice dialog is cancelled rather than confirmed, and dispatches the same
 * NavigateEvent(1) that the OK button sends.
 */
package unnamed;

import android.content.DialogInterface;

class AgreementCancelListener implements DialogInterface.OnCancelListener {
	final AgreementCancelableAlertTask parent;

	AgreementCancelListener(AgreementCancelableAlertTask alertTask) {
		super();
		this.parent = alertTask;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		ServiceFacade.dispatch(new NavigateEvent(
				1));
	}

}
