/*
 * Shows a paged news list. It loads the URL held in title through the inherited loadData, turns
 * each reply into NewsTouTiaoItem objects in parseStruct, and requests the next page when the user
 * scrolls to the row after the loaded ones. Status callbacks and refresh requests become numbered
 * messages posted to a NewsTouTiaoHandler built with this view. Item images are cached in a
 * newsimage folder under the app cache directory, and each file name is queued at most once per
 * data request. Read flags come from values stored through AppHelper or from StatusManager, and a
 * click sends the whole list on as a NewsSelection.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.NewsTouTiaoAdapter;
import unnamed.NewsTouTiaoCacheRunnable;
import unnamed.NewsTouTiaoDownloadListener;
import unnamed.NewsTouTiaoHandler;
import unnamed.NewsTouTiaoItem;
import unnamed.TaskParam;
import unnamed.StatusManager;
import unnamed.TaskManager;
import unnamed.DownloadTask;
import unnamed.PageView;
import unnamed.DebugLog;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.NewsSelection;
import unnamed.NewsListHandler;
import unnamed.AppHelper;
import unnamed.InfoHandler;
import unnamed.DataStruct;
import unnamed.KeyValueResult;
import unnamed.StyleableIds;

public class NewsTouTiao extends NewsBase implements
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
        PageView {

    public static final int UPDATE_IMAGE = 1;

    /**
     * A copy-on-write list, so other threads can iterate it while it is being changed without a
     * ConcurrentModificationException; getPendingCallbacks exposes it.
     */
    private CopyOnWriteArrayList pendingCallbacks = new CopyOnWriteArrayList();
    private String imageCachePath;
    public List items;
    /**
     * Image file names already queued by queueImageDownload; requestData clears it, so a new
     * request may download the same names again.
     */
    private ArrayList requestedImages = new ArrayList();
    private String columnName;
    protected int columnType;
    public int pageCount;
    public int totalCount;
    /**
     * Rows received so far; status 2 adds itemCount to it, and onScroll compares it with
     * totalCount and the last visible position to decide whether to page.
     */
    public int currentCount;
    public int currentPage;
    public int itemCount;
    public NewsTouTiaoAdapter adapter;
    /**
     * Set by status 4 or 5 so that the next onForeground posts a refresh instead of calling
     * requestData directly; onForeground clears it again.
     */
    protected boolean refreshPending = false;
    private long lastRefreshTime = 0;
    /**
     * Set by onItemClick and cleared at the end of every onForeground, so coming back from an
     * opened item skips the five-minute refresh once.
     */
    private boolean itemClicked = false;
    protected InfoHandler responseHandler;
    public View footerView;
    public boolean firstLoad;
    private NewsTouTiaoDownloadListener imageLoadCallback;
    private Handler handler = new NewsTouTiaoHandler(this);

    public NewsTouTiao(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NewsTouTiao(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsTouTiao(Context context) {
        super(context);
    }

    /**
     * Returns the time it stores, so a caller can set and use the value in one expression.
     */
    public static long setLastRefreshTime(NewsTouTiao view, long time) {
        view.lastRefreshTime = time;
        return time;
    }

    public static String getImageCachePath(NewsTouTiao view) {
        return view.imageCachePath;
    }

    public static String fileNameOf(NewsTouTiao view, String path) {
        return view.getFileName(path);
    }

    public static CopyOnWriteArrayList getPendingCallbacks(NewsTouTiao view) {
        return view.pendingCallbacks;
    }

    public static Handler getNewsHandler(NewsTouTiao view) {
        return view.handler;
    }

    /**
     * Each call starts its own thread that runs NewsTouTiaoCacheRunnable over the whole path
     * array.
     */
    private void downloadImages(String[] paths) {
        new Thread(new NewsTouTiaoCacheRunnable(this,
                (String[]) paths)).start();
    }

    private String getFileName(String path) {
        int posi = path.lastIndexOf("/");
        return posi != -1 ? path.substring(posi + 1) : null;
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    protected String getDataKey() {
        return "NewsGroup";
    }

    /**
     * The base class is told first, and then the status is acted on here. Status 2 counts the rows
     * of the last reply only when there were any, and 4 and 5 are handled alike. Other values get
     * no extra handling.
     */
    @Override
    public void onInfoStatusChanged(int status) {
        DebugLog.logDebug("KOP", "status" + status);
        super.onInfoStatusChanged(status);
        switch (status) {
        case 2:
            if (itemCount > 0) {
                currentCount += itemCount;
                handler.obtainMessage(5).sendToTarget();
            }
            break;
        case 4:
            refreshPending = true;
            handler.obtainMessage(4).sendToTarget();
            break;
        case 5:
            refreshPending = true;
            handler.obtainMessage(4).sendToTarget();
        }
    }

    @Override
    protected void onInitAttributes(Context context, AttributeSet attrs) {
        super.onInitAttributes(context, attrs);
        if (context != null && attrs != null) {
            TypedArray typeArray = context.obtainStyledAttributes(attrs,
                    StyleableIds.NEWS_ATTRS);
            columnType = typeArray.getInt(0, -1);
            typeArray.recycle();
        }
        // The cache folder is created at once, so download tasks can write into it without
        // checking first.
        imageCachePath = context.getCacheDir() + File.separator
                + "newsimage" + File.separator;
        File imageCacheDir = new File(imageCachePath);
        if (!imageCacheDir.exists()) {
            imageCacheDir.mkdirs();
        }
        adapter = new NewsTouTiaoAdapter(this);
        items = new ArrayList();
        footerView = inflate(getContext(), R.layout.newstitem_more, null);
        firstLoad = true;
        // The footer is added before setAdapter, which ListView required before API 19.
        addFooterView(footerView);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(this);
        setOnScrollListener(this);
        setAdapter(adapter);
    }

    /**
     * One download listener is created on first use and then shared by every later task.
     */
    protected void loadImage(DownloadTask task) {
        if (imageLoadCallback == null) {
            imageLoadCallback = new NewsTouTiaoDownloadListener(this,
                    null);
        }
        TaskManager.getInstance().startWorker(task, imageLoadCallback);
    }

    @Override
    protected void parseStruct(DataStruct result) {
        KeyValueResult ctrlResult = (KeyValueResult) result;
        columnName = ctrlResult.getValue("columnName");
        totalCount = Integer
                .parseInt(ctrlResult.getValue("total"));
        pageCount = Integer.parseInt(ctrlResult
                .getValue("pages"));
        currentPage = Integer.parseInt(ctrlResult
                .getValue("currentPage"));
        String[] ids = ctrlResult.getValues("seq");
        String[] titles = ctrlResult.getValues("title");
        String[] times = ctrlResult.getValues("ctime");
        String[] contents = ctrlResult
                .getValues("source");
        String[] sources = ctrlResult.getValues("url");
        String[] imagePaths = ctrlResult.getValues("imgurl");
        if (imagePaths != null) {
            downloadImages(imagePaths);
        }
        itemCount = ctrlResult.getCount();
        // This local variable hides the field. Types 1 and 0 use fixed names, type 2 uses the name
        // from the reply, and any other type leaves it null, which turns off the read lookup
        // below.
        String columnName = null;
        if (1 == columnType) {
            columnName = "\u81ea\u9009\u80a1";
        } else if (columnType == 0) {
            columnName = "\u6bcf\u65e5\u7cbe\u9009";
        } else if (2 == columnType) {
            columnName = this.columnName;
        }
        for (int i = 0; i < itemCount; i++) {
            NewsTouTiaoItem item = new NewsTouTiaoItem(this);
            item.setSource(ids[i]);
            item.setTitle(titles[i].trim());
            item.setPublishTime(times[i]);
            item.setLocalPath(contents[i]);
            item.setSummary(sources[i]);
            if (imagePaths != null && i < imagePaths.length) {
                item.setImageUrl(imagePaths[i]);
                item.setImageName(getFileName(imagePaths[i]));
            }
            // The position is the page number of the reply, so the lookup below runs only for
            // pages up to 4; items of page 5 keep their default read state.
            item.setPosition(currentPage);
            if (item.getPublishTime() != null && columnName != null
                    && item.getPosition() <= 4) {
                try {
                    long timeUsed = System.currentTimeMillis();
                    // The lookup uses the numeric source id together with the column name. 0 marks
                    // the item unread and 2 marks it read, while other results leave the default.
                    // A non-numeric id throws, and the catch only logs it.
                    int read = AppHelper.queryInt(
                            Integer.parseInt(item.getSource()), columnName);
                    timeUsed = System.currentTimeMillis() - timeUsed;
                    if (read == 0) {
                        item.setRead(false);
                    } else if (read == 2) {
                        item.setRead(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            items.add(item);
        }
    }


    /**
     * One NewsListHandler is created on first use and reused for every later request.
     */
    public void requestData(String url) {
        if (responseHandler == null) {
            responseHandler = new NewsListHandler();
        }
        requestedImages.clear();
        loadData(url, responseHandler);
    }

    private String buildNextPageUrl() {
        StringBuffer url = new StringBuffer(title);
        int posi1 = url.lastIndexOf("_");
        int posi2 = url.lastIndexOf("/");
        if (posi1 < url.length() && posi1 > 0 && posi1 < posi2
                && posi2 < url.length()) {
            posi1++;
            url.replace(posi1, posi2, String.valueOf(currentPage + 1));
        }
        return url.toString();
    }

    /**
     * Duplicates are detected by file name rather than by URL, so two URLs that end in the same
     * name are fetched once.
     */
    public void queueImageDownload(String path, String name) {
        if (!requestedImages.contains(name)) {
            DownloadTask task = new DownloadTask();
            task.setDirectory(imageCachePath);
            task.setUrl(path);
            task.setFileName(name);
            loadImage(task);
            requestedImages.add(name);
        }
    }

    protected void requestRefresh() {
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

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
    }

    @Override
    public void onForeground() {
        if (firstLoad) {
            deleteExpiredImage();
        }
        if (title != null) {
            if (!firstLoad && !refreshPending) {
                long now = new Date().getTime();
                // refresh when the list is older than five minutes, unless an item was just opened
                if (!itemClicked && now - lastRefreshTime >= 300000L) {
                    requestRefresh();
                } else if (adapter != null && items != null && items.size() > 0) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        NewsTouTiaoItem item = (NewsTouTiaoItem) items
                                .get(i);
                        // check message read flag
                        if (item.getFlag() != -1) {
                            int state = StatusManager
                                    .getInstance()
                                    .getMessage(item.getFooterIndex())
                                    .getStatus();
                            if (state == 1) {
                                item.setRead(true);
                            } else if (state == 0) {
                                item.setRead(false);
                            }
                        } else {
                            // The same column choice as in parseStruct, so the flags refreshed
                            // here match the ones set when the items were built.
                            String columnName = null;
                            if (1 == columnType) {
                                columnName = "\u81ea\u9009\u80a1";
                            } else if (columnType == 0) {
                                columnName = "\u6bcf\u65e5\u7cbe\u9009";
                            } else if (2 == columnType) {
                                columnName = this.columnName;
                            }
                            // check news read flag
                            if (item.getPublishTime() != null
                                    && columnName != null
                                    && item.getPosition() <= 4) {
                                try {
                                    int read = AppHelper
                                            .queryInt(Integer.parseInt(item
                                                    .getSource()),
                                                    columnName);
                                    if (read == 0) {
                                        item.setRead(false);
                                    } else if (read == 2) {
                                        item.setRead(true);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Posted once, after all flags are updated, rather than once per item.
                    handler.obtainMessage(3).sendToTarget();
                }
            } else {
                // A pending refresh goes through the handler and does not restamp lastRefreshTime;
                // a first load calls requestData at once.
                if (refreshPending) {
                    requestRefresh();
                } else {
                    lastRefreshTime = new Date().getTime();
                    requestData(title);
                }
                firstLoad = false;
                refreshPending = false;
            }
        }
        itemClicked = false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (items == null || items.size() == 0 || position < 0) {
            return;
        }
        itemClicked = true;
        if (adapter != null && adapter.getCount() > position) {
            NewsTouTiaoItem item = (NewsTouTiaoItem) adapter
                    .getNewsItem(position);
            if (item.getFlag() != -1) {
                if (item.getFlag() != 3) {
                    StatusManager.getInstance().onMessageClicked(
                            item.getFooterIndex());
                }
            } else {
                String columnName = null;
                if (1 == columnType) {
                    columnName = "\u81ea\u9009\u80a1";
                } else if (columnType == 0) {
                    columnName = "\u6bcf\u65e5\u7cbe\u9009";
                } else if (2 == columnType) {
                    columnName = this.columnName;
                }
                if (!item.isRead() && columnName != null) {
                    try {
                        // The item is marked read before the views change, so a later redraw keeps
                        // the read look. A missing publish time throws in storeTimedValue, and the
                        // catch only logs it.
                        item.setRead(true);
                        ((TextView) view
                                .findViewById(R.id.item_news_text_title))
                                .setTypeface(Typeface.DEFAULT);
                        ((TextView) view
                                .findViewById(R.id.item_news_text_title))
                                .setTextColor(-8355712);
                        view.findViewById(R.id.item_news_text_summary)
                                .setBackgroundColor(Color.TRANSPARENT);
                        AppHelper.storeTimedValue(Integer.parseInt(item
                                .getSource()), columnName, item
                                .getPublishTime().getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // titles gets the summary of every row, while sources and times get entries only
                // for rows with a source and stay null if no row has one. A row without a publish
                // time stores 0.
                List titles = new ArrayList();
                List times = null;
                List sources = null;
                for (int i = 0; i < adapter.getCount(); i++) {
                    NewsTouTiaoItem tmpItem = (NewsTouTiaoItem) adapter
                            .getNewsItem(i);
                    titles.add(tmpItem.getSummary());
                    if (tmpItem.getSource() != null) {
                        if (sources == null) {
                            sources = new ArrayList();
                            times = new ArrayList();
                        }
                        times.add(tmpItem.getPublishTime() != null ? tmpItem.getPublishTime().getTime() : 0L);
                        sources.add(tmpItem.getSource());
                    }
                }
                NewsSelection content = new NewsSelection();
                content.setPosition(position);
                content.setTitles(titles);
                content.setSources(sources);
                content.setTimes(times);
                content.setTitle(getContext().getResources().getString(
                        R.string.news_item_title_name));
                content.setCategory(columnName);
                content.setSelectable(false);
                // The payload travels as the runtime parameter of the message and not as its body.
                DataMessage msg = new DataMessage(1, 2704);
                RequestBody body = new RequestBody(24,
                        null);
                body.setPayload(content);
                msg.setRuntimeParam(body);
                AppHelper.sendDataMessage(msg);
            }
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // The loader is stopped before the cleanup thread starts, so no download is left running
        // when the view goes away.
        stopLoader();
        deleteExpiredImage();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (isRequesting()) {
            return;
        }
        if (totalCount > currentCount
                && getLastVisiblePosition() == currentCount) {
            requestData(buildNextPageUrl());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int status) {
        switch (status) {
        case OnScrollListener.SCROLL_STATE_FLING:
            break;
        }

    }

    @Override
    public void parseRuntimeParam(RequestBundle param) {
        if (param.getType() == 19) {
            String value = (String) param.getValue();
            title = value;
            requestRefresh();
        }
    }

    @Override
    public void unlock() {

    }

    /**
     * Each call starts a new thread that runs TaskParam with this view.
     */
    public void deleteExpiredImage() {
        new Thread(new TaskParam(this)).start();
    }

    /**
     * The age is in seconds. Under 120 it always shows 1, under 3600 it shows minutes, and under
     * 86400 hours, so 7500 shows 2. Under 30 days it shows days, and after that a yyyy-MM-dd date.
     * A null date gives "", and a future date has a negative age and shows 1.
     */
    public static String getRefreshShowTime(Context context, Date date) {
        String result = "";
        if (date != null) {
            long interval = (new Date().getTime() - date.getTime()) / 1000;
            if (interval < 120) {
                result = String.format(context.getResources().getString(
                        R.string.news_refresh_show_time_minute1), 1);
            } else if (interval < 3600) {
                result = String.format(context.getResources().getString(
                        R.string.news_refresh_show_time_minute1), interval / 60);
            } else if (interval < 86400) {
                result = String.format(context.getResources().getString(
                        R.string.news_refresh_show_time_minute), interval / 3600);
            } else if (interval < 2592000) {
                result = String.format(context.getResources().getString(
                        R.string.news_refresh_show_time_day),
                        interval / 86400);
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                        Locale.CHINA);
                result = sdf.format(date);
            }
        }
        return result;
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE, so an existing file is overwritten. getBytes uses the
     * platform default charset, and the finally block closes the stream even when the write fails.
     */
    public void saveToData(String filename, String str)
            throws IOException {
        FileOutputStream fos = getContext().openFileOutput(filename, 0);
        try {
            fos.write(str.getBytes());
        } finally {
            fos.close();
        }
    }

    /**
     * The appdata folder is not created here, so FileOutputStream throws FileNotFoundException, an
     * IOException, when it is missing.
     */
    public void saveToSDCard(String filename, String str)
            throws IOException {
        File file = new File(Environment.getExternalStorageDirectory().getPath()
                + File.separator + "appdata" + File.separator
                + filename);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(str.getBytes());
        } finally {
            fos.close();
        }
    }
}
