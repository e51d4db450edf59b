/*
 * Shows the title of one push notice, looked up through PushService by the Integer id in the
 * runtime parameter, with only a back button that navigates with NavigateEvent(1). Unlike
 * PushNotice it keeps no reference to the notice and never marks it read or opens a detail page.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.PushNoticeInfo;
import unnamed.PushService;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class PushNoticeNoCheckBtn extends LinearLayout implements View.OnClickListener, PageLifecycle {

    public PushNoticeNoCheckBtn(Context context) {
        super(context);
    }
    
    public PushNoticeNoCheckBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_back: {
                NavigateEvent e = new NavigateEvent(1);
                ServiceFacade.navigate(e);
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        
        Button btnBack = (Button) findViewById(R.id.notice_back);
        btnBack.setOnClickListener(this);
    }
    
    public int OnNotifyProcess(String message) {
        return 0;
    }
    
    @Override
    public void lock() {
    }
    
    @Override
    public void onActivity() {
    }
    
    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        // The value must be an Integer push id, otherwise the cast throws ClassCastException; a
        // missing or untitled notice leaves the text as it was.
        if (param.getValue() != null) {
            int pushId = ((Integer) param.getValue()).intValue();
            PushNoticeInfo notice = PushService.getInstance().getMessage(pushId);
            if (notice != null) {
                if (notice.getTitle() != null) {
                    TextView tv = (TextView) findViewById(R.id.tv_notice_content);
                    tv.setText(notice.getTitle());
                }
            }
        }
    }
    
    @Override
    public void unlock() {
    }
}
