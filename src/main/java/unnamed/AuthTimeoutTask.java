package unnamed;

/**
 * Runs 10 s after the news session connected. If the passport auth has not answered by then, it
 * reports the session as up (status 5), which makes NewsAuthManager send the auth again. It then
 * lets the next connect schedule a new check.
 */
class AuthTimeoutTask implements Runnable {
    final NewsCommunicationManager manager;

    AuthTimeoutTask(NewsCommunicationManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.needTimer = true;
        try {
            if (!manager.isConnected() && manager.getConnectionStatus() == 3) {
                DebugLog.logDebug("NewsCommunicationManager", "auth not answered, status 5 again");
                manager.notifyStatusChanged(5);
            }
            if (manager.timer != null) {
                manager.timer.shutdown();
                manager.timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
