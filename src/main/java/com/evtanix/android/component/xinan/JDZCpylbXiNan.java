/*
 * A page that, when its host calls onPageFinishInflate, binds a button and a WebView and loads a
 * bundled HTML page into the view. The button posts RefreshEvent(1). The loading flag, set through
 * the static setLoading, decides whether dismissProgressBar asks the frame's page controller to
 * refresh.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.evtanix.android.component.ColumnDragableTable;

import unnamed.AppHelper;
import unnamed.AppManager;
import unnamed.PageHost;
import unnamed.PageView;
import unnamed.PageWebViewClient;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;

public class JDZCpylbXiNan extends ColumnDragableTable implements View.OnClickListener, PageView{
    /**
     * Starts true, so dismissProgressBar does nothing until setLoading(false) has been called.
     */
    private boolean loading = true; // 有加载则为true

    private Button actionButton;

    private WebView webView;
    
    public JDZCpylbXiNan(Context context){
        super(context);
    }
    
    public JDZCpylbXiNan(Context context, AttributeSet attrs){
        super(context, attrs);
    }
    
    /**
     * 设置加载状态
     */
    public static boolean setLoading(JDZCpylbXiNan page, boolean loading){
        // Static, so other classes can change the flag on a given page; it returns the value it
        // was given.
        page.loading = loading;
        return loading;
    }
    
    /**
     * 初始化webview控件
     */
    private void initWebView(){
        actionButton = (Button) findViewById(2131100244);
        actionButton.setOnClickListener(this);
        webView = (WebView) findViewById(2131100245);
        // 支持缩放
        webView.getSettings().setSupportZoom(true);

        // 解决中文乱码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setBuiltInZoomControls(true);
        // Cached content is used whenever it is present, even if expired, and the network only
        // when nothing is cached.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new PageWebViewClient(this, null));
        webView.loadUrl("file:///android_asset/xn_jdz_cpilb.htm");
    }
    
    /**
     * 刷新页面
     */
    public void dismissProgressBar(){
        try{
            // Refreshes only when loading is false; a missing page controller is skipped, and any
            // exception is printed rather than thrown.
            if(!loading){
                PageHost pageController = AppManager.getFrame().getPageController();
                if (pageController != null) {
                    pageController.postRefresh();
                }
            }
        }catch(Exception e){
            
            e.printStackTrace();
        }
    }
    
    @Override
    public void parseRuntimeParam(RequestBundle param){
        
    }
    
    public int OnNotifyProcess(String contents){
        return 0;
    }
    
    @Override
    public void onClick(View view){
        switch (view.getId()) {

        case 2131100244:
            AppHelper.sendEvent(new RefreshEvent(1));
            break;
        default:
            break;
        }
    }

    @Override
    public void onPageFinishInflate() {
        // The views must already be inflated here; otherwise findViewById in initWebView returns
        // null and the setup throws.
        super.onFinishInflate();
        initWebView();
    }

    @Override
    public void onForeground() {
        
    }

    @Override
    public void onRemove() {
        
    }

    @Override
    public void onActivity() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
}
