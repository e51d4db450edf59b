/*
 * Connection-failure prompt button handler that resets lastStatus to 0, so a repeated failure
 * status shows again, then restarts the connection.
 */
package unnamed;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final ConnectionHandler handler;

	RetryClickListener(ConnectionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.owner.lastStatus = 0;
		handler.owner.transport.restartConnection();
	}
}
