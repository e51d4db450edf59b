/*
 * Timer task that starts a department sync with the activity of the service facade's page context.
 * It acts only when the scheduler's frame and the global frame's message sender are both set. A
 * failure is logged at debug level and not rethrown, so the Timer thread keeps running.
 */
package unnamed;

import java.util.TimerTask;

class DepartmentSyncTask extends TimerTask {
    final SyncScheduler owner;

    DepartmentSyncTask(SyncScheduler sched) {
        this.owner = sched;
    }

    public void run() {
        DebugLog.logError("AppNetOperationManager", "GuoJinDepartmentSyncManager");
        try {
            if (this.owner.appFrame != null && ModuleManager.getFrame().getMessageSender() != null) {
                new DepartmentSyncManager(ServiceFacade.getPageContext().getActivity()).startSync();
                DebugLog.logError("AppNetOperationManager", "syncDepartments()");
            }
        } catch (Exception e) {
            DebugLog.logDebug("AppNetOperationManager", "GuoJinDepartmentSyncManager exception: " + e);
        }
    }
}
