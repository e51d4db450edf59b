package unnamed;

class ConnectCallback2 implements ResultCallback {
    final NewsCommunicationManager manager;
    final ServerAddress server;

    ConnectCallback2(NewsCommunicationManager manager, ServerAddress server) {
        this.manager = manager;
        this.server = server;
    }

    @Override
    public void onConnectFailed() {
        manager.notifyStatusChanged(1);
    }

    @Override
    public void onSessionReady(int sessionId) {
        manager.connectTo(server);
    }
}
