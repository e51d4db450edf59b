package unnamed;

import android.widget.Button;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * Keeps the activation page's get-code button disabled while the minimum interval between two
 * code requests runs, showing the seconds left, and enables it again at the end.
 */
public class CodeCountDownTimer extends CodeButtonCountDownTimer {
	final JDZFxntykjhXiNan owner;

	public CodeCountDownTimer(JDZFxntykjhXiNan activateView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = activateView;
	}

	protected Button getCodeButton() {
		return JDZFxntykjhXiNan.getCodeButton(owner);
	}
}
