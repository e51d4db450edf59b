package unnamed;

/**
 * One TCP session to a server. The subclasses (BackupNewsSocket for the quote session, NewsSocket
 * for the news session) own the socket and its connect, send and receive threads; this class
 * holds the address, the state and the listeners, and tells the listeners what happens.
 * <p>
 * A new session is closed (state 6). Setting the network-changed flag, the last thing the
 * managers set after the address, opens it; the flag also decides whether the DNS cache is
 * switched off first. States: 1 opening, 2 resolving the host, 3 connecting, 4 connected, 6
 * closed, 7 connect failed. Events: 9 send failed, 10 receive failed or closed by the server, 11
 * frame sent, 13 oversize frame dropped.
 */
public abstract class NetworkSession {

    private static int nextTag = 0;

    public int state = 6;

    /** Quote session: gets the frames and the events. */
    protected SessionCallback receiver;

    /** News session: gets the frames and the events. */
    protected DataListener listener;

    /** Both sessions: get the states. */
    protected SessionListener statusListener;

    public long sentBytes = 0;

    private String host;
    private int port;
    private int hostType;
    private String hostAddress;
    private boolean networkChanged;
    private final int sessionTag;

    public NetworkSession() {
        synchronized (NetworkSession.class) {
            nextTag++;
            sessionTag = nextTag;
        }
    }

    public abstract void openSession(boolean disableDns);

    public abstract void sendData(byte[] data);

    public abstract void close();

    public void send(byte[] data) {
        sendData(data);
    }

    public void setCallback(SessionCallback callback) {
        this.receiver = callback;
    }

    public void setDataListener(DataListener dataListener) {
        this.listener = dataListener;
    }

    public void setListener(SessionListener sessionListener) {
        this.statusListener = sessionListener;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.statusListener = sessionListener;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setAddress(String address) {
        this.host = address;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setType(int type) {
        this.hostType = type;
    }

    public void setConnectType(int type) {
        this.hostType = type;
    }

    /**
     * Opens the session. changed (the network changed since the last session) switches the DNS
     * cache off before the host is resolved.
     */
    public void setNetworkChanged(boolean changed) {
        this.networkChanged = changed;
        openSession(changed);
    }

    public void setNetTypeChanged(boolean changed) {
        setNetworkChanged(changed);
    }

    public boolean isNetworkChanged() {
        return networkChanged;
    }

    public String getHost() {
        return host;
    }

    public int getHostType() {
        return hostType;
    }

    public int getPort() {
        return port;
    }

    public void setHostAddress(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    /**
     * The address the socket reached, once connected; the configured host before that.
     */
    public String getAddress() {
        return hostAddress != null ? hostAddress : host;
    }

    public String getName() {
        return host;
    }

    public int getSessionTag() {
        return sessionTag;
    }

    public int getSessionId() {
        return sessionTag;
    }

    public int getState() {
        return state;
    }

    public int getSessionState() {
        return state;
    }

    public void setState(int newState) {
        this.state = newState;
        SessionListener l = statusListener;
        if (l != null) {
            l.onStatusChange(sessionTag, newState);
        }
    }

    public void setSessionState(int newState) {
        setState(newState);
    }

    /**
     * Called by the connect thread before it opens the socket.
     */
    public void resetSession() {
        sentBytes = 0;
        hostAddress = null;
    }

    public void prepare() {
        resetSession();
    }

    /**
     * Wakes threads waiting on this session for the connect thread to finish.
     */
    public void notifyWaiting() {
        synchronized (this) {
            notifyAll();
        }
    }

    public void cleanup() {
        notifyWaiting();
    }

    public void notifyEvent(int event) {
        SessionCallback r = receiver;
        if (r != null) {
            r.onRequestEvent(sessionTag, event);
        }
        DataListener d = listener;
        if (d != null) {
            d.onDataStatus(sessionTag, event);
        }
    }

    public void notifyStatus(int event) {
        notifyEvent(event);
    }
}
