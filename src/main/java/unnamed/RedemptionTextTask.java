/*
 * When run, writes two strings into redemption text views found through the getTextViewIds array:
 * entry 2 gets topText and entry 0 gets bottomText. The array needs at least three entries, and
 * entry 1 is left alone.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.JhlcProductRedemption;

public class RedemptionTextTask implements Runnable {
	final JhlcProductRedemption redemption;
    final String topText;
    final String bottomText;

    public RedemptionTextTask(JhlcProductRedemption redemption,
                       String topText, String bottomText) {
        this.redemption = redemption;
        this.topText = topText;
        this.bottomText = bottomText;
    }

    @Override
    public void run() {
        ((TextView) redemption.findViewById(JhlcProductRedemption
				.getTextViewIds(redemption)[2])).setText(topText);
		((TextView) redemption.findViewById(JhlcProductRedemption
				.getTextViewIds(redemption)[0])).setText(bottomText);
    }
}
