package com.evtanix.android.component.guojin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.R;

import unnamed.GJForgetPasswordHandler;
import unnamed.GJForgetPasswordWebClient;

/**
 * The broker login's "forgot password" page: the broker's web page (gj_forget_password_url) in a
 * browser, with a progress dialog while it loads.
 */
public class GJForgetPassword extends LinearLayout {

    private Browser browser;

    public Handler handler = new GJForgetPasswordHandler(this);

    public GJForgetPassword(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        browser = (Browser) findViewById(R.id.gj_forget_webview);
        browser.setWebViewClient(new GJForgetPasswordWebClient(this));
        browser.loadUrl(getResources().getString(R.string.gj_forget_password_url));
    }

    /** Cancels the loading progress (message 15 of the handler). */
    public void cancelProgressbar() {
        Message message = new Message();
        message.what = 15;
        handler.sendMessage(message);
    }

    public static Context getActivityContext(GJForgetPassword page) {
        return page.getContext();
    }

    public static Browser getPageListener(GJForgetPassword page) {
        return page.browser;
    }
}
