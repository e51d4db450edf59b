/*
 * Handler that swaps the navigation bar's content on request. A message with what 1 carries
 * "navi_index" in its data bundle, and the view for that index is inflated on first use and cached
 * in the bar's view array. The view then replaces every child of the bar. Other message codes are
 * ignored.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.evtanix.android.component.MultiPageQueueNaviBar;

public class MultiPageQueueNaviHandler extends Handler {

    final MultiPageQueueNaviBar navi;

    public MultiPageQueueNaviHandler(final MultiPageQueueNaviBar multipagequeuenavibar) {
        super();
        navi = multipagequeuenavibar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                Bundle bundle = msg.getData();
                // Bundle.getInt gives 0 when the key is missing; an index beyond the view or
                // layout arrays throws.
                int naviIndex = bundle.getInt("navi_index");
                if (MultiPageQueueNaviBar.getNaviViews(navi)[naviIndex] == null) {
                    // The bar's context must be an Activity for this cast to succeed.
                    LayoutInflater inflater = ((Activity) navi.getContext()).getLayoutInflater();
                    // The view is inflated with no parent, so its layout params are supplied when
                    // it is added below.
                    MultiPageQueueNaviBar.getNaviViews(navi)[naviIndex] = inflater
                            .inflate(MultiPageQueueNaviBar.getNaviLayoutIds(navi)[naviIndex], null);
                }
                if (MultiPageQueueNaviBar.getNaviViews(navi)[naviIndex] != null) {
                    // All children are removed first, so only the chosen view remains, filling the
                    // bar in both directions.
                    navi.removeAllViews();
                    navi.addView(MultiPageQueueNaviBar.getNaviViews(navi)[naviIndex], new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                }
            }
                break;
        }
    }
}
