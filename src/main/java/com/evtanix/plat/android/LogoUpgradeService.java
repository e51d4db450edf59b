/*
 * Each start command runs two jobs on a two-thread scheduled pool: a BackgroundRunnable at once
 * and a ScheduledUpgradeTask after 120 seconds. The static accessors expose the latest scheduled
 * task and the pool. onDestroy stops the pool with shutdownNow and drops it.
 */
package com.evtanix.plat.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.BackgroundRunnable;
import unnamed.CrashReporter;
import unnamed.ScheduledUpgradeTask;

public class LogoUpgradeService extends Service {

    private BackgroundRunnable backgroundTask;
    private ScheduledUpgradeTask scheduledTask;
    /**
     * 120 in timeUnit seconds delays the upgrade task by two minutes.
     */
    private long delaySeconds = 120;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private ScheduledThreadPoolExecutor executor;

    public static ScheduledUpgradeTask getScheduledTask(LogoUpgradeService service) {
        return service.scheduledTask;
    }

    public static ScheduledThreadPoolExecutor getExecutor(LogoUpgradeService service) {
        return service.executor;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.sendPendingReports(this.getBaseContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (executor != null) {
            // shutdownNow interrupts running work and drops queued work, including a delayed task
            // that has not yet run.
            executor.shutdownNow();
        }
        executor = null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("KOP", "onStartCommand");
        // The pool is reused across start commands. Each start creates new task objects and
        // replaces scheduledTask, while earlier scheduled tasks stay queued on the pool.
        if (executor == null) {
            executor = new ScheduledThreadPoolExecutor(2);
        }
        scheduledTask = new ScheduledUpgradeTask(this, null);
        this.backgroundTask = new BackgroundRunnable(this, null);
        executor.schedule(scheduledTask, delaySeconds, timeUnit);
        executor.execute(backgroundTask);
        // With START_NOT_STICKY the system does not restart the service after killing it unless it
        // is started again.
        return START_NOT_STICKY;
    }

}
