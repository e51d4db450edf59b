/*
 * Hands out one shared five-thread scheduled executor and rebuilds it once shut down; after
 * shutdown, delayed and periodic tasks no longer run, and each call purges cancelled tasks from
 * the queue.
 */
package unnamed;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public class ExecutorHolder {
	private static ScheduledThreadPoolExecutor executor;

	public static synchronized ScheduledThreadPoolExecutor getExecutor() {
		if (executor == null || executor.isShutdown()) {
			executor = new ScheduledThreadPoolExecutor(5, new ForegroundThreadFactory());
			executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
			executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
		}
		executor.purge();
		return executor;
	}
}
