package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * The connection as the pages see it. The static members are the instance-id pool
 * (InstanceIdPool); the instance answers whether the session is up, reconnects it, and gives the
 * SMS-pay fee id of a quote tab.
 */
public class ConnectionManager extends InstanceIdPool {

    private static ConnectionManager instance;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * True when the quote session (the news session where there is none) is logged in to its
     * server.
     */
    public boolean isConnected() {
        CommunicationService service = CommunicationService.getInstance();
        if (service == null) {
            return false;
        }
        if (service.getPrimarySession() != null) {
            return service.getPrimarySession().isConnectedToServer();
        }
        return service.getSecondarySession() != null && service.getSecondarySession().isConnected();
    }

    public void connect() {
        ServiceFacade.connect();
    }

    /**
     * The fee id sent with the SMS-pay config request of quote tab tabIndex: the int
     * "fee_id_&lt;tabIndex&gt;" of function.properties, or null when it is not set.
     */
    public String getRequestUrl(int tabIndex) {
        FunctionConfigLoader settings = ServiceFacade.getSettings();
        if (settings == null) {
            return null;
        }
        int feeId = settings.getIntProperty("fee_id_" + tabIndex, -1);
        return feeId >= 0 ? String.valueOf(feeId) : null;
    }
}
