/*
 * Passes config results to the manager: on timeout it connects to the server chosen at creation,
 * and on disconnect it reports status 1.
 */
package unnamed;

class ConnectCallback implements ResultCallback {
    final CommunicationManager manager;
    final ServerAddress serverInfo;

    ConnectCallback(CommunicationManager manager, ServerAddress serverInfo) {
        this.manager = manager;
        this.serverInfo = serverInfo;
    }

    @Override
    public void onDisconnected() {
        manager.notifyStatus(1);
    }

    @Override
    public void onTimeout(int i) {
        manager.connect(this.serverInfo);
    }
}
