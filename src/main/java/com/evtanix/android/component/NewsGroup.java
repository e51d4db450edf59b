/*
 * Shows a paged news list whose request URL is held in `title`. Pages are requested through a
 * GroupInfoHandler, and parseStruct appends each page's rows as NewsGroupItem objects with their
 * read state. Status callbacks post numbered messages to a NewsGroupHandler. Scrolling to the
 * footer requests the next page by rewriting the page number in the URL. onForeground chooses
 * between a first load, a posted refresh, a timed refresh and a recheck of read flags. A click
 * marks the item read and sends a show-frame request with every row's summary, id and time.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ChoiceData;
import unnamed.DataStruct;
import unnamed.GroupInfoHandler;
import unnamed.InfoHandler;
import unnamed.KeyValueData;
import unnamed.NewsGroupAdapter;
import unnamed.NewsGroupHandler;
import unnamed.NewsGroupItem;
import unnamed.PageLifecycle;
import unnamed.PushService;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StyleableIds;

public class NewsGroup extends NewsBase implements AbsListView.OnScrollListener,
	AdapterView.OnItemClickListener, PageLifecycle {

    /**
     * Both counts come from the server. loadedCount grows by itemsInPage on each status 2, and
     * onScrollStateChanged compares the two to decide whether another page exists.
     */
    public int totalCount;
    public int loadedCount;
    public boolean firstLoad;
    public int itemsInPage;
    private String columnName;
    public int currentPage;
    public int pageCount;
    public long lastLoadTime = 0;
    public List items;
    public NewsGroupAdapter adapter;
    public View footerView;
    public int columnType;
    /**
     * Set by status 4 or 5, so that the next onForeground posts a refresh instead of loading the
     * URL.
     */
    protected boolean refreshing = false;
    protected InfoHandler requester;
    /**
     * Set by a row click and cleared at the end of every onForeground, so a click suppresses the
     * timed refresh only on the next return.
     */
    protected boolean userClicked = false;
    private Handler handler = new NewsGroupHandler(this);

    public NewsGroup(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }
 
    public NewsGroup(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    public NewsGroup(Context context) {
	super(context);
    }

    // Replaces the page number between the last '_' and the last '/' with the next page.
    private String buildNextPageUrl() {
	// For example, with "news/list_1/" and currentPage 1, '_' is at index 9 and the last '/' at
	// index 11, so the result is "news/list_2/". A URL without '_' before its last '/' is returned
	// unchanged.
	StringBuffer buffer = new StringBuffer(title);
	int i = buffer.lastIndexOf("_");
	int j = buffer.lastIndexOf("/");
	if (i < buffer.length() && i > 0 && i < j && j < buffer.length()) {
	    buffer.replace(i + 1, j, String.valueOf((currentPage + 1)));
	}
	return buffer.toString();
    }

    /**
     * Returns an empty string when lastTime is null. Under 120 seconds the first format is given
     * 1, and under an hour the same format is given whole minutes, so 150 seconds gives 2. Under a
     * day it gives hours (7200 seconds gives 2), under 30 days it gives days, and beyond that a
     * yyyy-MM-dd date.
     */
    public static String getRefreshShowTime(Context context, Date lastTime) {
	String result = "";
	if (lastTime != null) {
	    Date today = new Date();
	    long mss = (today.getTime() - lastTime.getTime()) / 1000;
	    if (mss < 2 * 60) {
		result = String.format(
			context.getResources().getString(
				2131296666), 1);
	    } else if (mss < 60 * 60) {
		result = String
			.format(context.getResources()
				.getString(
					2131296666),
				mss / 60);
	    } else if (mss < 24 * 60 * 60) {
		result = String.format(
			context.getResources().getString(
				2131296667),
			mss / 3600);
	    } else if (mss < 30 * 24 * 60 * 60) {
		result = String.format(
			context.getResources().getString(
				2131296668), mss
				/ (24 * 3600));
	    } else {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
			Locale.CHINA);
		result = sdf.format(lastTime);
	    }
	}

	return result;
    }

    /**
     * Ignores the message and always returns 0.
     */
    public int OnNotifyProcess(String message) {
	return 0;
    }

    @Override
    protected String getDataKey() {
	return "NewsGroup";
    }

    @Override
    public void onInfoStatusChanged(int status) {
	super.onInfoStatusChanged(status);
	switch (status) {
	case 2:
	    // A page with rows advances loadedCount; for example, two pages of 20 rows make it 40. An
	    // empty page posts no message.
	    if (itemsInPage > 0) {
		loadedCount += itemsInPage;
		handler.obtainMessage(1)
			.sendToTarget();
	    }
	    break;
	// Statuses 4 and 5 are handled identically.
	case 4:
	    refreshing = true;
	    handler.obtainMessage(4)
		    .sendToTarget();
	    break;
	case 5:
	    refreshing = true;
	    handler.obtainMessage(4)
		    .sendToTarget();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onInitAttributes(Context context, AttributeSet attrs) {
	super.onInitAttributes(context, attrs);
	if (context != null && attrs != null) {
	    // Uses the same attribute set as NewsColumn. Values 0, 1 and 2 select the read-state table
	    // in parseStruct, onForeground and onItemClick; -1 means the attribute is absent.
	    TypedArray a = context.obtainStyledAttributes(attrs,
		    StyleableIds.NEWS_COLUMN_ATTRS);
	    columnType = a.getInt(0, -1);
	    a.recycle();
	}
	adapter = new NewsGroupAdapter(this);
	items = new ArrayList();

	// The footer is added before setAdapter, which older Android ListView versions require.
	footerView = inflate(getContext(), 2130903699, null);

	firstLoad = true;
	addFooterView(footerView);
	setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	setOnItemClickListener(this);
	setOnScrollListener(this);
	setAdapter(adapter);
    }

    @Override
    protected void parseStruct(DataStruct data) {
	// The cast is unchecked, and Integer.parseInt throws NumberFormatException when total, pages
	// or currentPage is missing or not numeric.
	KeyValueData keyValueData = (KeyValueData) data;
	columnName = keyValueData.getString("columnName");
	totalCount = Integer.parseInt(keyValueData
		.getString("total"));
	pageCount = Integer.parseInt(keyValueData
		.getString("pages"));
	currentPage = Integer.parseInt(keyValueData
		.getString("currentPage"));
	String[] seqs = keyValueData.getStringArray("seq");
	String[] titles = keyValueData.getStringArray("title");
	String[] dates = keyValueData.getStringArray("ctime");
	String[] sources = keyValueData.getStringArray("source");
	String[] sums = keyValueData.getStringArray("url");
	// Rows are appended and `items` is never cleared here, so successive pages accumulate in one
	// list.
	itemsInPage = keyValueData.getCount();

	// Types 1 and 0 use fixed table names, type 2 uses the column name from the response, and any
	// other type leaves the name null, which skips the read lookup.
	String timeTableName = null;
	if (1 == columnType) {
	    timeTableName = "自选股";
	} else if (columnType == 0) {
	    timeTableName = "每日精选";
	} else if (2 == columnType) {
	    timeTableName = this.columnName;
	}

	for (int i = 0; i < itemsInPage; i++) {
	    NewsGroupItem item = new NewsGroupItem(this);
	    item.setId(seqs[i]);
	    item.setTitle(titles[i].trim());
	    item.setDateString(dates[i]);
	    item.setSource(sources[i]);
	    item.setSummary(sums[i]);
	    // The position is the page number, so read state is looked up only for rows from pages up
	    // to 4.
	    item.setPosition(currentPage);

	    if (item.getDate() != null && timeTableName != null
		    && item.getPosition() <= 4) {
		try {
		    int readedStatus = ServiceFacade.queryInt(
			    Integer.parseInt(item.getId()), timeTableName);
		    // A stored value of 0 means unread and 2 means read; any other value leaves the item's
		    // default.
		    if (readedStatus == 0) {
			item.setRead(false);
		    } else if (readedStatus == 2) {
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
     * The handler is created on first use and reused for every later page.
     */
    public void requestUrl(String url) {
	if (requester == null) {
	    requester = new GroupInfoHandler();
	}
	loadData(url, requester);
    }

    protected void refreshList() {
	handler.obtainMessage(
		2)
		.sendToTarget();
    }

    public String getPageUrl() {
	return null;
    }

    @Override
    protected void layoutChildren() {
	// Exceptions thrown during layout are printed instead of propagating.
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
	// Without a title nothing loads, but userClicked is still cleared at the end.
	if (title != null) {
	    if (firstLoad || refreshing) {
		// A pending refresh takes precedence and only posts message 2. Otherwise the first visit
		// stamps the time and requests the title URL. Both flags are then cleared.
		if (refreshing) {
		    refreshList();
		} else {
		    lastLoadTime = new Date().getTime();
		    requestUrl(title);
		}
		firstLoad = false;
		refreshing = false;
	    } else {
		long currentTime = new Date().getTime();
		// A timed refresh needs no click since the last visit and at least 300000 ms since
		// lastLoadTime; otherwise the read flags of the existing rows are rechecked.
		if (!userClicked
			&& currentTime - lastLoadTime >= 300000L) {
		    refreshList();
		} else if (adapter != null && items != null && items.size() > 0) {
		    int size = items.size();
		    NewsGroupItem stockItem = null;
		    int isRead = 0;
		    for (int i = 0; i < size; i++) {
			stockItem = (NewsGroupItem) items.get(i);
			// Rows with a top index take their read state from the PushService message at their
			// bottom index, where 1 means read and 0 unread; other rows use the same table lookup
			// as parseStruct.
			if (stockItem.getTopIndex() != -1) {
			    isRead = PushService
				    .getInstance()
				    .getMessage(stockItem.getBottomIndex()).getReadStatus();
			    if (isRead == 1) {
				stockItem.setRead(true);
			    } else if (isRead == 0) {
				stockItem.setRead(false);
			    }
			} else {

			    String timeTableName = null;
			    if (1 == columnType) {
				timeTableName = "自选股";
			    } else if (columnType == 0) {
				timeTableName = "每日精选";
			    } else if (2 == columnType) {
				timeTableName = this.columnName;
			    }

			    if (stockItem.getDate() != null
				    && timeTableName != null
				    && stockItem.getPosition() <= 4) {
				try {
				    int readedStatus = ServiceFacade.queryInt(
					    Integer.parseInt(stockItem.getId()),
					    timeTableName);
				    if (readedStatus == 0) {
					stockItem.setRead(false);
				    } else if (readedStatus == 2) {
					stockItem.setRead(true);
				    }
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			}

		    }

		    // Posted once after every row has been rechecked.
		    handler.obtainMessage(
			    3)
			    .sendToTarget();
		}
	    }
	}
	// Cleared on every call, so a click affects only the next onForeground.
	userClicked = false;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
	if (items == null || items.size() == 0 || position < 0) {
	    return;
	}

	userClicked = true;

	if (adapter != null && adapter.getCount() > position) {
	    NewsGroupItem stockItem = adapter.getNewsGroupItem(position);

	    // Push rows with top index 3 report no click.
	    if (stockItem.getTopIndex() != -1) {
		if (stockItem.getTopIndex() != 3) {
		    PushService.getInstance().onMessageClicked(
			    stockItem.getBottomIndex());
		}
	    } else {

		String timeTableName = null;
		if (1 == columnType) {
		    timeTableName = "自选股";
		} else if (columnType == 0) {
		    timeTableName = "每日精选";
		} else if (2 == columnType) {
		    timeTableName = this.columnName;
		}

		// Only unread rows are marked. The row turns grey with a transparent header, and the
		// item's date is stored as the read time. Any exception here is printed and the click
		// continues.
		if (!stockItem.isRead() && timeTableName != null) {
		    try {
			stockItem.setRead(true);

			((TextView) view
				.findViewById(R.id.news_list_item_content))
				.setTypeface(Typeface.DEFAULT);
			((TextView) view
				.findViewById(R.id.news_list_item_content))
				.setTextColor(0xFF808080);
			view.findViewById(R.id.group_item_up).setBackgroundColor(
				Color.TRANSPARENT);

			ServiceFacade.storeTimedValue(
				Integer.parseInt(stockItem.getId()),
				timeTableName, stockItem.getDate().getTime());
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}

		// The lists cover every adapter row, not only the clicked one; the position tells the
		// receiver which row was chosen.
		List summaryList = new ArrayList();
		NewsGroupItem item = null;
		// Hides the totalCount field inside this method.
		int totalCount = adapter.getCount();
		List seqIds = null;
		List times = null;
		for (int i = 0; i < totalCount; i++) {
		    item = adapter.getNewsGroupItem(i);
		    summaryList.add(item.getSummary());

		    // Ids and times are collected only for rows with an id, and stay null if no row has
		    // one. A row without a date gets the time 0, so both lists keep the same rows.
		    if (item.getId() != null) {
			if (seqIds == null) {
			    seqIds = new ArrayList();
			    times = new ArrayList();
			}
			times.add(item.getDate() != null ? item.getDate().getTime() : 0L);
			seqIds.add(item.getId());
		    }
		}

		ChoiceData data = new ChoiceData();
		data.setPosition(position);
		data.setSummaries(summaryList);
		data.setIds(seqIds);
		data.setTimes(times);
		data.setTitle(getContext().getResources().getString(
			2131296689));
		data.setColumnName(timeTableName);
		data.setFlag(false);

		// The ChoiceData travels as the payload of a type-24 param with no data object.
		ShowFrameRequest request = new ShowFrameRequest(
			1, 2704);
		RequestParam param = new RequestParam(
			24, null);
		param.setPayload(data);
		request.setParam(param);
		ServiceFacade.sendRequestMessage(request);
	    }
	}

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
	// Removal stops the loader through the base class.
	stopLoader();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
	    int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
	switch (scrollState) {
	// For example, with totalCount 50 and 20 rows loaded at positions 0 to 19, the footer sits at
	// position 20. When it is the last visible item and no request is running, page currentPage+1
	// is requested.
	case OnScrollListener.SCROLL_STATE_IDLE:
	    // load the next page once the footer becomes visible
	    if (!isRequesting() && totalCount > loadedCount
		    && getLastVisiblePosition() == loadedCount) {
		requestUrl(buildNextPageUrl());
	    }
	    break;
	case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
	    break;
	case OnScrollListener.SCROLL_STATE_FLING:
	    break;
	}

    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
	// Type-19 data must be the URL string; the cast throws for anything else. The URL becomes the
	// title, a refresh message is posted, and then the URL is requested.
	if (param.getType() == 19) {
	    title = (String) param.getData();
	    refreshList();
	    requestUrl(title);
	}
    }

    @Override
    public void unlock() {

    }

}
