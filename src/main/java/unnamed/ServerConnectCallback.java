package unnamed;

import com.evtanix.android.component.ChangeServer;
import com.evtanix.plat.android.CommunicationService;

/**
 * Connect step towards one chosen server. Built by the news session with the next server of its
 * list, and by the server picker (ChangeServer) for the server picked there, which the quote
 * session then connects to. Failure (no network) reports status 1.
 */
public class ServerConnectCallback implements ResultCallback {

    final NewsCommunicationManager manager;
    final ServerAddress server;
    final ChangeServer picker;

    public ServerConnectCallback(NewsCommunicationManager manager, ServerAddress server) {
        this.manager = manager;
        this.server = server;
        this.picker = null;
    }

    public ServerConnectCallback(ChangeServer picker) {
        this.manager = null;
        this.server = null;
        this.picker = picker;
    }

    @Override
    public void onFailure() {
        if (manager != null) {
            manager.notifyStatusChanged(1);
        } else {
            CommunicationManager session = getPrimarySession();
            if (session != null) {
                session.notifyStatus(1);
            }
        }
    }

    @Override
    public void onSuccess(int code) {
        if (manager != null) {
            manager.connectTo(server);
        } else {
            CommunicationManager session = getPrimarySession();
            if (session != null) {
                session.connect(ChangeServer.getSelectedServer(picker));
            }
        }
    }

    private static CommunicationManager getPrimarySession() {
        CommunicationService service = CommunicationService.getInstance();
        return service != null ? service.getPrimarySession() : null;
    }
}
