package unnamed;

import android.view.View;

import com.evtanix.android.component.WeiTuoBankToStockLayout;

/**
 * Deferred setVisibility: keeps a view and a visibility constant from construction and applies
 * them to that view when run.
 */
public class WeiTuoBankToStockVisibilityTask implements Runnable {
	final WeiTuoBankToStockLayout owner;
	final View view;
	final int visibility;

	public WeiTuoBankToStockVisibilityTask(
			WeiTuoBankToStockLayout layout, View view, int visible) {
		owner = layout;
		this.view = view;
		visibility = visible;
	}

	@Override
	public void run() {
		view.setVisibility(visibility);
	}
}
