package unnamed;

import android.widget.Button;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * Keeps the get-code button disabled while the minimum interval between two code requests runs,
 * showing the seconds left, and enables it again at the end.
 */
public class ApplyCountDownTimer extends CodeButtonCountDownTimer {
	final JDZFxntyksqXiNan owner;

	public ApplyCountDownTimer(JDZFxntyksqXiNan applyView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = applyView;
	}

	protected Button getCodeButton() {
		return JDZFxntyksqXiNan.getCodeButton(owner);
	}
}
