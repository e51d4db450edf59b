/*
 * Click listener that calls refreshRequest on the TodayWeituoCommon instance on every click; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.TodayWeituoCommon;

public class TodayWeituoClickListener implements View.OnClickListener {
    final TodayWeituoCommon common;

    public TodayWeituoClickListener(TodayWeituoCommon common) {
        this.common = common;
    }

    public void onClick(View v) {
        this.common.refreshRequest();
    }
}
