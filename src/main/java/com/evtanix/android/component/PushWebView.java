/*
 * Hosts a Browser view and loads into it the URL carried by a runtime parameter with target 19,
 * the same target PushNotice gives the article address it builds. The browser is found after
 * inflation and destroyed in onRemove; the remaining lifecycle and channel methods do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.CachedItem;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RuntimeParam;

public class PushWebView extends LinearLayout implements PageLifecycle, RequestChannel {
    
    public static final String TAG = "PushWebView";
    
    private Browser browser;
    
    public PushWebView(Context context) {
        super(context);
    }
    
    public PushWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.web_content);
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // The browser is destroyed and the reference dropped, so it cannot be used after the page
        // is removed.
        browser.destroy();
        browser = null;
    }
    
    @Override
    public void parseRuntimeParam(RuntimeParam arg) {
        // Parameters with any other target are ignored; the value must be a String URL.
        if (arg != null && arg.getTarget() == 19) {
            String url = (String) arg.getValue();
            browser.loadCustomerUrl(url);
        }
    }
    
    @Override
    public void receive(CachedItem item) {
    }
    
    @Override
    public void request() {
    }
    
    @Override
    public void unlock() {
    }
}
