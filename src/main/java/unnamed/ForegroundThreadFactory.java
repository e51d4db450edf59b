/*
 * Creates plain threads named pool_foreground-child-1, -2 and so on, counted separately for each
 * factory instance.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class ForegroundThreadFactory implements ThreadFactory {
	private final AtomicInteger threadCount = new AtomicInteger(1);

	@Override
	public Thread newThread(final Runnable runnable) {
		return new Thread(runnable, "pool_foreground-child-" + threadCount.getAndIncrement());
	}
}
