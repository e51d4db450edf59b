/*
 * Shows push messages for one forum as a row of tab buttons above a horizontally scrolling set of
 * message lists, one tab and one list per child forum of the chosen category. On the first
 * foreground, onForeground sends the user to login when readAuthority returns "-1". Otherwise
 * checkRequestState either shows the first category from forumData.buildCategories or calls
 * loadData, which parses the account's cached authority and forum JSON (or hands loading to a
 * background task) and posts a refresh. refreshHeader rebuilds the title, tabs and scroller pages
 * from currentForum, and selectedIndex keeps the highlighted tab, the shown page and the
 * foregrounded list in step. Tapping the title or next arrow opens a popup list of forums, and
 * picking a new one rebuilds the header.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.view.PopupView;
import com.evtanix.android.view.ViewScroller;
import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountInfo;
import unnamed.DebugLog;
import unnamed.ExecutorHolder;
import unnamed.LoginRequest;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.PushMessageCategory;
import unnamed.PushMessageCategoryList;
import unnamed.PushMessageDataLoadTask;
import unnamed.PushMessageFilterItem;
import unnamed.PushMessageImageUpTask;
import unnamed.PushMessagePageDismissListener;
import unnamed.PushMessagePageRefreshTask;
import unnamed.PushMessagePageShowEmptyTask;
import unnamed.PushMessageRequestParams;
import unnamed.PushMessageTypeAdapter;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.SessionUser;
import unnamed.ViewScrollerListener;
import unnamed.WidgetTables;

public class PushMessagePage extends LinearLayout implements
		View.OnClickListener, PageLifecycle, AdapterView.OnItemClickListener,
		ViewScrollerListener {
	public static final int KEY_FAIL = -1;
	public static final int KEY_SUCSS = 1;
	public static final int NOAUTHORITY = 0;
	public static final int HASAUTHORITY = 1;
	public static final String DEFAULT_FORUM = "消息列表";
	public static final String UNREAD = "0";
	public static final String READANDUNREAD = "-1";
	public static final String DEFAULT_ALL = "全部";
	public static final String DEFAULT_UNREAD = "未读";
	public static final String KEY_MSG = "msg";
	public static final String KEY_PAGE = "page";
	public static final String KEY_DATA = "data";
	public static final String KEY_RID = "rid";
	public static final String KEY_TITLE = "title";
	public static final String KEY_CONTENT = "content";
	public static final String KEY_CREATETIME = "createtime";
	public static final String KEY_READ = "read";
	public static final String KEY_MSGID = "msgid";
	public static final String KEY_CV = "cv";
	public static final String KEY_SOURCE = "source";
	public static final String KEY_ANNEX = "annex";
	public static final String KEY_AUTHOR = "author";
	public static final String KEY_SENDER = "sender";
	public static final String KEY_CFORUM = "cforum";
	public static final String KEY_FNAME = "fname";
	public static final String KEY_FID = "fid";
	public static final String KEY_R = "r";
	public static final String KEY_TOTALELEM = "totalelem";
	public static final String KEY_TOTALPAGE = "totalpage";
	public static final int WHAT_SHOW_DIALOG = 1;

	private TextView filterView;
	private TextView titleView;
	private Button closeButton;
	private ImageView prevArrow;
	private ImageView nextArrow;
	private LinearLayout tabContainer;
	private ViewScroller viewScroller;
	private int screenWidth;
	/**
	 * Buttons made by createTabButtons, in the same order as currentForum's filter items, so an
	 * index here matches the page at the same index in pageViews and in viewScroller.
	 */
	private List tabButtons;
	private Button selectedTab;
	private int tabWidth;
	private LayoutInflater layoutInflater;
	private DisplayMetrics displayMetrics;
	private Context context;
	WindowManager windowManager;
	/**
	 * PushMessageList pages added to viewScroller by populateViewScroller, indexed like
	 * tabButtons; onForeground and onViewChange read the page at selectedIndex from it.
	 */
	private List pageViews;
	private String pageTitle;
	private PopupView popupView;
	private ListView forumListView;
	/**
	 * Holds the fid description of the category to show; set from the runtime bundle key "pforum"
	 * or by a popup pick, and matched against each category's description.
	 */
	private String preselectedForum = "";
	/**
	 * Child fid (filter hint) whose page should open first; set from the runtime bundle key
	 * "forum" and read only by selectInitialForum.
	 */
	private String preselectedChild = "";
	/**
	 * Index of the current tab and page; reset to 0 when another forum is picked, because the new
	 * forum can have fewer children and pageViews.get(selectedIndex) must stay in range.
	 */
	private int selectedIndex = 0;
	private ArrayList forumList = new ArrayList();
	private PushMessageCategoryList forumData = new PushMessageCategoryList(this);
	private PushMessageTypeAdapter popupAdapter;
	/**
	 * Set true only in the loading branch of checkRequestState, so until then every onForeground
	 * repeats the authority check and request setup.
	 */
	private boolean initialized;
	/**
	 * Comma-joined fids from parseAuthorityData, such as "3,12"; empty until authority JSON is
	 * parsed, in which case parseForumList marks every child NOAUTHORITY.
	 */
	private String authorityIds;
	private PushMessageCategory currentForum;
	/**
	 * Created once, from the first non-"-1" authority, and kept for later calls.
	 */
	private PushMessageRequestParams authRequest;

	public PushMessagePage(Context context) {
		super(context);
		// Fetched here because onFinishInflate reads the screen width from it.
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		initialized = false;
		authorityIds = "";
	}

	public PushMessagePage(Context context, AttributeSet attrs) {
		super(context, attrs);
		windowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		initialized = false;
		authorityIds = "";
	}

	// Static accessors to the page's state.
	public static ImageView getNextArrow(PushMessagePage page) {
		return page.nextArrow;
	}

	public static ImageView getPrevArrow(PushMessagePage page) {
		return page.prevArrow;
	}

	public static ArrayList setForumList(PushMessagePage page,
			ArrayList forumList) {
		page.forumList = forumList;
		return forumList;
	}

	public static ArrayList getForumList(PushMessagePage page) {
		return page.forumList;
	}

	public static void loadAuthorityData(PushMessagePage page, String jsonString)
			throws JSONException {
		page.parseAuthorityData(jsonString);
	}

	public static PushMessageCategoryList loadForumList(PushMessagePage page,
			String jsonText) throws JSONException {
		return page.parseForumList(jsonText);
	}

	public static void showInitialForum(PushMessagePage page) {
		page.selectInitialForum();
	}

	public static String getPageTitle(PushMessagePage page) {
		return page.pageTitle;
	}

	public static String getAuthority(PushMessagePage page) {
		return page.readAuthority();
	}

	public static Context getPageContext(PushMessagePage page) {
		return page.context;
	}

	public static PushMessageRequestParams getAuthRequest(PushMessagePage page) {
		return page.authRequest;
	}

	public static LayoutInflater getInflater(PushMessagePage page) {
		return page.layoutInflater;
	}

	public int OnNotifyProcess(String notifyData) {
		return 0;
	}

	public void lock() {

	}

	public void onActivity() {

	}

	public void onBackground() {

	}

	/**
	 * The close button navigates back, and the title or next arrow opens the forum popup. Any
	 * other clicked view found in tabButtons picks the scroller page by its index. Clicking the
	 * tab that is already selected does nothing.
	 */
	public void onClick(View view) {
		if (view == closeButton) {
			NavigateEvent event = new NavigateEvent(1);
			ServiceFacade.navigate(event);
		} else if ((nextArrow == view) || (titleView == view)) {
			showPopupView();
		} else {
			if (view == selectedTab)
				return;
			int i = tabButtons.indexOf(view);
			if (i >= 0)
				viewScroller.setCurrentView(i);
		}
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		context = getContext();
		layoutInflater = LayoutInflater.from(context);
		displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
		closeButton = (Button) findViewById(R.id.title_back);
		closeButton.setOnClickListener(this);
		nextArrow = (ImageView) findViewById(R.id.img_next_item);
		nextArrow.setOnClickListener(this);
		prevArrow = (ImageView) findViewById(R.id.img_prev_item);
		prevArrow.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.title_text);
		titleView.setOnClickListener(this);
		// 4 is View.INVISIBLE; the title stays hidden but keeps its space until refreshHeader
		// makes it visible.
		titleView.setVisibility(4);
		tabContainer = (LinearLayout) findViewById(R.id.report_button_area);
		pageTitle = getContext().getResources().getString(
				R.string.push_message);

		LinearLayout popupWindowLayout = (LinearLayout) layoutInflater
				.inflate(R.layout.push_message_forum_list, null);

		popupView = new PopupView(getContext(),
				(int) (70F * WidgetTables.scaleFactor),
				(int) (90F * WidgetTables.scaleFactor), 1,
				0.5D, true, popupWindowLayout);
		popupView.setTextColor(getContext().getResources().getColor(
				R.color.dropdown_textcolor));
		popupView.setBorderColor(getContext().getResources().getColor(
				R.color.dropdown_bg));
		// The forum list inside this layout is the popup's content; item taps reach onItemClick
		// through forumListView.
		popupView.setContentView(popupWindowLayout);
		popupView.setOutsideTouchable(true);
		forumListView = (ListView) popupWindowLayout
				.findViewById(R.id.push_message_forum_list);
		forumListView.setOnItemClickListener(this);
		popupView.setOnDismissListener(new PushMessagePageDismissListener(this));

		filterView = (TextView) findViewById(R.id.push_message_filter);
		filterView.setVisibility(4);
		viewScroller = (ViewScroller) findViewById(R.id.view_scroller);
		// A placeholder page gives the scroller a child before any forum loads;
		// populateViewScroller registers this page as view-change listener only when it finds
		// existing children, so without the placeholder the first build would leave onViewChange
		// unregistered.
		LinearLayout dummyLayout = new LinearLayout(context);
		viewScroller.addView(dummyLayout);
		viewScroller.initWorkspace(0);
		// Sets up storage of already-read push message ids under these preference names before any
		// list page is created.
		SharedPrefs.initReadedMsgIds(getContext(),
				"_sp_readed_push_msgids",
				"_key_readed_push_msgid");
	}

	public void onForeground() {
		if (!initialized) {
			// A "-1" authority means no valid session or no authority text, so login is requested
			// and no data is loaded.
			if (isAuthorityDenied()) {
				ServiceFacade.navigate(new LoginRequest(1, 0, false));
				return;
			}
			checkRequestState();
		}
		// Passes the foreground on to the page at selectedIndex so that list can refresh itself.
		if (pageViews != null) {
			View targetView = (View) pageViews.get(selectedIndex);
			if (targetView instanceof PageLifecycle) {
				PageLifecycle pageLifecycle = (PageLifecycle) targetView;
				pageLifecycle.onForeground();
			}
		}
	}

	public void onItemClick(AdapterView adapterView, View view, int i, long l) {
		hidePopupView();
		// The arrow is reset before the comparison below, so it points down again even when the
		// same forum is picked.
		setImageDown();
		currentForum = (PushMessageCategory) forumList.get(i);
		// Picking the forum already shown keeps the current tab and pages; only a different
		// description rebuilds them.
		if (preselectedForum.equals(currentForum.getDescription()))
			return;
		selectedIndex = 0;
		preselectedForum = currentForum.getDescription();
		refreshHeader();
	}

	public void onPageFinishInflate() {

	}

	public void onRemove() {

	}

	public void onViewChange(int i) {
		// Called by the scroller after a swipe or setCurrentView; selectTab syncs the highlight
		// and selectedIndex before the new page is foregrounded.
		DebugLog.logDebug("PushMessage", "curIndex=" + i);
		selectTab(i);
		View curView = (View) pageViews.get(i);
		if (curView instanceof PageLifecycle) {
			PageLifecycle pagelifecylce = (PageLifecycle) curView;
			pagelifecylce.onForeground();
		}
	}

	public void onViewLocked(boolean flag) {

	}

	public void parseRuntimeParam(RuntimeParam runtimeParam) {
		// Only kind 12 carries a Bundle here; any other kind or null leaves the preselections
		// unchanged.
		if ((runtimeParam == null) || (runtimeParam.getKind() != 12))
			return;
		Bundle bundle = (Bundle) runtimeParam.getValue();
		preselectedForum = bundle.getString("pforum");
		preselectedChild = bundle.getString("forum");
	}

	public void setImageDown() {
		Runnable task = new PushMessagePageShowEmptyTask(this);
		// Posting runs the task on the UI thread, so this can be called from any thread.
		post(task);
	}

	public void setImageUp() {
		Runnable task = new PushMessageImageUpTask(this);
		post(task);
	}

	public void showPopupView() {
		if ((popupView != null) && (!popupView.isShowing())) {
			int linearlayout[] = { 0, 0 };
			// The popup is placed at the page's top edge in window coordinates; a popup already
			// showing is left alone.
			getLocationInWindow(linearlayout);
			popupView.showPopup(0, linearlayout[1], 48);
			setImageUp();
		}
	}

	public void unlock() {

	}

	private PushMessageCategoryList parseForumList(String jsonText)
			throws JSONException {
		// Categories from buildCategories come first; parsed forums are appended to the same list
		// obtained from getCategories.
		forumData.buildCategories();
		String forum = "";
		ArrayList forumList = forumData.getCategories();
		if (forumList == null)
			forumList = new ArrayList();
		if (jsonText != null && !"".equals(jsonText)) {
			JSONObject result = new JSONObject(jsonText);
			// A missing "r" defaults to -1 and counts as failure, so "msg" is then required and
			// getString throws JSONException if it is absent.
			if (result.optInt(KEY_R, -1) == KEY_FAIL) {
				forumData.setKeyword(result.getString(KEY_MSG));
			} else {
				String data = result.optString(KEY_DATA);
				// "data" holds the forum array; optString gives its JSON text, which is parsed
				// again here.
				JSONArray dataArray = new JSONArray(data);
				for (int i = 0; i < dataArray.length(); i++) {
					PushMessageCategory category = new PushMessageCategory(
							this);
					JSONObject element = dataArray.getJSONObject(i);
					// Kept so every child of this forum records its parent fid through setCode.
					forum = element.optString(KEY_FID);
					category.setDescription(element.optString(KEY_FID));
					category.setTitle(element.optString(KEY_FNAME));
					ArrayList filters = category.getItems();
					if (filters == null)
						filters = new ArrayList();
					String cforum = element.optString(KEY_CFORUM);
					JSONArray childJson = new JSONArray(cforum);
					for (int j = 0; j < childJson.length(); j++) {
						PushMessageFilterItem itemEntry = new PushMessageFilterItem(
								this);
						JSONObject pForumElement = childJson
								.getJSONObject(j);
						String childforum = pForumElement
								.optString(KEY_FID);
						// Wrapping both sides in commas matches whole ids only: with authorityIds
						// "3,12", child "1" tests ",3,12," for ",1," and fails, while child "12"
						// matches.
						if (!"".equals(childforum)
								&& ("," + authorityIds + ",").contains("," + childforum + ","))
							itemEntry.setMode(HASAUTHORITY);
						else
							itemEntry.setMode(NOAUTHORITY);
						itemEntry.setHint(pForumElement
								.optString(KEY_FID));
						itemEntry.setLabel(pForumElement
								.optString(KEY_FNAME));
						itemEntry.setCode(forum);
						// Every child starts on READANDUNREAD ("-1"), showing read and unread
						// messages alike.
						itemEntry.setForum(READANDUNREAD);
						filters.add(itemEntry);
					}

					category.setItems(filters);
					forumList.add(category);
				}

				forumData.setCategories(forumList);
			}
		}
		return forumData;
	}

	private void selectTab(int i) {
		Button button = (Button) tabButtons.get(i);
		// Reselecting the same button is a no-op, so selectedIndex changes only along with the
		// highlighted button.
		if (selectedTab != button) {
			selectedTab.setSelected(false);
			button.setSelected(true);
			selectedTab = button;
			selectedIndex = i;
		}
	}

	private void createTabButtons(PushMessageCategory category) {
		if (tabContainer != null)
			tabContainer.removeAllViews();
		ArrayList filterList = category.getItems();
		int size = filterList.size();
		// Tabs share the screen width equally by integer division: 720 px with 3 children gives
		// 240 px each, while 7 children give 102 px and leave 6 px unused.
		tabWidth = screenWidth / size;
		Context context = getContext();
		if (tabButtons == null)
			tabButtons = new ArrayList(size);
		else
			tabButtons.clear();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				tabWidth, -1);
		for (int i = 0; i < size; i++) {
			Button button = new Button(context);
			button.setGravity(17);
			button.setBackgroundResource(R.drawable.report_tab_selector);
			button.setText(((PushMessageFilterItem) filterList.get(i))
					.getLabel());
			ColorStateList colorStateList = getResources().getColorStateList(
					R.color.title_button_selector);
			button.setTextColor(colorStateList);
			// Screens at least 480 px wide get 12 sp text, narrower ones 18 sp.
			if (screenWidth >= 480)
				button.setTextSize(12F);
			else
				button.setTextSize(18F);
			button.setOnClickListener(this);
			button.setPadding(3, 5, 3, 5);
			// The first button starts highlighted and becomes selectedTab, so selectTab has a
			// previous button to clear.
			if (i == 0) {
				selectedTab = button;
				button.setSelected(true);
			} else {
				button.setSelected(false);
			}
			button.setVisibility(0);
			tabButtons.add(button);
			tabContainer.addView(button, layoutParams);
		}

		invalidate();
	}

	private void checkRequestState() {
		// A missing setting defaults to 10000, the same value that selects the default-category
		// branch.
		int requestState = ServiceFacade.getSettings().getInt("is_request_forum",
				10000);
		// In this branch only the first built category is shown with forum switching disabled, and
		// initialized stays false so the next foreground checks again.
		if (requestState == 10000) {
			prevArrow.setVisibility(4);
			nextArrow.setVisibility(4);
			titleView.setEnabled(false);
			forumData.buildCategories();
			List forumList = forumData.getCategories();
			currentForum = (PushMessageCategory) forumList.get(0);
			refreshHeader();
		} else {
			if (!"-1".equals(readAuthority())) {
				if (authRequest == null)
					authRequest = new PushMessageRequestParams(readAuthority());
				loadData();
			}
			initialized = true;
		}
	}

	private void loadData() {
		AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
		String jsonResult = null;
		String jsonAuth = null;
		if (accountInfo != null) {
			// Uses forum and authority JSON already cached on the account; if either is missing
			// the background task gets this page and does the loading instead.
			jsonResult = accountInfo.getForumJson();
			jsonAuth = accountInfo.getAuthorityJson();
		}
		if (jsonResult == null || jsonAuth == null) {
			PushMessageDataLoadTask loadTask = new PushMessageDataLoadTask(this,
					null);
			ExecutorHolder.getExecutor().execute(loadTask);
		} else {
			try {
				// Authority must be parsed first because parseForumList reads authorityIds to set
				// each child's mode.
				parseAuthorityData(jsonAuth);
				PushMessageCategoryList newForumList = parseForumList(jsonResult);
				if (forumList == null)
					forumList = new ArrayList();
				if (newForumList != null && newForumList.getCategories().size() > 0)
					forumList.addAll(newForumList.getCategories());
				// The refresh task is posted so the views are rebuilt on the UI thread.
				Runnable task = new PushMessagePageRefreshTask(this);
				post(task);
			} catch (JSONException e) {
				// On malformed JSON the error is only printed and no refresh is posted, so the
				// page shows nothing new.
				e.printStackTrace();
			}
		}
	}

	private void selectInitialForum() {
		// With two or more forums the popup gets an adapter and preselectedForum picks the start
		// forum; for descriptions "5" and "8" and preselectedForum "8", i becomes 1, and no match
		// keeps forum 0.
		if (forumList != null && forumList.size() > 1) {
			popupAdapter = new PushMessageTypeAdapter(this);
			forumListView.setAdapter(popupAdapter);
			int i = 0;
			if (!"".equals(preselectedForum))
				for (int j = 0; j < forumList.size(); j++) {
					PushMessageCategory cate = (PushMessageCategory) forumList
							.get(j);
					if (preselectedForum.equals(cate.getDescription())) {
						i = j;
						break;
					}
				}

			currentForum = (PushMessageCategory) forumList.get(i);
			ArrayList filterList = currentForum.getItems();
			// selectedIndex becomes the index of the child whose hint equals preselectedChild;
			// with no match or an empty preselection it keeps its current value.
			for (int j = 0; j < filterList.size(); j++)
				if (!"".equals(preselectedChild))
					if (((PushMessageFilterItem) filterList.get(j)).getHint()
							.equals(preselectedChild)) {
						selectedIndex = j;
						break;
					}
			refreshHeader();
		} else {
			// With a single forum there is nothing to choose, so both arrows are hidden and the
			// title no longer opens the popup.
			prevArrow.setVisibility(4);
			nextArrow.setVisibility(4);
			titleView.setEnabled(false);
			currentForum = (PushMessageCategory) forumList.get(0);
			refreshHeader();
		}
	}

	private boolean isAuthorityDenied() {
		String authority = readAuthority();
		return "-1".equals(authority);
	}

	private String readAuthority() {
		// "-1" is returned when there is no valid session or the authority text is null or empty.
		String authority = "-1";
		SessionUser userInfo = ServiceFacade.getSessionInfo();
		if (userInfo != null && !userInfo.isInvalid()) {
			String temp = userInfo.getAuthorityText();
			if (temp != null && !"".equals(temp)) {
				// Only the text before the first carriage return is kept, so "12\r..." gives "12",
				// and text without one is returned whole.
				int countLine = temp.indexOf("\r");
				if (countLine < 0) {
					countLine = temp.length();
				}
				authority = temp.substring(0, countLine);
			}
		}
		return authority;
	}

	private void parseAuthorityData(String jsonString) throws JSONException {
		DebugLog.logDebug("Zhangsan", "authority=" + jsonString);
		// Null or empty input leaves authorityIds as it was.
		if (jsonString != null && !"".equals(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			String data = jsonObject.optString(KEY_DATA);
			if (data != null) {
				StringBuilder mInteger = new StringBuilder();
				JSONArray temp = new JSONArray(data);
				for (int i = 0; i < temp.length(); i++) {
					JSONObject object = temp.getJSONObject(i);
					// Each fid is followed by a comma, so [{fid:3},{fid:12}] builds "3,12," before
					// the last separator is dropped.
					mInteger.append(object.optString(KEY_FID)).append(",");
				}
				// drop the trailing separator, if any
				if (mInteger.length() > 0)
					mInteger.deleteCharAt(mInteger.length() - 1);
				authorityIds = mInteger.toString();
			}
		}
	}

	private void refreshHeader() {
		setTitleText(currentForum.getTitle());
		createTabButtons(currentForum);
		populateViewScroller(currentForum);
		// 0 is View.VISIBLE; the filter label and title appear once the first forum has been
		// built.
		if (filterView.getVisibility() != 0)
			filterView.setVisibility(0);
		if (titleView.getVisibility() != 0)
			titleView.setVisibility(0);
	}

	private void populateViewScroller(PushMessageCategory category) {
		if (category == null)
			return;
		ArrayList itemList = category.getItems();
		if (pageViews == null)
			pageViews = new ArrayList();
		else
			pageViews.clear();
		if (viewScroller != null) {
			// Clearing removes both the placeholder from onFinishInflate and pages of a previously
			// shown forum; the listener is set in the same branch.
			if (viewScroller.getChildCount() != 0) {
				viewScroller.removeAllViews();
				viewScroller.setViewChangeListener(this);
			}
			for (Iterator iterator = itemList.iterator(); iterator.hasNext();) {
				PushMessageFilterItem item = (PushMessageFilterItem) iterator.next();
				PushMessageList pushMessageList = (PushMessageList) layoutInflater
						.inflate(R.layout.layout_pushmessage_list, null);
				// Each list page is bound to one filter item and added to both the scroller and
				// pageViews, keeping their indices equal to those of tabButtons.
				pushMessageList.setmPushChildForumStruct(item);
				viewScroller.addView(pushMessageList);
				pageViews.add(pushMessageList);
			}

			// The scroller opens on selectedIndex and that page is foregrounded at once, since no
			// view change is reported for the starting page.
			viewScroller.initWorkspace(selectedIndex);
			View targetView = (View) pageViews.get(selectedIndex);
			if (targetView instanceof PageLifecycle) {
				PageLifecycle pageLifecycle = (PageLifecycle) targetView;
				pageLifecycle.onForeground();
			}
		}
	}

	private void setTitleText(String s) {
		// A null or empty title keeps the text already shown.
		if (s != null && !"".equals(s))
			titleView.setText(s);
	}

	public void hidePopupView() {
		if (popupView != null)
			popupView.dismiss();
	}
}
