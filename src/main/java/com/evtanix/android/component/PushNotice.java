/*
 * Shows the title of one push notice, found by the id passed in as the runtime parameter, with a
 * read button and a back button. parseRuntimeParam looks the notice up through PushService, fills
 * the content text and keeps the notice. Pressing read marks it read and then openNoticeDetail
 * builds a navigation request from the notice type; back navigates with NavigateEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.ActionRequest;
import unnamed.Credentials;
import unnamed.NavigateEvent;
import unnamed.Packet;
import unnamed.PageLifecycle;
import unnamed.PushNoticeInfo;
import unnamed.PushService;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class PushNotice extends LinearLayout implements View.OnClickListener, PageLifecycle {

    /**
     * Set only when the looked-up notice has a non-null title; while null, the read button does
     * nothing.
     */
    private PushNoticeInfo noticeInfo; 
    
    public PushNotice(Context context) {
        super(context);
    }
    
    public PushNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_read: {
                if (noticeInfo != null) {
                    // The notice is marked read before navigation, so it stays marked even when
                    // openNoticeDetail finds no target and returns.
                    PushService.getInstance().markRead(noticeInfo.getPushId());
                    openNoticeDetail();
                }
                break;
            }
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
        
        Button btnRead = (Button) findViewById(R.id.btn_read);
        btnRead.setOnClickListener(this);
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
        // The value must be an Integer push id; any other type fails the cast with
        // ClassCastException.
        if (param.getValue() != null) {
            int pushId = ((Integer) param.getValue()).intValue();
            PushNoticeInfo notice = PushService.getInstance().getMessage(pushId);
            // A missing notice or one without a title leaves the shown text and noticeInfo
            // unchanged.
            if (notice != null) {
                if (notice.getTitle() != null) {
                    noticeInfo = notice;
                    TextView tv = (TextView) findViewById(R.id.tv_notice_content);
                    tv.setText(notice.getTitle());
                }
            }
        }
    }
    
    @Override
    public void unlock() {
    }

    /**
     * Type 0 opens a 2205 request built from the code and its ServiceFacade string value. Type 1
     * opens the article URL (push_article_url) with the sequence appended. Any other type, or a
     * missing code or sequence, navigates nowhere.
     */
    private void openNoticeDetail() {
        // Every path that leaves this null returns early, so navigate always receives a built
        // request.
        ActionRequest request = null;
        switch (noticeInfo.getType()) {
            // notice carrying a code
            case 0: {
                String code = noticeInfo.getCode();
                if (code != null) {
                    String stockName = ServiceFacade.getStringValue(code);
                    Credentials credentials = new Credentials(stockName, code);
                    RequestParam requestParam = new RequestParam(1, credentials);
                    requestParam.prepareCredentials();
                    request = new Packet(1, 2205, (byte) 1);
                    request.setRequestParam(requestParam);
                } else {
                    return;
                }
                break;
            }
            // notice pointing to an article
            case 1: {
                String seq = noticeInfo.getArticleSeq();
                if (seq != null) {
                    // The article address is the string resource prefix followed directly by the
                    // sequence, with no separator added.
                    StringBuilder temp = new StringBuilder(getContext().getString(R.string.push_article_url));
                    temp.append(seq);
                    RequestParam requestParam = new RequestParam(19, temp.toString());
                    request = new ShowFrameRequest(1, 2706);
                    request.setRequestParam(requestParam);
                } else {
                    return;
                }
                break;
            }
            default:
                return;
        }
        
        ServiceFacade.navigate(request);
    }

}
