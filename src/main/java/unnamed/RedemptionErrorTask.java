/*
 * When run, shows a long toast with the jhlc_request_error string, then switches the redemption
 * screen to the content returned by getEmptyContent.
 */
package unnamed;

import android.widget.Toast;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionErrorTask implements Runnable {
	final JhlcProductRedemption redemption;

	public RedemptionErrorTask(JhlcProductRedemption redemption) {
		this.redemption = redemption;
	}

	@Override
	public void run() {
		Toast.makeText(redemption.getContext(),
                redemption.getResources().getString(R.string.jhlc_request_error),
                Toast.LENGTH_LONG).show();
		JhlcProductRedemption.switchContent(redemption, JhlcProductRedemption.getEmptyContent(redemption));
	}
}
