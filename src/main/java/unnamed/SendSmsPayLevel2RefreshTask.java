/*
 * Copies the panel's message text into its message view; the text is read when run executes, not
 * when the task is built.
 */
package unnamed;

import com.evtanix.android.component.SendSMSPayLevel2;

public class SendSmsPayLevel2RefreshTask implements Runnable {
	final SendSMSPayLevel2 panel;

	public SendSmsPayLevel2RefreshTask(SendSMSPayLevel2 sendSMSPayLevel2) {
		panel = sendSMSPayLevel2;
	}

	@Override
	public void run() {
		SendSMSPayLevel2.getMessageView(panel).setText(SendSMSPayLevel2.getMessageText(panel));
	}

}
