/*
 * Applies a stored visibility value to a view when run, e.g. View.GONE hides it and frees its
 * space; the layout is held but not read.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.WeiTuoStockToBankLayout;

public class ViewVisibilityRunnable implements Runnable {
	final WeiTuoStockToBankLayout layout;

	final View view;

	final int visibility;

	public ViewVisibilityRunnable(WeiTuoStockToBankLayout layout, View view, int visibility) {
		this.layout = layout;
		this.view = view;
		this.visibility = visibility;
	}

	public void run() {
		view.setVisibility(visibility);
	}
}
