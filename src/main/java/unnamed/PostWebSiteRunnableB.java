/*
 * Runnable that calls postWebSite on the manager's captialView, skipping the call while the view
 * is null.
 */
package unnamed;

class PostWebSiteRunnableB implements Runnable {
	final TradeCaptialManager target;

	PostWebSiteRunnableB(TradeCaptialManager target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (target.captialView != null) {
			target.captialView.postWebSite();
		}
	}
}
