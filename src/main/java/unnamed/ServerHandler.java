package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.ChangeServer;

/**
 * Runs the server picker's updates on the main thread. Message 1 moves the check mark to the
 * server that is connected now.
 */
public class ServerHandler extends Handler {
	final ChangeServer changeServer;

	public ServerHandler(ChangeServer changeServer) {
		this.changeServer = changeServer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			ChangeServer.refreshChecked(this.changeServer);
			break;
		default:
			break;
		}
	}
}
