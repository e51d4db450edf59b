package unnamed;

import android.os.CountDownTimer;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

/**
 * Keeps the activation page's get-code button disabled while the minimum interval between two
 * code requests runs, showing the seconds left, and enables it again at the end.
 */
public class CodeCountDownTimer extends CountDownTimer {
	final JDZFxntykjhXiNan owner;

	public CodeCountDownTimer(JDZFxntykjhXiNan activateView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = activateView;
	}

	public void onTick(long millisUntilFinished) {
		JDZFxntykjhXiNan.getCodeButton(owner).setEnabled(false);
		JDZFxntykjhXiNan.getCodeButton(owner).setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	public void onFinish() {
		JDZFxntykjhXiNan.getCodeButton(owner).setEnabled(true);
		JDZFxntykjhXiNan.getCodeButton(owner).setText("获取验证码");
	}
}
