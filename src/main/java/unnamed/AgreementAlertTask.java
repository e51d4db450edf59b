/*
 * Runnable that builds and shows a notice dialog with the stored message on the agreement view's
 * context. Its single OK button gets an AgreementDialogListener holding this task. Unlike
 * AgreementCancelableAlertTask, no cancel listener is set.
 */
package unnamed;

import android.app.AlertDialog;

import com.evtanix.android.component.KfsjjKhAgreement;

public class AgreementAlertTask implements Runnable {
	final CharSequence message;
	final KfsjjKhAgreement agreement;

	public AgreementAlertTask(KfsjjKhAgreement agreement, CharSequence str) {
		super();
		this.agreement = agreement;
		this.message = str;
	}

	@Override
	public void run() {
		AlertDialog.Builder builder = new AlertDialog.Builder(agreement
				.getContext());
		builder.setTitle("提示");
		builder.setMessage(this.message);
		builder.setPositiveButton(agreement
				.getContext().getResources().getString(
						R.string.kfsjj_khsq_ok),
				new AgreementDialogListener(this));
		builder.create().show();
	}
}
