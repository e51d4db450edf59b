/*
 * Shows a long toast with the page's no-data text when run; the page's context supplies both the
 * toast and the string.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.KFSJJmx;

public class KfsjjMxNoDataToast implements Runnable {
	final KFSJJmx page;

	public KfsjjMxNoDataToast(KFSJJmx jmx) {
		super();
		this.page = jmx;
	}

	@Override
	public void run() {
		Toast.makeText(page.getContext(),
				page.getResources().getString(R.string.lzjl_jmx_result_nodata),
				Toast.LENGTH_LONG).show();
	}

}
