package unnamed;

/**
 * Connect step of the news session when a request finds no session: with a network it reports
 * status 3 and reconnects, without one it reports status 1.
 */
class RequestConnectCallback implements ResultCallback {
    final NewsCommunicationManager manager;

    RequestConnectCallback(NewsCommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure() {
        manager.notifyStatusChanged(1);
    }

    @Override
    public void onSuccess(int code) {
        manager.notifyStatusChanged(3);
        manager.reconnect();
    }
}
