/*
 * Reacts to the outcome of a connection attempt: a failure reports status 1 to the manager, and a
 * ready session makes the manager connect to the stored server.
 */
package unnamed;

class NewsConnectCallback implements ResultCallback {
    final NewsCommunicationManager manager;
    final ServerAddress server;

    NewsConnectCallback(NewsCommunicationManager manager, ServerAddress server) {
        this.manager = manager;
        this.server = server;
    }

    @Override
    public void onConnectFailed() {
        manager.notifyStatusChanged(1);
    }

    @Override
    public void onSessionReady(int sessionId) {
        // The session id is not used; the server given at construction is what gets connected.
        manager.connectTo(server);
    }
}
