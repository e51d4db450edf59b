/*
 * Runnable that winds down the upgrade service: it stops the workers of the TaskManager singleton
 * first, then stops the service itself.
 */
package unnamed;

import com.evtanix.plat.android.LogoUpgradeService;

public class ScheduledUpgradeTask implements Runnable {
    
    final LogoUpgradeService service;
    
    private ScheduledUpgradeTask(LogoUpgradeService service) {
        super();
        this.service = service;
    }
    
    public ScheduledUpgradeTask(LogoUpgradeService service, UpgradeServiceMarker local) {
        this(service);
    }

    @Override
    public void run() {
        TaskManager.getInstance().stopWorkers();
        service.stopSelf();
    }

}
