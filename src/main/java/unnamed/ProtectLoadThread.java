package unnamed;

import com.evtanix.android.component.InvestorProtect;

/**
 * Loads the investor-protection pages off the main thread: it waits on itself until the list sets
 * loading and notifies, loads one page, and waits again, for as long as the list page is there.
 */
public class ProtectLoadThread extends Thread {

	final InvestorProtect owner;

	public ProtectLoadThread(InvestorProtect owner) {
		this.owner = owner;
		setDaemon(true);
	}

	public void run() {
		while (InvestorProtect.isActive(owner)) {
			synchronized (this) {
				while (!InvestorProtect.isLoading(owner)) {
					try {
						wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			InvestorProtect.requestLoadPage(owner);
		}
	}
}
