/*
 * Offers two tappable query entries. A tap builds a ShowFrameRequest(1, 2103) carrying a
 * RequestParam of type 19 whose value is a query URL, and sends it through
 * ServiceFacade.dispatchMessage. The lifecycle, lock and runtime-parameter methods do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class MyTradeCaptialAyalyseTools extends RelativeLayout implements View.OnClickListener, PageLifecycle {
    private TextView firstQueryView;
    private TextView secondQueryView;
    
    public MyTradeCaptialAyalyseTools(Context context) {
        super(context);
    }
    public MyTradeCaptialAyalyseTools(Context context,AttributeSet attrs) {
        super(context,attrs);
    }
    
    public MyTradeCaptialAyalyseTools(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
    }
    
    /**
     * 初始化控件
     */
    private void initViews(){
        // A missing view is skipped, so that entry simply stays unclickable.
        firstQueryView = (TextView) findViewById(R.id.firstqueryview);
        secondQueryView = (TextView) findViewById(R.id.secondqueryview);
        
        if (firstQueryView != null) {
            firstQueryView.setOnClickListener(this);
        }
        if (secondQueryView != null) {
            secondQueryView.setOnClickListener(this);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.firstqueryview:
            // Any '^' in the literal would become '&'. The two cases differ only in the pid value
            // in the query.
            String urlString = "http://query.example/query_page.php?pid=1161".replace('^', '&');
            ShowFrameRequest message = new ShowFrameRequest(1,2103);
            RequestParam requestParam = new RequestParam(19,null);
            requestParam.setValue(urlString);
            message.setRequestParam(requestParam);
            ServiceFacade.dispatchMessage(message);
            break;
        case R.id.secondqueryview:
            String urlString1 = "http://query.example/query_page.php?pid=1141".replace('^', '&');
            ShowFrameRequest message1 = new ShowFrameRequest(1,2103);
            RequestParam requestParam2 = new RequestParam(19,null);
            requestParam2.setValue(urlString1);
            message1.setRequestParam(requestParam2);
            ServiceFacade.dispatchMessage(message1);
            break;
        default:
            break;
        }
    }
    
    @Override
    protected void onFinishInflate() {
        initViews();
        super.onFinishInflate();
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
    }
    /**
     * Always returns 0.
     */
    public int OnNotifyProcess(String param) {
    	return 0;
    }
    @Override
    public void lock() {
    	
    }
    @Override
    public void unlock() {
    	
    }
}
