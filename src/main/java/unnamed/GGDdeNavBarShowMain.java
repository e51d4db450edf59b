/*
 * Runnable that shows the navigation bar's main view and hides its alternate view; it must run on
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGDdeNavigationBar;

public class GGDdeNavBarShowMain implements Runnable {
	final GGDdeNavigationBar navBar;
	
	public GGDdeNavBarShowMain(GGDdeNavigationBar navBar) {
		this.navBar = navBar;
	}
	
	@Override
	public void run() {
		GGDdeNavigationBar.getMainView(navBar).setVisibility(View.VISIBLE);
		GGDdeNavigationBar.getAltView(navBar).setVisibility(View.GONE);
	}
}
