/*
 * Dialog button handler for a JhlcProductQuery whose click body is empty; the press sends no
 * request and changes no state.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryNoopListener implements DialogInterface.OnClickListener {
	final JhlcProductQuery query;

	public ProductQueryNoopListener(JhlcProductQuery query) {
		this.query = query;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
