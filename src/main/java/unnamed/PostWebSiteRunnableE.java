/*
 * Runnable that calls postWebSite on the manager's captialView, doing nothing while that view is
 * null.
 */
package unnamed;

class PostWebSiteRunnableE implements Runnable {
	final TradeCaptialManager target;

	PostWebSiteRunnableE(TradeCaptialManager target) {
		this.target = target;
	}

	@Override
	public void run() {
		if (target.captialView != null) {
			target.captialView.postWebSite();
		}
	}
}
