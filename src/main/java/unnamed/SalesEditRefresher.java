/*
 * Passes the SalesEdit's text, read at the moment it runs, to its listener's changeSalesList.
 */
package unnamed;

import com.evtanix.android.component.SalesEdit;

public class SalesEditRefresher implements Runnable {
	final SalesEdit owner;

	public SalesEditRefresher(SalesEdit owner) {
		this.owner = owner;
	}

	public void run() {

		SalesEdit.getListenerOf(owner).changeSalesList(
				owner.getText().toString());
	}
}
