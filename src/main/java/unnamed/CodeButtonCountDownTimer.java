package unnamed;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * Keeps a page's get-code button disabled while the minimum interval between two code requests
 * runs, showing the seconds left, and enables it again at the end.
 */
public abstract class CodeButtonCountDownTimer extends CountDownTimer {

	protected CodeButtonCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	/** The page's get-code button. */
	protected abstract Button getCodeButton();

	public void onTick(long millisUntilFinished) {
		getCodeButton().setEnabled(false);
		getCodeButton().setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	public void onFinish() {
		getCodeButton().setEnabled(true);
		getCodeButton().setText("获取验证码");
	}
}
