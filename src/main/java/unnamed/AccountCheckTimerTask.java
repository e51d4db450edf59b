/*
 * A one-shot timer task that posts a ShowFrameRequest through ServiceFacade, then cancels its
 * owner's timer if one exists.
 */
package unnamed;

import java.util.TimerTask;

class AccountCheckTimerTask extends TimerTask {

	final AccountInfoQuery owner;
	
	AccountCheckTimerTask(AccountInfoQuery owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		ShowFrameRequest request = new ShowFrameRequest(0, 2016, false);
		request.setFlag(false);
		ServiceFacade.sendMessage(request);
		if (owner.timer != null) {
			owner.timer.cancel();
		}
	}
}
