package com.evtanix.android.component.xinan;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import unnamed.ConfigData;
import unnamed.ExecutorHolder;
import unnamed.LoadListRunnable;
import unnamed.XinanNewsItem;
import unnamed.NewsListAdapter;
import unnamed.TimeoutTask;
import unnamed.XNJDZListHandler;

/**
 * The JDZ research list: loads a forum's articles page by page (20 a page) from
 * ConfigData.listUrl, with a footer that tells whether it is loading, can load more (scrolling to
 * the end loads the next page) or has everything. A load that gets no answer within the timeout
 * ends with a toast.
 */
public class XNJDZList extends ListView implements AbsListView.OnScrollListener {
    private static final long TIMEOUT = 15000;

    /** The number of articles the server holds for the forum, from its last answer. */
    public int totalcount;

    private int page = 1;
    private boolean firstPage = true;
    /** Whether a page after the first was asked for; a refresh from the first page clears it. */
    private boolean loadFlag;
    private boolean loading;
    private boolean hasData;
    private boolean hasMore = true;
    private int loadedCount;
    private List items = new ArrayList();
    private XinanNewsItem paramBuilder;
    private String baseUrl;
    private NewsListAdapter adapter;
    private TextView footer;
    private Timer timer;
    private Handler handler = new XNJDZListHandler(this);

    public XNJDZList(Context context) {
        super(context);
        init();
    }

    public XNJDZList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        footer = new TextView(getContext());
        footer.setPadding(0, 16, 0, 16);
        footer.setGravity(android.view.Gravity.CENTER);
        addFooterView(footer, null, false);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        super.setAdapter(listAdapter);
        adapter = (NewsListAdapter) listAdapter;
    }

    /** Loads the forum's first page again; url is the forum id, date the start date of the list. */
    public void refresh(String url, String date) {
        paramBuilder = new XinanNewsItem(url, "20", "0", date);
        baseUrl = ConfigData.listUrl + "?forumId=" + url + "&pageNo=";
        firstPage = true;
        hasMore = true;
        load();
    }

    private void load() {
        loading = true;
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer(true);
        timer.schedule(new TimeoutTask(this), TIMEOUT);
        ExecutorHolder.getExecutor().execute(new LoadListRunnable(this, null));
    }

    /** Ends a load: stops its timeout. */
    public void onRefreshComplete() {
        loading = false;
        firstPage = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        updateFooter();
    }

    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        if (!loading && hasMore && !firstPage && adapter != null && adapter.getCount() > 0
                && firstVisible + visibleCount >= totalCount) {
            loadFlag = true;
            load();
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private void updateFooter() {
        if (loading) {
            footer.setText("正在加载...");
        } else if (!hasData) {
            footer.setText("暂无数据");
        } else {
            footer.setText(hasMore ? "加载更多" : "已全部加载");
        }
    }

    public static void refreshFooter(final XNJDZList list) {
        list.handler.post(new Runnable() {
            public void run() {
                list.updateFooter();
            }
        });
    }

    public static void showLoading(final XNJDZList list) {
        list.loading = true;
        refreshFooter(list);
    }

    /** Shows the adapter's items again and the footer's state; runs on the list's thread. */
    public static void updateEmptyView(XNJDZList list) {
        list.updateFooter();
    }

    public static boolean isFirstPage(XNJDZList list) {
        return list.firstPage;
    }

    public static void setPage(XNJDZList list, int page) {
        list.page = page;
    }

    public static int getPage(XNJDZList list) {
        return list.page;
    }

    public static void nextPage(XNJDZList list) {
        list.page++;
    }

    public static List getItems(XNJDZList list) {
        return list.items;
    }

    public static void setItems(XNJDZList list, List items) {
        list.items = items;
    }

    public static void setLoadFlag(XNJDZList list, boolean loadFlag) {
        list.loadFlag = loadFlag;
    }

    public static XinanNewsItem getParamBuilder(XNJDZList list) {
        return list.paramBuilder;
    }

    public static String getBaseUrl(XNJDZList list) {
        return list.baseUrl;
    }

    public static void setLoadedCount(XNJDZList list, int count) {
        list.loadedCount = count;
    }

    public static int getLoadedCount(XNJDZList list) {
        return list.loadedCount;
    }

    public static void setHasData(XNJDZList list, boolean hasData) {
        list.hasData = hasData;
    }

    public static void setHasMore(XNJDZList list, boolean hasMore) {
        list.hasMore = hasMore;
    }

    public static Handler getHandler(XNJDZList list) {
        return list.handler;
    }

    public static NewsListAdapter getAdapter(XNJDZList list) {
        return list.adapter;
    }
}
