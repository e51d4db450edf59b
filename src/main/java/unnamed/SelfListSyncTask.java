/*
 * Timer task that creates a QueryRequester, registers it with the scheduler's frame as a
 * disposable and starts its request; with no frame it does nothing, and any exception is
 * swallowed.
 */
package unnamed;

import java.util.TimerTask;

class SelfListSyncTask extends TimerTask {
    final SyncScheduler owner;

    SelfListSyncTask(SyncScheduler sched) {
        this.owner = sched;
    }

    public void run() {
        DebugLog.logError("AppNetOperationManager", "SelfListSyncManager");
        QueryRequester requester;
        try {
            if (this.owner.appFrame != null) {
                requester = new QueryRequester();
                this.owner.appFrame.addDisposable(requester);
                requester.request();
            }
        } catch (Exception e) {
        }
    }
}
