/*
 * Dialog button handler made with the activation page; onClick only dismisses the dialog and makes
 * no call on the page.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * Only closes the dialog.
 */
public class SmsNegativeListener implements DialogInterface.OnClickListener {
	final JDZFxntykjhXiNan owner;

	public SmsNegativeListener(JDZFxntykjhXiNan activateView) {
		this.owner = activateView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
