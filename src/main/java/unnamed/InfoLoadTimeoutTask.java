/*
 * If the loader's request thread is still alive, sets status 5, interrupts the thread and drops
 * the loader's reference to it.
 */
package unnamed;

import java.util.TimerTask;

class InfoLoadTimeoutTask extends TimerTask {
	final RequestController loader;

	InfoLoadTimeoutTask(RequestController loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		if (loader.thread != null && loader.thread.isAlive()) {
			loader.setStatus(5);
			loader.thread.interrupt();
			loader.thread = null;
		}
	}
}
