/*
 * Drives a countdown on the login page's code button. At the maximum value it disables the button
 * and greys it; each nonzero step shows the count in brackets after the button text, decreases it
 * and reposts itself after a second. At zero it restores the plain text and re-enables the button.
 */
package unnamed;

import android.graphics.Color;

import com.evtanix.android.component.LoginQSNew;

public class CountdownRunnable implements Runnable {

	final LoginQSNew loginQs;

	public CountdownRunnable(LoginQSNew loginPage) {
		loginQs = loginPage;
	}

	@Override
	public void run() {
		// Example: started at a maximum of 60, the first run disables the button and shows
		// text(60), and later runs continue until the count reaches 0.
		if (LoginQSNew.getCountdown(loginQs) == LoginQSNew.getCountdownMax(loginQs)) {
			LoginQSNew.getCodeButton(loginQs).setEnabled(false);
			LoginQSNew.getCodeButton(loginQs).setTextColor(Color.GRAY);

		}
		if (LoginQSNew.getCountdown(loginQs) == 0) {
			LoginQSNew.getCodeButton(loginQs).setText(LoginQSNew.getCodeButtonText(loginQs));
			LoginQSNew.getCodeButton(loginQs).setEnabled(true);
			LoginQSNew.getCodeButton(loginQs).setTextColor(Color.WHITE);
		} else {
			LoginQSNew.getCodeButton(loginQs).setText(
					LoginQSNew.getCodeButtonText(loginQs) + "(" + LoginQSNew.getCountdown(loginQs) + ")");

			// tick once per second until the countdown reaches zero
			LoginQSNew.decreaseCountdown(loginQs);
			LoginQSNew.getHandler(loginQs).postDelayed(this, 1000);
		}
	}

}
