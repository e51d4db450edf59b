package unnamed;

import java.util.TimerTask;

class StockListSyncTask extends TimerTask {
    final SyncScheduler owner;

    StockListSyncTask(SyncScheduler sched) {
        this.owner = sched;
    }

    /**
     * The syncer is built on every run, but it is registered and requested only while the owner
     * has a frame.
     */
    public void run() {
        DebugLog.logVerbose("AppNetOperationManager", "StockListSyncManager");
        try {
            MarketSyncer syncer = new MarketSyncer();
            if (this.owner.appFrame != null) {
                this.owner.appFrame.addDisposable(syncer);
                syncer.request();
            }
        } catch (Exception e) {
        }
    }
}
