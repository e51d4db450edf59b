package unnamed;

import android.os.CountDownTimer;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

/**
 * Keeps the get-code button disabled while the minimum interval between two code requests runs,
 * showing the seconds left, and enables it again at the end.
 */
public class ApplyCountDownTimer extends CountDownTimer {
	final JDZFxntyksqXiNan owner;

	public ApplyCountDownTimer(JDZFxntyksqXiNan applyView, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = applyView;
	}

	public void onTick(long millisUntilFinished) {
		JDZFxntyksqXiNan.getCodeButton(owner).setEnabled(false);
		JDZFxntyksqXiNan.getCodeButton(owner).setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	public void onFinish() {
		JDZFxntyksqXiNan.getCodeButton(owner).setEnabled(true);
		JDZFxntyksqXiNan.getCodeButton(owner).setText("获取验证码");
	}
}
