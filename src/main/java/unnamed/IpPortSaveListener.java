/*
 * Saves the IP and port entered in the dialog built by StockListAdapter.showIpPortDialog when its
 * positive button is pressed, by finding the settings layout inside that dialog's view and calling
 * writeIpPortForXml on it.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import com.evtanix.android.component.ShowAppSetLayout;

class IpPortSaveListener implements DialogInterface.OnClickListener {
	final StockListAdapter adapter;
	final View dialogView;

	IpPortSaveListener(StockListAdapter adapter, View dialogview) {
		super();
		this.adapter = adapter;
		dialogView = dialogview;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ShowAppSetLayout showAppSetLayout = (ShowAppSetLayout) dialogView
				.findViewById(R.id.ipport_layout);
		// findViewById gives null when the inflated view has no view with that id, and then
		// nothing is written.
		if (showAppSetLayout != null) {
			showAppSetLayout.writeIpPortForXml();
		}
	}
}
