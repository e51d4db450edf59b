/*
 * Runnable that writes the stored text into the navigation bar's text view; it must run on the UI
 * thread.
 */
package unnamed;

import com.evtanix.android.component.GGDdeNavigationBar;

public class GGDdeNavBarTextUpdater implements Runnable {
	final GGDdeNavigationBar navBar;
	final String text;
	
	public GGDdeNavBarTextUpdater(GGDdeNavigationBar navBar, String text) {
		this.navBar = navBar;
		this.text = text;
	}
	
	@Override
	public void run() {
		GGDdeNavigationBar.getTextView(navBar).setText(text);
	}

}
