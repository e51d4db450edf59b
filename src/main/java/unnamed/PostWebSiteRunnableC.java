/*
 * Runnable that calls postWebSite on the manager's captialView, doing nothing while that view is
 * null.
 */
package unnamed;

class PostWebSiteRunnableC implements Runnable {
	final TradeCaptialManager target;

	PostWebSiteRunnableC(TradeCaptialManager target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (target.captialView != null) {
			target.captialView.postWebSite();
		}
	}
}
