/*
 * Drives the shared SplashLoader for the upgrade service on a worker thread: attach and start it
 * with the service's application, wait until it reports finished, then tear down in finally by
 * removing the scheduled task, shutting the executor down and stopping the service.
 */
package unnamed;

import com.evtanix.plat.android.LogoUpgradeService;

public class BackgroundRunnable implements Runnable {
    
    final LogoUpgradeService service;
    
    private BackgroundRunnable(LogoUpgradeService service) {
        super();
        this.service = service;
    }
    
    public BackgroundRunnable(LogoUpgradeService service, UpgradeServiceMarker local) {
        this(service);
    }

    @Override
    public void run() {
        try {
            SplashLoader loader = SplashLoader.getInstance();
            
            loader.attach(service.getApplication());
            loader.start(service.getApplication());
            
            boolean finished = false;
            while (!finished) {
                // Sleeps before each check, so even an already finished load waits one second; an
                // interrupt leaves the loop and goes straight to cleanup.
                Thread.sleep(1000);
                finished = loader.isFinished();
            }
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            LogoUpgradeService.getExecutor(service).remove(LogoUpgradeService.getScheduledTask(service));
            LogoUpgradeService.getExecutor(service).shutdown();
            service.stopSelf();
        }
    }

}
