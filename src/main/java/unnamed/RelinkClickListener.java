/*
 * Timeout-prompt button handler that resets lastStatus to 0, so the next status report is shown,
 * then restarts the transport connection.
 */
package unnamed;

import android.content.DialogInterface;

class RelinkClickListener implements DialogInterface.OnClickListener {
	final ConnectionHandler handler;

	RelinkClickListener(ConnectionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.owner.lastStatus = 0;
		handler.owner.transport.restartConnection();
	}
}
