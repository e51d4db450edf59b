/*
 * Copies the step's message text into its message view; the text is read when run executes, so the
 * latest text is the one shown.
 */
package unnamed;

import com.evtanix.android.component.SendSMSPayLevel2ThreeStep;

public class SendSmsPayLevel2ThreeStepRefreshTask implements Runnable {
	final SendSMSPayLevel2ThreeStep step;

	public SendSmsPayLevel2ThreeStepRefreshTask(
			SendSMSPayLevel2ThreeStep sendSMSPayLevel2ThreeStep) {
		step = sendSMSPayLevel2ThreeStep;
	}

	@Override
	public void run() {
		SendSMSPayLevel2ThreeStep.getMessageView(step).setText(
				SendSMSPayLevel2ThreeStep.getMessageText(step));
	}

}
