package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import unnamed.ShowFrameRequest;
import unnamed.SelfCodeContainerClickListener;
import unnamed.ServiceFacade;

/**
 * The 自选 page (2201): the self-stock list under a title whose add button opens the search that
 * adds a self-stock (2289), its 持仓 button opens the trading account's stocks (2799), its DDE button
 * the self-stocks' money flow (2794) and its 编辑 button the editing page (2288).
 */
public class SelfCodeTableContainer extends LinearLayout {

    public SelfCodeTableContainer(Context context) {
        super(context);
    }

    public SelfCodeTableContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.selfcode_add).setOnClickListener(new SelfCodeContainerClickListener(this));
        findViewById(R.id.selfcode_hold).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ServiceFacade.dispatch(new ShowFrameRequest(1, 2799));
            }
        });
        findViewById(R.id.selfcode_dde).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ServiceFacade.dispatch(new ShowFrameRequest(1, 2794));
            }
        });
        findViewById(R.id.selfcode_edit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ServiceFacade.dispatch(new ShowFrameRequest(1, 2288));
            }
        });
    }
}
