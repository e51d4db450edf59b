/*
 * Runnable that hides the navigation bar's main view and shows its alternate view; it must run on
 * the UI thread.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.GGDdeNavigationBar;

public class GGDdeNavBarShowAlt implements Runnable {
	final GGDdeNavigationBar navBar;
	
	public GGDdeNavBarShowAlt(GGDdeNavigationBar navBar) {
		this.navBar = navBar;
	}
	
	@Override
	public void run() {
		GGDdeNavigationBar.getMainView(navBar).setVisibility(View.GONE);
		GGDdeNavigationBar.getAltView(navBar).setVisibility(View.VISIBLE);
	}
}
