/*
 * When run, shows a long toast with the jhlc_request_error string, using the query's context and
 * resources, and changes no other state.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcProductQuery;

public class ProductQueryToastTask implements Runnable {
	final JhlcProductQuery query;

	public ProductQueryToastTask(JhlcProductQuery query) {
		this.query = query;
	}

	@Override
	public void run() {
		Toast.makeText(query.getContext(),
                query.getResources().getString(R.string.jhlc_request_error),
                Toast.LENGTH_LONG).show();
	}
}
