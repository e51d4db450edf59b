package unnamed;

/**
 * The phone's network as the quote session (CommunicationManager) asks for it. ConfigManager is
 * the class that provides it.
 */
public interface NetworkInfo {

    /** Operator of the mobile network: 1 CMCC, 2 Unicom, 3 Telecom, 0 unknown. */
    int getServerId();

    /** APN kind of a mobile connection; 2, 4, 6 and 8 are WAP APNs. */
    int getApnType();

    /**
     * Runs one pending connect step: callback.onSuccess(networkType) when a network can be used,
     * callback.onFailure() when none can.
     */
    void addCallback(ResultCallback callback);

    /** 0 when a network is there (the server is what failed), any other value when it is not. */
    int getConnectionStatus();

    /** 0 none or unknown, 1 wifi, 2 mobile. */
    int getNetworkType();
}
