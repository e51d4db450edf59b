/*
 * Login screen that loads a login URL from resources into a Browser view. The web and chrome
 * clients get this view and use its static accessors to read and set showProgress and to send
 * progress messages. Messages with what 14 and 15 go to LoginProgressHandler, which decides their
 * effect.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import unnamed.LoginProgressHandler;
import unnamed.NewLoginChromeClient;
import unnamed.NewLoginWebViewClient;

/**
 * 登录界面
 *
 */
public class NewLogin extends LinearLayout {
    /**
     * 页面id
     */
    public static final int LOGIN_PAGEID = 1001;
    /**
     * 框架id
     */
    public static final int LOGIN_FRAMEID = 2054;
    
    private LoginAndRegisterActivity activity;
    /**
     * 浏览器 显示登录界面
     */
    private Browser browser = null;

    /**
     * 判断是否需要停止加载进度条
     */
    private boolean showProgress = true;
    
    /**
     * 设置需要处理的事件
     */
    public Handler handler = new LoginProgressHandler(
            this);
    
    /**
     * 构造函数
     */
    public NewLogin(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	// Casts the context, so this view can only be inflated with a LoginAndRegisterActivity as
    	// its context; any other context throws ClassCastException.
    	activity = (LoginAndRegisterActivity) context;
    }
    
    /**
     * 停止进度条
     */
    private void dismissProgressIfIdle(){
        // Cancels the progress bar only when showProgress is false.
        if(!showProgress){
            cancelProgressbar();
        }
    }
    
    /**
     * 发出进度条消息
     */
    private void sendProgressMessage(){
        Message message = new Message();
        message.what = 14;
        handler.sendMessage(message);
    }
    

    @Override
    public void onFinishInflate() {
        String url = getResources().getString(R.string.hexin_login_url);
        // The result is used with no null check, so the layout must contain login_webview as a
        // Browser.
        browser = (Browser) findViewById(R.id.login_webview);
        browser.setGoBackEnable(true);
        browser.setFocusNeeded(false);
        //设置页面
    	NewLoginWebViewClient newWebViewClient = new NewLoginWebViewClient(this);
    	// Both clients are installed before loadUrl, so they receive the callbacks of the first
    	// load.
    	browser.setWebViewClient(newWebViewClient);
    	NewLoginChromeClient chromeClient = new NewLoginChromeClient(this);
    	browser.setWebChromeClient(chromeClient);
        browser.loadUrl(url);
    }
    
    /**
     * 取消进度条
     */
    public void cancelProgressbar(){
        Message message = new Message();
        message.what = 15;
        handler.sendMessage(message);
    }

    public static LoginAndRegisterActivity getActivity(NewLogin login) {
        return login.activity;
    }

    public static Browser getBrowser(NewLogin login) {
        return login.browser;
    }

    public static boolean isShowProgress(NewLogin login) {
        return login.showProgress;
    }

    public static void setShowProgress(NewLogin login, boolean showProgress) {
        login.showProgress = showProgress;
    }

    public static void callDismissProgress(NewLogin login) {
        login.dismissProgressIfIdle();
    }

    public static void callSendProgressMessage(NewLogin login) {
        login.sendProgressMessage();
    }
}
