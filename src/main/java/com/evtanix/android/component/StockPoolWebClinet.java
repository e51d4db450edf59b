/*
 * Hosts a Browser that loads a page whose address is a string resource plus the session account
 * and the device model. It also reacts to account changes and to page lifecycle calls. The web
 * client, chrome client, handler and tasks are built with this view and read or change its fields
 * through the static accessors. onForeground runs a StockPoolLoadTask 200 ms later on a single
 * background thread when pendingSchedule is set. An account name change drops that thread and
 * posts a StockPoolUserChangeTask instead.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AccountCallback;
import unnamed.HqRequestHandler;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StockPoolChromeClient;
import unnamed.StockPoolLoadTask;
import unnamed.StockPoolUserChangeTask;
import unnamed.StockPoolWebHandler;
import unnamed.StockPoolWebViewClient;
import unnamed.SessionUser;

public class StockPoolWebClinet extends LinearLayout implements PageLifecycle, AccountCallback {

    private Browser browser;
    private HqRequestHandler pageCallback;
    /**
     * Set by the helpers through setPendingSchedule. onForeground uses it once and clears it.
     */
    private boolean pendingSchedule = false;
    private boolean pageLoaded = false;
    /**
     * Created on the first scheduled load and reused after that. It is set back to null whenever
     * it is shut down, because a shut-down executor rejects new tasks.
     */
    private ScheduledExecutorService scheduler = null;
    private long delayMillis = 200;
    private TimeUnit delayUnit = TimeUnit.MILLISECONDS;
    private String currentUrl = null;
    private Context context = null;
    /**
     * dismissProgressIfIdle() sends the cancel message only while this is false.
     */
    private boolean progressIdle = true;

    /**
     * Gets message 15 from cancelProgressbar(). sendMessage may be called from any thread, so code
     * off the UI thread can use it.
     */
    public Handler handler = new StockPoolWebHandler(this);

    public StockPoolWebClinet(Context context) {
        super(context);
        this.context = context;
    }

    public StockPoolWebClinet(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
    }

    // accessors for the helper classes in package unnamed
    public static Context getContext(StockPoolWebClinet view) {
        return view.context;
    }

    public static Browser getBrowser(StockPoolWebClinet view) {
        return view.browser;
    }

    public static HqRequestHandler getPageCallback(StockPoolWebClinet view) {
        return view.pageCallback;
    }

    public static void setPageCallback(StockPoolWebClinet view, HqRequestHandler pageCallback) {
        view.pageCallback = pageCallback;
    }

    public static void setPendingSchedule(StockPoolWebClinet view, boolean pendingSchedule) {
        view.pendingSchedule = pendingSchedule;
    }

    public static boolean isPageLoaded(StockPoolWebClinet view) {
        return view.pageLoaded;
    }

    public static void setPageLoaded(StockPoolWebClinet view, boolean pageLoaded) {
        view.pageLoaded = pageLoaded;
    }

    public static String getCurrentUrl(StockPoolWebClinet view) {
        return view.currentUrl;
    }

    public static void setCurrentUrl(StockPoolWebClinet view, String currentUrl) {
        view.currentUrl = currentUrl;
    }

    public static boolean isProgressIdle(StockPoolWebClinet view) {
        return view.progressIdle;
    }

    public static void setProgressIdle(StockPoolWebClinet view, boolean progressIdle) {
        view.progressIdle = progressIdle;
    }

    public static void dismissProgressOf(StockPoolWebClinet view) {
        view.dismissProgressIfIdle();
    }

    private void dismissProgressIfIdle() {
        if (!progressIdle) {
            cancelProgressbar();
        }
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    public void cancelProgressbar() {
        Message msg = new Message();
        msg.what = 15;
        handler.sendMessage(msg);
    }

    @Override
    public String getUserLicense() {
        return "StockPoolWebClinet";
    }

    @Override
    public boolean isMultiable() {
        return false;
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
        browser = (Browser) findViewById(R.id.stockpool);
        browser.setGoBackEnable(true);
        browser.setFocusNeeded(false);
        StockPoolWebViewClient webViewClient = new StockPoolWebViewClient(this);
        browser.setWebViewClient(webViewClient);
        StockPoolChromeClient chromeClient = new StockPoolChromeClient(this);
        browser.setWebChromeClient(chromeClient);

        String url = this.getResources().getString(R.string.wdzxgurl);
        SessionUser session = ServiceFacade.getSessionInfo();
        // Without a session the account parameter stays empty and no account callback is
        // registered, so later name changes are not seen.
        String account = "";
        String mobile = Build.MODEL;
        if (session != null) {
            account = session.getAccount();
            session.addAccountCallback(this);
        }
        // Account and model are appended as they are. For example, account A1 on model X gives the
        // resource value followed by ?account=A1&mobile=X.
        url = url + "?account=" + account + "&mobile=" + mobile;
        browser.loadCustomerUrl(url);

    }

    @Override
    public void onForeground() {
        if (pendingSchedule) {
            if (scheduler == null) {
                scheduler = Executors.newSingleThreadScheduledExecutor();
            }
            // The task runs on the scheduler's thread, not the UI thread.
            scheduler.schedule(new StockPoolLoadTask(this), delayMillis, delayUnit);
            pendingSchedule = false;
        }
    }

    @Override
    public void onNameChanged(String oldName, String newName) {
        if (scheduler != null) {
            try {
                // shutdownNow interrupts a load task that is still waiting or running. finally
                // sets the field to null even if shutdown throws.
                scheduler.shutdownNow();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                scheduler = null;
            }
        }
        // Any pending load is dropped. The user change task is posted so it runs on the UI thread.
        pendingSchedule = false;
        post(new StockPoolUserChangeTask(this, newName));
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        if (pageCallback != null) {
            pageCallback.register();
        }
        SessionUser info = ServiceFacade.getSessionInfo();
        if (info != null) {
            // Matches addAccountCallback in onFinishInflate, so a removed view gets no more
            // account events.
            info.removeAccountCallback(this);
        }
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    @Override
    public void unlock() {

    }

}
