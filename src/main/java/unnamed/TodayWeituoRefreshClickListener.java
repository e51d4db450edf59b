/*
 * Click listener that calls refreshRequest on the TodayWeituo screen on every click; the clicked
 * view is not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.TodayWeituo;

public class TodayWeituoRefreshClickListener implements View.OnClickListener {
    final TodayWeituo weituo;

    public TodayWeituoRefreshClickListener(TodayWeituo weituo) {
        this.weituo = weituo;
    }

    public void onClick(View v) {
        this.weituo.refreshRequest();
    }
}
