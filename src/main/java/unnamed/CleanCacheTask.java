/*
 * Wipes the host's internal cache, external cache, databases, shared preferences and files through
 * the config, in that order, then sends message 1 to the config's observer handler.
 */
package unnamed;

import android.content.Context;

import com.evtanix.android.component.SystemConfig;

public class CleanCacheTask implements Runnable {
    final SystemConfig config;
    final Context context;

    public CleanCacheTask(SystemConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public void run() {
        this.config.cleanInternalCache(this.context);
        this.config.cleanExternalCache(this.context);
        this.config.cleanDatabases(this.context);
        this.config.cleanSharedPreference(this.context);
        this.config.cleanFiles(this.context);
        // This runs only after all five clean calls return; an exception in any of them skips the
        // notification.
        SystemConfig.getObserver(this.config).sendEmptyMessage(1);
    }
}
