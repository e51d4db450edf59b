/*
 * Timer task that runs the PC sync manager's sync for the activity of the scheduler frame's
 * message sender, only when that frame and its sender exist; exceptions are swallowed without
 * logging.
 */
package unnamed;

import java.util.TimerTask;

class SelfCodeSyncTask extends TimerTask {
    final SyncScheduler owner;

    SelfCodeSyncTask(SyncScheduler sched) {
        this.owner = sched;
    }

    public void run() {
        DebugLog.logError("AppNetOperationManager", "SelfCodeSyncPCManager");
        try {
            if (this.owner.appFrame != null && this.owner.appFrame.getMessageSender() != null) {
                PcSyncManager.getInstance(this.owner.appFrame.getMessageSender().getActivity()).sync();
                DebugLog.logError("AppNetOperationManager", "a.syncSelfCodePC()");
            }
        } catch (Exception e) {
        }
    }
}
