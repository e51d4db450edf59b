/*
 * Provides a navigation bar with an exit button and a second button that is hidden on inflation.
 * Exit fires NavigateEvent(1), and the second button opens frame 3047 with the "userclass"
 * parameter, the value JHLCkh.parseRuntimeParam reacts to by opening its info dialog. Every
 * lifecycle callback does nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import unnamed.PageLifecycle;
import unnamed.NavigateEvent;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class JHLCkhPageNavi extends LinearLayout implements View.OnClickListener, PageLifecycle {

    private Button endButton = null;

    private Button otherButton = null;

    public JHLCkhPageNavi(Context context) {
        super(context);
    }

    public JHLCkhPageNavi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Both buttons must exist in the inflated layout, so this runs from onFinishInflate.
        endButton = (Button) findViewById(R.id.buttonExit);
        endButton.setOnClickListener(this);

        otherButton = (Button) findViewById(R.id.custom_button);
        otherButton.setOnClickListener(this);
        // Hidden here, so its click path runs only if the button is made visible later.
        otherButton.setVisibility(View.GONE);
    }

    /* ---------- 生命周期部分 ---------- */

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    /* ---------- 消息处理部分 ---------- */

    @Override
    public void onClick(View v) {
        if (v == endButton) {
            ServiceFacade.executeAction(new NavigateEvent(1));
        } else
            if (v == otherButton) {
                /* 跳转到3047页面并携带userclass参数 */
                final ShowFrameRequest message3 = new ShowFrameRequest(1, 3047);
                // Parameter 0 carries "userclass"; JHLCkh clears that value after opening the
                // dialog.
                message3.setParam(new RequestParam(0,"userclass"));
                ServiceFacade.executeAction(message3);
            }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }
}
