/*
 * A detail view that shows one push message at a time from a list handed in by other code, with
 * next and previous buttons to step through it. Other classes fill msgList and totalCount and set
 * the current index through the static accessors, then call showMessage. onClick moves
 * msgPosition, shows that message and calls setMsgPostion to refresh the button states. Showing an
 * unread message sends a read-receipt request on the shared executor and adds the message's title
 * to a comma-joined id string in settings, which the list page later reads. parseJsonString reads
 * the receipt response.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PushMessageContentView;
import unnamed.PushMessageRequest;
import unnamed.PushMessageState;
import unnamed.PushMessageInfo;
import unnamed.PushMessageRequestParams;
import unnamed.DebugLog;
import unnamed.PushRegistry;
import unnamed.SettingsReader;
import unnamed.AppHelper;
import unnamed.ExecutorHolder;

public class PushMessageContentPageQueue extends RelativeLayout implements View.OnClickListener {

	/**
	 * Starts at -1, before any message is shown; onClick changes it before fetching, so it always
	 * names the message on screen.
	 */
	private int msgPosition = -1;
	private ArrayList msgList = null;
	/**
	 * Set apart from msgList by setTotalCount; hasNext and the button states trust this count, not
	 * msgList.size(), so the two must match for getMessageAt to stay in range.
	 */
	private int totalCount;
	private PushMessageContent contentView;
	private ImageView nextButton;
	private ImageView prevButton;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Passed to PushMessageRequest as its first argument, which the requestInBackground accessor
	 * calls url; unreadTip is only exposed through its accessor.
	 */
	private String readTip;
	private String unreadTip;
	private PushMessageState loader = null;

	public static final String KEY_R = "r";
	public static final String KEY_MSG = "msg";
	public static final int KEY_FAIL = -1;
	public static final int KEY_SUCSS = 1;

	public PushMessageContentPageQueue(Context context) {
		super(context);
	}

	public PushMessageContentPageQueue(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PushMessageContentPageQueue(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private PushMessageInfo getMessageAt(int i) {
		return (PushMessageInfo) msgList.get(i);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Needs the inflated children, so it runs from onFinishInflate; the buttons and content view
	 * are null before that, and onClick or showMessageInternal would throw.
	 */
	private void initViews() {
		readTip = getContext().getResources().getString(R.string.msg_read_request);
		unreadTip = getContext().getResources().getString(R.string.msg_unread_tip);
		nextButton = (ImageView) findViewById(R.id.pushmsgcontentnext);
		prevButton = (ImageView) findViewById(R.id.pushmsgcontentprev);
		nextButton.setOnClickListener(this);
		prevButton.setOnClickListener(this);
		contentView = (PushMessageContent) findViewById(R.id.pushmsgcontentweb);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -1);
		// A zero-sized PushMessageContentView is built around this queue and added as a child.
		PushMessageContentView queueView = new PushMessageContentView(this,
				getContext());
		queueView.setHeight(0);
		queueView.setWidth(0);
		addView(queueView);
		((TextView) findViewById(R.id.pushmsgcontenttitle)).setText("消息详情");
	}

	/**
	 * The "hl" type loads getContent() as a URL and "pt" loads it as inline content; any other
	 * type leaves the content view showing the previous message, though the read receipt below
	 * still runs.
	 */
	private void showMessageInternal(final PushMessageInfo msg) {
		String msgType = msg.getType();

		String contentUrl = msg.getContent();
		String source = "来源:" + msg.getSummary() + "   发布时间:"
				+ dateFormat.format(new Date(msg.getTimestamp()));
		String publishDate = msg.getDate();
		// Null is replaced with an empty string so the content view always gets a non-null date.
		if (publishDate == null) {
			publishDate = "";
		}

		if ("hl".equals(msgType)) {

			contentView.loadURL(contentUrl, source, publishDate);
		} else if ("pt".equals(msgType)) {
			contentView.loadContent(contentUrl, source, publishDate);
		}
		// 已读消息
		if (msg.getStatus() == 0) {
			postRequest(readTip, new PushMessageRequestParams(getCurrentUserId(), msg.getTitle()));
			String ids = SettingsReader.getValue(
					getContext(),
					"_sp_readed_push_msgids",
					"_key_readed_push_msgid");
			String temp;
			// Builds the stored list: stored "a,b" plus title "c" gives "a,b,c"; a null or empty
			// value gives just "c".
			if (ids != null && !"".equals(ids)) {
				temp = ids + "," + msg.getTitle();
			} else {
				temp = msg.getTitle();
			}
			SettingsReader
					.putValue(getContext(), "_sp_readed_push_msgids",
							"_key_readed_push_msgid", temp);
		}
	}

	/**
	 * Runs the request on the shared executor, so the network call stays off the calling thread.
	 */
	private void postRequest(String readTip2, PushMessageRequestParams params) {
		PushMessageRequest task = new PushMessageRequest(this, readTip2, params);
		ExecutorHolder.getExecutor().execute(task);
	}

	private boolean hasNext() {
		// With totalCount 5, position 3 gives true and position 4 gives false.
		return msgPosition + 1 < getTotalCount();
	}

	private boolean hasPrevious() {
		return msgPosition - 1 >= 0;
	}

	private void disablePrev() {
		prevButton.setEnabled(false);
	}

	private void disableNext() {
		nextButton.setEnabled(false);
	}

	private void enablePrev() {
		prevButton.setEnabled(true);
	}

	private void enableNext() {
		nextButton.setEnabled(true);
	}

	/**
	 * Returns "-1" when there is no session, the session is anonymous, or its user info is empty;
	 * otherwise the text before the first carriage return, so "1234\rx" gives "1234".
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

	public int getMsgPostion() {
		return msgPosition;
	}

	/**
	 * Each disable/enable pair is mutually exclusive, so the order of checks does not matter; with
	 * totalCount 1 and position 0 both buttons end disabled, and position 2 of 5 enables both.
	 */
	public void setMsgPostion(int msgPostion) {
		this.msgPosition = msgPostion;
		if (msgPostion == 0) {
			disablePrev();
		}
		if (msgPostion == getTotalCount() - 1) {
			disableNext();
		}
		if (msgPostion != 0) {
			enablePrev();
		}
		if (msgPostion != getTotalCount() - 1) {
			enableNext();
		}
	}

	public int getTotalCount() {
		return totalCount;
	}

	@Override
	public void onClick(View v) {
		// The guard is checked first, so a click at either end does nothing, even if the button
		// was left enabled.
		if (v == nextButton&&hasNext()) {
			showMessageInternal(getMessageAt(++msgPosition));
			setMsgPostion(msgPosition);
		} else if (v == prevButton&&hasPrevious()) {
			showMessageInternal(getMessageAt(--msgPosition));
			setMsgPostion(msgPosition);
		}
	}

	/**
	 * Returns true whenever jsonStr is non-null, parses as JSON and r is not -1. A missing "r"
	 * counts as failure because it defaults to KEY_FAIL. A JSONException is printed, and
	 * unparseable text returns false.
	 */
	public boolean parseJsonString(String jsonStr) {
		boolean isSuccess = false;
		if (jsonStr != null) {
			isSuccess = true;
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				int relt = jsonObj.optInt(KEY_R, KEY_FAIL);
				if (KEY_FAIL == relt) {
					// 请求失败
					isSuccess = false;
					String msg = jsonObj.optString(KEY_MSG);
					DebugLog.logDebug("PushMessageContentPageQueue", "已读回执提交失败 : " + msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				isSuccess = false;
			}
		}
		return isSuccess;
	}

	// Static accessors to the queue's state for its view and tasks.
	public static PushMessageInfo getMessageFor(PushMessageContentPageQueue queue, int i) {
		return queue.getMessageAt(i);
	}

	public static int getMsgPosition(PushMessageContentPageQueue queue) {
		return queue.msgPosition;
	}

	public static ArrayList getMsgList(PushMessageContentPageQueue queue) {
		return queue.msgList;
	}

	public static void setMsgList(PushMessageContentPageQueue queue, ArrayList msgList) {
		queue.msgList = msgList;
	}

	public static int getTotalCount2(PushMessageContentPageQueue queue) {
		return queue.totalCount;
	}

	public static void setTotalCount(PushMessageContentPageQueue queue, int totalCount) {
		queue.totalCount = totalCount;
	}

	public static ImageView getNextButton(PushMessageContentPageQueue queue) {
		return queue.nextButton;
	}

	public static ImageView getPrevButton(PushMessageContentPageQueue queue) {
		return queue.prevButton;
	}

	public static String getReadTip(PushMessageContentPageQueue queue) {
		return queue.readTip;
	}

	public static String getUnreadTip(PushMessageContentPageQueue queue) {
		return queue.unreadTip;
	}

	public static void requestInBackground(PushMessageContentPageQueue queue, String url, PushMessageRequestParams params) {
		queue.postRequest(url, params);
	}

	public static void showMessage(PushMessageContentPageQueue queue, PushMessageInfo msg) {
		queue.showMessageInternal(msg);
	}
}
