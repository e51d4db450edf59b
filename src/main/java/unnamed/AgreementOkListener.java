/*
 * OK-button handler for AgreementCancelableAlertTask that dispatches NavigateEvent(1) through
 * ServiceFacade, whichever button index is reported.
 */
package unnamed;

import android.content.DialogInterface;

class AgreementOkListener implements DialogInterface.OnClickListener {
	final AgreementCancelableAlertTask parent;

	AgreementOkListener(AgreementCancelableAlertTask alertTask) {
		this.parent = alertTask;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ServiceFacade.dispatch(new NavigateEvent(
				1));
	}

}
