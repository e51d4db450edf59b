/*
 * Refreshes the page's list, then reads a selection state held by the application. If the state's
 * row is not -1, it scrolls there and clears the state. Nothing happens while the page has no
 * adapter.
 */
package unnamed;

import com.evtanix.android.component.KFSJJKeShenGouJJ;
import com.evtanix.plat.android.HexinApplication;

public class ShenGouScrollUpdater implements Runnable {
	final KFSJJKeShenGouJJ page;

	public ShenGouScrollUpdater(KFSJJKeShenGouJJ page) {
		this.page = page;
	}

	public void run() {
		if (page.simpleListAdapter != null) {
			page.simpleListAdapter.notifyDataSetChanged();

			// restore a saved list position once, then clear it
			ListSelectionState state = ((HexinApplication) page.getContext()
					.getApplicationContext()).getTertiaryConfig();
			if ((state != null) && (state.row != -1)) {
				page.listview.setSelection(state.row);
				((HexinApplication) this.page.getContext()
						.getApplicationContext()).setTertiaryConfig(null);
			}
		}
	}
}
