/*
 * Timer task that registers the shared file-list updater with the scheduler's frame and asks it
 * for the file list. It acts only when that frame and the global frame's message sender both
 * exist. Any exception is logged and not rethrown, so it does not end the Timer thread.
 */
package unnamed;

import java.util.TimerTask;

class AutoUpdateTask extends TimerTask {
    final SyncScheduler owner;

    AutoUpdateTask(SyncScheduler sched) {
        this.owner = sched;
    }

    public void run() {
        DebugLog.logError("AppNetOperationManager", "AutoUpdateManager");
        try {
            if (this.owner.appFrame != null && ModuleManager.getFrame().getMessageSender() != null) {
                FileListUpdater updater = FileListUpdater.getInstance();
                this.owner.appFrame.addDisposable(updater);
                updater.requestFileList(true);
            }
        } catch (Exception e) {
            DebugLog.logError("AppNetOperationManager", e.getMessage());
        }
    }
}
