/*
 * Caches the four TextViews of one inflated row, so FenHongListAdapter can refill a recycled view
 * without repeating findViewById lookups.
 */
package unnamed;

import android.widget.TextView;

import com.evtanix.android.component.OpenEndedFundFenHong;

public class FenHongViewHolder {
    TextView amountView;
    TextView dateView;
    TextView fundNameView;
    TextView sharesView;
    final OpenEndedFundFenHong fenHong;

    FenHongViewHolder(OpenEndedFundFenHong openEndedFundFenHong) {
        this.fenHong = openEndedFundFenHong;
    }


}
