/*
 * Cancel-button handler for a JhlcProductQuery dialog with an empty click body, so the press sends
 * no request and changes no state here.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryCancelListener implements DialogInterface.OnClickListener {
	final JhlcProductQuery query;

	public ProductQueryCancelListener(JhlcProductQuery query) {
		this.query = query;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
