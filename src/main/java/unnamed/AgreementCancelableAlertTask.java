/*
 * Runnable that shows a notice dialog with the stored message. Pressing OK goes through
 * AgreementOkListener and cancelling goes through AgreementCancelListener, and both dispatch
 * NavigateEvent(1) through ServiceFacade.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KfsjjKhAgreement;

public class AgreementCancelableAlertTask implements Runnable {
	final CharSequence message;
	final KfsjjKhAgreement agreement;

	public AgreementCancelableAlertTask(KfsjjKhAgreement agreement, CharSequence text) {
		super();
		this.agreement = agreement;
		this.message = text;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(agreement.getContext());
		builder.setTitle("提示");
		builder.setMessage(this.message);
		builder.setPositiveButton(agreement.getContext().getResources()
				.getString(R.string.kfsjj_khsq_ok),
				new AgreementOkListener(this));
		// Without this listener, leaving the dialog by back key or outside touch would close it
		// without dispatching any event.
		builder
				.setOnCancelListener(new AgreementCancelListener(
						this));
		builder.create().show();
	}

}
