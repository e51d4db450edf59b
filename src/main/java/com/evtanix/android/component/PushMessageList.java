/*
 * A pull-to-refresh list of push messages for one forum filter, which opens the detail page when
 * an item is tapped. onFinishInflate wires the adapter, listeners, empty view and timeout Timer.
 * The first onForeground decides access from the filter and starts a request through
 * requestDataByForumId; PushMessageRefreshTask runs on the shared executor and, with the handler,
 * uses the static accessors to parse responses, replace pushList, advance pageIndex, toggle
 * loading and arm or cancel the 20-second timeout. Each onForeground also syncs read state from
 * the comma-joined id string the detail page writes to settings. Without access, messages under a
 * day old are withheld and a tip may be shown.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.PullToRefreshExpandableListView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushMessageHandler;
import unnamed.PushMessageListRefresh;
import unnamed.PushMessageAdapter;
import unnamed.PushMessageState;
import unnamed.PushListPosition;
import unnamed.PushMessageInfo;
import unnamed.PushMessageRefreshTask;
import unnamed.RequestTimeoutTask;
import unnamed.PushMessageFilterItem;
import unnamed.PushMessageRequestParams;
import unnamed.PageView;
import unnamed.DebugLog;
import unnamed.OnRefreshListener;
import unnamed.PushRegistry;
import unnamed.DataMessage;
import unnamed.RequestBundle;
import unnamed.SettingsReader;
import unnamed.AppHelper;
import unnamed.ExecutorHolder;

public class PushMessageList extends PullToRefreshExpandableListView
		implements AdapterView.OnItemClickListener, PageView, OnRefreshListener {

	/**
	 * The two tip-dialog constants below reuse the values 1 and 2, so a what value of 1 or 2 has
	 * two names.
	 */
	public final static int WHAT_UPDATELISTVIEW = 1;
	public final static int WHAT_SHOWNOTICE = 2;
	public final static int WHAT_PROGRESSDIALOG_SHOW = 3;
	public final static int WHAT_PROGRESSDIALOG_CANCEL = 4;
	public final static int WHAT_SHOWNOTICE_OUTTIME = 5;
	public static final int WHAT_SHOW_TIP_DIALOG_ZSQK = 0x1;
	public static final int WHAT_SHOW_TIP_DIALOG_FHLC = 0x2;

	public static final String KEY_DATA = "data";
	public static final String KEY_RID = "rid";
	public static final String KEY_MSGID = "msgid";
	public static final String KEY_AUTHOR = "author";
	public static final String KEY_INTRO = "intro";
	public static final String KEY_FORUM = "forum";
	public static final String KEY_PFORUM = "pforum";
	public static final String KEY_SENDER = "sender";
	public static final String KEY_EXPRESS = "express";
	public static final String KEY_CSHOW = "cshow";
	public static final String KEY_TOTALPAGE = "totalpage";
	public static final String KEY_TOTALELEM = "totalelem";
	public static final String KEY_PAGE = "page";
	public static final String KEY_CV = "cv";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_CREATETIME = "createtime";
	public static final String KEY_TITLE = "title";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_ANNEX = "annex";
	/* 返回码 */
	public static final String KEY_MSG = "msg";
	public static final String KEY_READ = "read";
	public static final String KEY_R = "r";
	public static final int KEY_FAIL = -1;
	public static final int KEY_SUCSS = 1;

	/**
	 * Null until requestDataByForumId runs with a logged-in user; tasks read it through
	 * getRequest.
	 */
	private PushMessageRequestParams request;
	private Context context;
	private String requestDate;
	private PushMessageAdapter adapter;
	private int currentPage;

	/**
	 * Cleared after the first request in onForeground and never set back in this class, so later
	 * foregrounds only resync read state.
	 */
	private boolean needsRefresh = true;
	/**
	 * Reset to 1 by a pull refresh (state 1) and advanced through incrementPageIndex by the
	 * loading code.
	 */
	private int pageIndex = 1;
	private ArrayList pushList = new ArrayList();
	private boolean hasAuthority = true;

	private boolean loading = false;
	/**
	 * Created in onFinishInflate, cancelled and nulled in onRemove, and recreated in onForeground;
	 * while it is null, scheduleTimerTask does nothing.
	 */
	private Timer timer;

	private RequestTimeoutTask timerTask;

	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private Handler handler = new PushMessageHandler(this);

	private AlertDialog tipDialog;

	private PushMessageFilterItem childForumStruct;

	private LayoutInflater inflater = null;
	private TextView emptyView = null;
	private FrameLayout.LayoutParams emptyLayoutParams = null;
	private String emptyText = "暂无数据";

	/**
	 * Stays 0 unless setmPushChildForumStruct matches a parent id; with 0, showTipNotice sends no
	 * message.
	 */
	private int noticeType;

	public PushMessageList(Context context) {
		super(context);
	}

	public PushMessageList(Context context, int mode) {
		super(context, mode);
	}

	public PushMessageList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		context = getContext();
		inflater = LayoutInflater.from(context);

		setOnRefreshListener(this);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		adapter = new PushMessageAdapter(this, getContext());
		listView.setAdapter(adapter);
		// Load-more starts off and is turned on only through setLoadMoreEnabled.
		checkLastItem = false;

		emptyView = (TextView) inflater.inflate(R.layout.layout_error_recruit, null);
		emptyLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		emptyLayoutParams.gravity = Gravity.CENTER;
		emptyView.setText(emptyText);
		emptyView.setTextColor(0xffffffff);
		emptyView.setBackgroundColor(0xFF000000);

		// Cancels any earlier Timer before replacing it, so its background thread does not linger.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer("timer_PushMessageList");
	}

	@Override
	public ListView createRefreshableView(Context context,
			AttributeSet attrs) {
		ListView lv = new ListView(context, attrs);
		lv.setId(android.R.id.list);
		return lv;
	}

	/**
	 * Always returns a state with a non-null message list and position holder; a null or empty
	 * response yields both empty. When r is -1, the msg text is stored as the request URL and no
	 * messages are read. getString throws JSONException if msg or data is missing.
	 */
	private PushMessageState parseResponse(String response) throws JSONException {

		PushMessageState state = new PushMessageState(this);
		ArrayList messages = new ArrayList();
		state.setMessages(messages);
		PushListPosition positions = new PushListPosition(this);
		state.setCurrent(positions);
		if (response == null || "".equals(response)) {
			return state;
		}
		JSONObject root = new JSONObject(response);
		int resultCode = root.optInt(KEY_R, KEY_FAIL);
		if (KEY_FAIL == resultCode) {
			String url = root.getString(KEY_MSG);
			state.setRequestUrl(url);
		} else {
			String data = root.getString(KEY_DATA);
			JSONArray json = new JSONArray(data);

			for (int i = 0; i < json.length(); i++) {
				PushMessageInfo msg = new PushMessageInfo(this);
				// Fields are filled from keys that differ from the setter names (msgid into title,
				// title into content); the detail page's URL and read ids, and the read sync here,
				// depend on this exact pairing.
				JSONObject object = json.getJSONObject(i);
				msg.setMsgId(object.optString(KEY_RID));
				msg.setTitle(object.optString(KEY_MSGID));
				msg.setContent(object.optString(KEY_TITLE));
				msg.setSender(object.optString(KEY_AUTHOR));
				msg.setSummary(object.optString(KEY_SOURCE));
				msg.setIcon(object.optString(KEY_SENDER));
				msg.setTimestamp(object.optLong(KEY_CREATETIME));
				msg.setStatus(object.optInt(KEY_READ));
				msg.setType(object.optString(KEY_CV));
				msg.setDate(object.optString(KEY_CONTENT));
				msg.setSource(object.optString(KEY_ANNEX));
				msg.setLink(object.optString(KEY_FORUM));
				msg.setCategory(object.optString(KEY_PFORUM));
				msg.setAuthor(object.optString(KEY_INTRO));
				msg.setExtra(object.optString(KEY_EXPRESS));
				messages.add(msg);
			}
			String page = root.optString(KEY_PAGE);

			// optString returns "" for a missing page, which takes the fallback: 7 parsed messages
			// give firstVisible 1 and lastVisible 7.
			if (page != null && !"".equals(page)) {
				JSONObject pageObj = new JSONObject(page);
				positions.firstVisible = pageObj.optInt(KEY_TOTALPAGE);
				positions.lastVisible = pageObj.optInt(KEY_TOTALELEM);
			} else {
				positions.firstVisible = 1;
				positions.lastVisible = messages.size();
			}
		}
		return state;
	}


	@Override
	public void onItemClick(AdapterView parent, View view, int index, long id) {
		DataMessage action = new DataMessage(1, 2063);
		ArrayList messages;

		if (hasAuthority) {
			messages = pushList;
		} else {
			PushMessageInfo currentMsg = (PushMessageInfo) pushList.get(index);
			long timestamp = currentMsg.getTimestamp();
			long currentTime = new Date().getTime();
			// 一天以内的消息不能查看，只弹出提示
			if (currentTime - timestamp <= 24 * 60 * 60 * 1000) {
				showTipNotice();
				return;
			}
			messages = new ArrayList();
			for (Iterator i = pushList.iterator(); i.hasNext();) {
				PushMessageInfo pushMsg = (PushMessageInfo) i.next();
				if (currentTime - pushMsg.getTimestamp() > 24 * 60 * 60 * 1000) {
					messages.add(pushMsg);
				}
			}
			// The tapped message passed the age check against the same currentTime, so it is in
			// the filtered list and the index is never -1.
			index = messages.indexOf(currentMsg);
		}
		Bundle bundle = new Bundle();
		bundle.putInt("index", index);
		bundle.putSerializable("list", messages);
		RequestBundle requestr = new RequestBundle(0xC, bundle);
		action.setParam(requestr);
		// The bundle carries the start index and list the detail page pages through.
		AppHelper.executeAction(action);

	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public void onRemove() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {

	}

	public void setHasAuthority(boolean hasAuthority) {
		this.hasAuthority = hasAuthority;
	}

	@Override
	public void onForeground() {
		if (timer == null) {
			timer = new Timer("timer_PushMessageList");
		}

		if (needsRefresh) {

			String fid = "";
			String parentId = "";
			String read = "-1";

			if (childForumStruct != null) {
				fid = childForumStruct.getForumId();
				parentId = childForumStruct.getParentId();
				read = childForumStruct.getReadFlag();
				// Access is withheld only when the forum type is not 1 and a parent id is set.
				if (childForumStruct.getForumType() != 1 && !parentId.equals("")) {
					setHasAuthority(false);
				} else {
					setHasAuthority(true);
				}
			} else {
				setHasAuthority(true);
			}

			requestDataByForumId(fid, parentId, read);
			needsRefresh = false;
		}
		// 同步已读状态
		String ids = SettingsReader.getValue(getContext(), "_sp_readed_push_msgids",
				"_key_readed_push_msgid");
		if (ids != null) {
			// Matching is an exact test against each id in the comma-joined string of read ids
			// stored by the detail page.
			List readIds = Arrays.asList(ids.split(","));
			for (int i = 0; i < pushList.size(); i++) {
				String title = ((PushMessageInfo) pushList.get(i)).getTitle();
				if (title != null && !"".equals(title) && readIds.contains(title)) {
					// A read flag of "0" shows only unread messages, so newly read ones are
					// removed; i-- keeps the next element from being skipped, e.g. removing index
					// 2 of 5 moves the old index 3 to 2.
					if (childForumStruct != null && childForumStruct.getReadFlag().equals("0")) {
						pushList.remove(i);
						i--;
					} else {
						((PushMessageInfo) pushList.get(i)).setStatus(1);
					}
				}
			}
			if (adapter != null) {
				// The list redraw is posted to the handler, so it happens on the handler's thread.
				handler.post(new PushMessageListRefresh(this));
			}
		}

	}

	/**
	 * Does nothing for a logged-out or anonymous user (id "-1"); otherwise requests pages of 20
	 * starting three months back.
	 */
	public void requestDataByForumId(String fid, String parentId, String read) {
		DebugLog.logDebug("PushMessageList", "fid=" + fid + "  read=" + read);
		if (!"-1".equals(getCurrentUserId())) {
			request = new PushMessageRequestParams(getCurrentUserId(),
					getStartDate(),
					20,
					fid, parentId, read);
			showLoadingMan();
			updatePullState();
		}
	}

	private void updatePullState() {
		ExecutorHolder.getExecutor().execute(new PushMessageRefreshTask(this, null));
	}

	// 三个月前的日期
	private String getStartDate() {
		DateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		Calendar now = new GregorianCalendar();
		// GregorianCalendar is lenient by default, so a negative month rolls into the previous
		// year. February minus 3 gives November of the prior year. The day is clamped to the
		// target month's length: May 31 becomes the last day of February.
		now.add(Calendar.MONTH, -3);
		return formatter.format(now.getTime());
	}

	@Override
	public void onRefresh(int state) {
		switch (state) {
			case 1: // 刷新
				loading = true;
				pageIndex = 1;
				break;
			default:
				break;
		}
		updatePullState();
	}

	/**
	 * Arms a 20-second timeout; each call replaces timerTask, so cancelTimerTask can only reach
	 * the most recent task.
	 */
	private void scheduleTimerTask() {
		if (timer != null) {
			timerTask = new RequestTimeoutTask(this);
			timer.schedule(timerTask, 20000L);
		}
	}

	private void cancelTimerTask() {
		if (timer != null && timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	@Override
	public void parseRuntimeParam(RequestBundle param) {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	public void setmPushChildForumStruct(PushMessageFilterItem pushChildForumStruct) {
		// Parent ids other than the two matched keep the previous noticeType.
		this.childForumStruct = pushChildForumStruct;
		String id = pushChildForumStruct.getParentId();
		if ("996012".equals(id)) {
			noticeType = WHAT_SHOW_TIP_DIALOG_ZSQK;
		} else if ("800001".equals(id)) {
			noticeType = WHAT_SHOW_TIP_DIALOG_FHLC;
		}

	}

	/*
	 * 显示提示
	 */
	private void showTipNotice() {
		// A missing setting returns the default 10000, so the tip shows only when qs_type is
		// exactly 1, and not while a tip dialog is still showing.
		boolean showable = AppHelper.getSettings().
				getInt("qs_type", 10000) == 1;
		if (showable && (tipDialog == null || !tipDialog.isShowing())) {
			// The what values sent equal the noticeType constants (1 and 2), and handler receives
			// them on its own thread's queue.
			switch (noticeType) {
				case WHAT_SHOW_TIP_DIALOG_ZSQK:
					handler.obtainMessage(WHAT_UPDATELISTVIEW).sendToTarget();
					break;
				case WHAT_SHOW_TIP_DIALOG_FHLC:
					handler.obtainMessage(WHAT_SHOWNOTICE).sendToTarget();
					break;
			}
		}
	}

	private void updateEmptyView() {
		if (pushList != null && pushList.size() > 0) {
			// The view is always removed before being re-added, so it is never attached twice;
			// removing a view that is not a child does nothing.
			refreshableViewHolder.removeView(emptyView);
		} else {
			refreshableViewHolder.removeView(emptyView);
			refreshableViewHolder.addView(emptyView, emptyLayoutParams);
			refreshableViewHolder.setBackgroundColor(0xFF000000);
		}
	}

	/**
	 * Same rule as the detail page: "-1" without a named session, otherwise the user info up to
	 * the first carriage return.
	 */
	private String getCurrentUserId() {
		String useId = "-1";
		PushRegistry userInfo = AppHelper.getSessionInfo();
		if (userInfo != null && !userInfo.isAnonymous()) {
			String userS = userInfo.getUserInfo();
			if (userS != null && !"".equals(userS)) {
				int index = userS.indexOf("\r");
				useId = userS.substring(0, index < 0 ? userS.length() : index);
			}
		}
		return useId;
	}

	// Static accessors to the list's state for its tasks and handlers.
	public static void cancelTimerFor(PushMessageList list) {
		list.cancelTimerTask();
	}

	public static void scheduleTimerFor(PushMessageList list) {
		list.scheduleTimerTask();
	}

	public static PushMessageAdapter getAdapter(PushMessageList list) {
		return list.adapter;
	}

	public static Context getContext2(PushMessageList list) {
		return list.context;
	}

	public static int getCurrentPage(PushMessageList list) {
		return list.currentPage;
	}

	public static void setCurrentPage(PushMessageList list, int currentPage) {
		list.currentPage = currentPage;
	}

	public static SimpleDateFormat getDateFormat(PushMessageList list) {
		return list.dateFormat;
	}

	public static Handler getHandler(PushMessageList list) {
		return list.handler;
	}

	public static int getPageIndex(PushMessageList list) {
		return list.pageIndex;
	}

	public static void setPageIndex(PushMessageList list, int pageIndex) {
		list.pageIndex = pageIndex;
	}

	public static void incrementPageIndex(PushMessageList list) {
		list.pageIndex++;
	}

	public static ArrayList getPushList(PushMessageList list) {
		return list.pushList;
	}

	public static void setPushList(PushMessageList list, ArrayList pushList) {
		list.pushList = pushList;
	}

	public static PushMessageRequestParams getRequest(PushMessageList list) {
		return list.request;
	}

	public static String getRequestDate(PushMessageList list) {
		return list.requestDate;
	}

	public static void setRequestDate(PushMessageList list, String requestDate) {
		list.requestDate = requestDate;
	}

	public static AlertDialog getTipDialog(PushMessageList list) {
		return list.tipDialog;
	}

	public static void setTipDialog(PushMessageList list, AlertDialog tipDialog) {
		list.tipDialog = tipDialog;
	}

	public static boolean hasAuthority(PushMessageList list) {
		return list.hasAuthority;
	}

	public static boolean isLoading(PushMessageList list) {
		return list.loading;
	}

	public static void setLoading(PushMessageList list, boolean loading) {
		list.loading = loading;
	}

	public static PushMessageState parseResponseFor(PushMessageList list, String response) throws JSONException {
		return list.parseResponse(response);
	}

	/**
	 * Load-more is driven by the base class's checkLastItem flag.
	 */
	public static void setLoadMoreEnabled(PushMessageList list, boolean enabled) {
		list.checkLastItem = enabled;
	}

	public static void setRefreshEnabled(PushMessageList list, boolean enabled) {
		list.setPullToRefreshEnabled(enabled);
	}

	public static void updateEmptyViewFor(PushMessageList list) {
		list.updateEmptyView();
	}
}
