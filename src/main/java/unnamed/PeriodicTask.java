package unnamed;

import com.evtanix.plat.android.CommunicationService;

/**
 * CommunicationService's timer task, posted once in onCreate and then every minute by itself
 * until onDestroy removes it. The service's phase (getRetryCount) is 1 at the logo, 2 while the
 * main activity is in front and 3 once it has stopped. After ten minutes in phase 3 the task
 * moves the service to phase 4 and drops its connections; pages that come back to the front
 * connect again (FirstPageSp.onForeground, any request that finds no session).
 */
public class PeriodicTask implements Runnable {

    private static final long PERIOD = 60 * 1000L;
    private static final int BACKGROUND_PERIODS = 10;

    private final CommunicationService service;
    private int backgroundPeriods = 0;

    public PeriodicTask(CommunicationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (CommunicationService.getInstance() != service) {
            return;
        }
        if (service.getRetryCount() == 3) {
            backgroundPeriods++;
            if (backgroundPeriods >= BACKGROUND_PERIODS) {
                DebugLog.logDebug("CommunicationService", "in background too long, closing connections");
                service.setRetryCount(4);
                service.stopTask(service.getNetworkType());
                backgroundPeriods = 0;
            }
        } else {
            backgroundPeriods = 0;
        }
        CommunicationService.getHandler(service).postDelayed(CommunicationService.getTask(service), PERIOD);
    }
}
