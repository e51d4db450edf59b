package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * After an activation: closes the dialog and opens the trade login 2602, where the card logs in.
 */
public class SmsPositiveListener implements DialogInterface.OnClickListener {
	final JDZFxntykjhXiNan owner;

	public SmsPositiveListener(JDZFxntykjhXiNan activateView) {
		this.owner = activateView;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		ServiceFacade.sendRequestMessage(new ShowFrameRequest(0, 2602));
	}
}
