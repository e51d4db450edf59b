/*
 * Holds a ViewScroller whose child 0 is the first page and whose optional child 1 is an ad web
 * view, and decides when the ad page is added and when it is polled for. On inflation, initQueue
 * reads a stored ad time and a verified flag from the "_sp_ad_time_record" preferences. The ad
 * view is added at once only if the flag is set and the stored time has not passed, or no time is
 * stored. When the is_show_firstpage_ad setting is nonzero and polling is needed, a single-thread
 * scheduler runs FirstPageAdFetchTask repeatedly. The static accessors expose the timer, poll
 * counter, scroller and preference writers to code holding the queue.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtanix.android.view.ViewScroller;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.FirstPageAdFetchTask;
import unnamed.FirstPageQueueInitTask;
import unnamed.FunctionConfigLoader;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.ViewScrollerListener;

public class FirstPageQueue extends RelativeLayout implements ViewScrollerListener {

    // 广告显示间隔（毫秒）
    private long adIntervalMs = 43200000L;

    // ViewScroller默认中心View的index
    private int startIndex = 0;
    /**
     * Set by onViewChange: true after index 0 is shown and false after any other index. It starts
     * false, so isNotFirstPage reports true before any change.
     */
    private boolean onFirstPage = false;
    private View firstPage;
    /**
     * Null unless initViews ran with an ad or setAdView assigned one.
     */
    private ADWebView adView;
    /**
     * Created lazily in initQueue; setAdTimer can replace it.
     */
    private ScheduledExecutorService adTimer = null;
    /**
     * With pollUnit, this gives 15 seconds between the end of one fetch run and the start of the
     * next, because the task is scheduled with a fixed delay.
     */
    private long pollPeriod = 15; // 广告轮询间隔
    private TimeUnit pollUnit = TimeUnit.SECONDS;
    /**
     * Starts at 0; incrementPollCount returns the value from before the increase.
     */
    private int pollCount;
    /*
     * 视图是否已经包含广告视图
     */
    private boolean adVerified = false;
    private ViewScroller scroller;
    /**
     * Set only through setCanLoadAd; checkAdShow does nothing until it is true.
     */
    private boolean canLoadAd = false;

    public FirstPageQueue(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FirstPageQueue(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageQueue(Context context) {
        super(context);
    }

    public static ADWebView getAdView(FirstPageQueue queue) {
        return queue.adView;
    }

    /**
     * setAdView and setAdTimer return the value they store.
     */
    public static ADWebView setAdView(FirstPageQueue queue, ADWebView adView) {
        queue.adView = adView;
        return adView;
    }

    public static ScheduledExecutorService setAdTimer(FirstPageQueue queue, ScheduledExecutorService adTimer) {
        queue.adTimer = adTimer;
        return adTimer;
    }

    public static void saveAdTime(FirstPageQueue queue, Context context, String time) {
        queue.writeAdTime(context, time);
    }

    public static void saveAdVerified(FirstPageQueue queue, Context context, boolean adVerified) {
        queue.writeAdVerified(context, adVerified);
    }

    public static boolean setCanLoadAd(FirstPageQueue queue, boolean canLoadAd) {
        queue.canLoadAd = canLoadAd;
        return canLoadAd;
    }

    public static ViewScroller getScroller(FirstPageQueue queue) {
        return queue.scroller;
    }

    public static int getStartIndex(FirstPageQueue queue) {
        return queue.startIndex;
    }

    /**
     * Post-increment: with pollCount at 3 this returns 3 and leaves 4.
     */
    public static int incrementPollCount(FirstPageQueue queue) {
        return queue.pollCount++;
    }

    public static void requestShowAd(FirstPageQueue queue) {
        queue.showAdOnce();
    }

    public static int getPollCount(FirstPageQueue queue) {
        return queue.pollCount;
    }

    public static ScheduledExecutorService getAdTimer(FirstPageQueue queue) {
        return queue.adTimer;
    }

    public static long getPollPeriod(FirstPageQueue queue) {
        return queue.pollPeriod;
    }

    public static TimeUnit getPollUnit(FirstPageQueue queue) {
        return queue.pollUnit;
    }

    private String getAdTimeRecord(Context context) {
        return SharedPrefs.getString(context, "_sp_ad_time_record", "ad_time");
    }

    private void writeAdTime(Context context, String time) {
        SharedPrefs.putString(context, "_sp_ad_time_record", "ad_time", time);
    }

    private void writeAdVerified(Context context, boolean adVerified) {
        SharedPrefs.putBoolean(context, "_sp_ad_time_record", "ad_verify", adVerified);
    }

    private boolean readAdVerified(Context context) {
        return SharedPrefs.getBoolean(context, "_sp_ad_time_record", "ad_verify", false);
    }

    /**
     * Reads qs_type, defaulting to 10000 when the settings or the key are missing; initViews
     * treats only the value 1 specially.
     */
    private int getQueueType() {
        FunctionConfigLoader conf = ServiceFacade.getSettings();
        int ret = 10000;
        if (conf != null) {
            ret = conf.getIntProperty("qs_type", 10000);
        }
        return ret;
    }

    /**
     * Inflates the first page and, when withAd is set, the ad view, then adds them to the scroller
     * as children 0 and 1 in that order, which onViewChange and goToAdView rely on. Without a
     * scroller the views are still inflated, but nothing is attached.
     */
    private void initViews(boolean withAd) {
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        switch (getQueueType()) {
            case 1:
                firstPage = inflater.inflate(R.layout.first_page_recommend, null);
                break;
            default:
                firstPage = (FirstPage) inflater.inflate(R.layout.firstpage, null);
                break;
        }
        if (withAd) {
            adView = (ADWebView) inflater.inflate(R.layout.ad_webview, null);
        }

        if (null != scroller) {
            scroller.setViewChangeListener(this);
            scroller.addView(firstPage, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (withAd) {
                scroller.addView(adView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // Starts the scroller on startIndex, which is 0, the first page.
            scroller.initWorkspace(startIndex);
        }
    }

    /**
     * The scroller must be looked up first, because initViews only attaches pages when it is
     * non-null.
     */
    private void initQueue() {
        scroller = (ViewScroller) findViewById(R.id.vs_scroller);
        boolean verifyed = readAdVerified(this.getContext());
        String millis = getAdTimeRecord(this.getContext());
        long timeInMillis = 0;
        boolean adRecordValid = true;
        boolean needPoll = true;
        // With no stored time, adRecordValid and needPoll both stay true. A time that fails to
        // parse stays 0 and, like any past time, marks the record invalid and polling needed. A
        // time more than 12 hours (43,200,000 ms) ahead keeps the record valid and stops polling.
        // A time between now and 12 hours ahead leaves both true. Example: a time one hour ahead
        // adds the ad view if verified, and polling still starts if it is allowed.
        if (millis != null) {
            try {
                timeInMillis = Long.parseLong(millis);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Long now = (new Date()).getTime();
            if (timeInMillis < now) {
                adRecordValid = false;
                needPoll = true;
            } else if (timeInMillis - now > adIntervalMs) {
                adRecordValid = true;
                needPoll = false;
            }
        }

        // adVerified mirrors this choice; once it is true, showAdOnce and checkAdShow do nothing.
        if (verifyed && adRecordValid) {
            adVerified = true;
            initViews(true);
        } else {
            adVerified = false;
            initViews(false);
        }
        FunctionConfigLoader conf = ServiceFacade.getSettings();
        int showFPAD = conf != null ? conf.getIntProperty("is_show_firstpage_ad", 0) : 0;
        boolean canShowAD = true;
        if (showFPAD == 0) {
            canShowAD = false;
        }
        // Polling needs both a nonzero is_show_firstpage_ad and needPoll; a missing config reads
        // as 0 and turns polling off.
        boolean canPollAd = canShowAD && needPoll;
        if (canPollAd) {
            if (null == adTimer) {
                adTimer = Executors.newSingleThreadScheduledExecutor();
            }
            // The first run is immediate (delay 0), and each later run starts pollPeriod pollUnit
            // after the previous one ends; an existing timer is reused.
            adTimer.scheduleWithFixedDelay(new FirstPageAdFetchTask(this, null), 0, pollPeriod, pollUnit);
        }
    }

    protected void checkAdShow() {
        if (!adVerified) {
            // Posts the init task only when no ad was verified at start, loading was allowed
            // through setCanLoadAd, and the scroller does not already hold two children.
            if (canLoadAd && scroller.getChildCount() != 2) {
                showAdOnce(); // 显示广告页
            }
        }
    }

    public int getViewScrollerCount() {// 获取viewScroller的child数量
        return scroller.getChildCount();
    }

    public boolean goToAdView() {
        boolean shown = true;
        // Returns false without moving when there are fewer than two children; otherwise it shows
        // the last child, the ad view.
        if (scroller.getChildCount() < 2) { // 如果包含广告页了，直接显示
            shown = false;
        } else {
            scroller.setCurrentView(scroller.getChildCount() - 1);
        }
        return shown;
    }

    public void goToFirstPage() {
        if (isNotFirstPage()) {
            scroller.setCurrentView(0);
        }
    }

    public boolean isNotFirstPage() {
        return onFirstPage ? false : true;
    }

    private void showAdOnce() {
        if (!adVerified) {
            // View.post runs FirstPageQueueInitTask later on the UI thread, whatever thread calls
            // this.
            post(new FirstPageQueueInitTask(this));
        }
    }

    @Override
    public void onViewChange(int index) {
        // Index 1 is the ad page: its custom URL is loaded unless the ad view reports the ad URL
        // finished. Every index other than 0 clears onFirstPage.
        if (index == 1) { // 显示广告的时候，查看是否有广告，没有显示默认
            if (adView != null) {
                if (!adView.isFinishLoadADURL()) {
                    adView.loadCustomerUrl();
                }
            }
        } else if (index == 0) {// 显示首页
            onFirstPage = true;
            return;
        }
        onFirstPage = false;
    }

    @Override
    public void onViewLocked(boolean lock) {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after super.onFinishInflate, so initQueue can find vs_scroller
        // here.
        initQueue();
    }

}
