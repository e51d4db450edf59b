/*
 * Fires after the controller's wait timeout, posting code 5 to close the spinner and code 7 to
 * open the timeout prompt.
 */
package unnamed;

import java.util.TimerTask;

class ConnectionWaitTimeoutTask extends TimerTask {
	final ConnectionStatusController owner;

	ConnectionWaitTimeoutTask(ConnectionStatusController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// 处理超时未响应的逻辑
		owner.handler.obtainMessage(5).sendToTarget();
		owner.handler.obtainMessage(7)
				.sendToTarget();
	}
}
