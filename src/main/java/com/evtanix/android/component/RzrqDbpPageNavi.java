/*
 * Navigation bar for the collateral-transfer pages. The three buttons share one click handler. It
 * maps the clicked view's id to its index in BUTTON_IDS, records that index as currentIndex, sends
 * message 1 to the PageNaviHandler and opens the frame at the same index. TITLES, FRAMES and
 * BUTTON_IDS are parallel arrays and must keep the same order and length. Message 1 is also sent
 * once after inflation, while currentIndex is still 0.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.PageNaviHandler;

/**
 * 担保品划转 (frame 2668): its three pages, transfer in (2661), transfer out (2662) and the
 * collateral securities (2663); the title names the one chosen last (message 1), which opens with
 * its frame as runtime param 5.
 */
public class RzrqDbpPageNavi extends PlainPageLayout implements View.OnClickListener {

    public static final int FRAME_ID = 2668;
    public static final String[] TITLES = {"担保品转入", "担保品转出", "担保证券查询"};
    private static final int[] FRAMES = {2661, 2662, 2663};
    private static final int[] BUTTON_IDS = {R.id.dbp_navi_in, R.id.dbp_navi_out, R.id.dbp_navi_query};

    private final Handler handler = new PageNaviHandler(this);
    private TextView titleView;
    private int currentIndex;

    public RzrqDbpPageNavi(Context context) {
        super(context);
    }

    public RzrqDbpPageNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.dbp_navi_title);
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        // Sent last, after titleView is found and every listener is set.
        handler.sendEmptyMessage(1);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < BUTTON_IDS.length; i++) {
            if (view.getId() == BUTTON_IDS[i]) {
                // Example: a click on dbp_navi_out gives index 1, so currentIndex becomes 1 and
                // frame 2662 opens.
                currentIndex = i;
                handler.sendEmptyMessage(1);
                AccountQuerry.openFrame(FRAMES[i]);
            }
        }
    }

    public static TextView getTitleView(RzrqDbpPageNavi page) {
        return page.titleView;
    }

    public static int getCurrentIndex(RzrqDbpPageNavi page) {
        return page.currentIndex;
    }
}
