/*
 * Hosts a customer login page and a non-customer login page in a ViewSwitcher, switched by a radio
 * group, and passes lifecycle calls on to whichever page is current. Both pages report entered
 * credentials back through onStateChanged, which starts the login on UserInfoManager with
 * pageListener as the callback. A return page id arrives through parseRuntimeParam under id 5 and
 * is held in pendingRequest. onStateChanged copies it into loginReturnPage, so backToBefore can
 * still go there after pendingRequest has been cleared. The non-customer tab is enabled only while
 * a return page is pending.
 */
package com.evtanix.android.component.xinan;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.evtanix.android.component.WeituoLogin;

import unnamed.AccountInfo;
import unnamed.AppHelper;
import unnamed.AppManager;
import unnamed.DataMessage;
import unnamed.LicenseProvider;
import unnamed.LoginMode;
import unnamed.CachedItem;
import unnamed.PageController;
import unnamed.PageView;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;
import unnamed.UserInfoHandler;
import unnamed.UserInfoManager;
import unnamed.XnLoginStateListener;

/**
 * Wraps the XiNan login with a user and a non-user page.
 * 
 */
public class PagenaviWeituoLoginXiNan extends LinearLayout implements DialogInterface.OnCancelListener, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, PageView, PageController, LicenseProvider, XnLoginStateListener {

	public static final int READSUCC = 0;

	public static final int READFAIL = 1;

	/**
	 * widget for the page switching
	 */
	private ViewSwitcher viewSwitcher;

	/**
	 * the currently active page.
	 */
	private PageController currentPage;
	/**
	 * the user and the non-user page.
	 */
	private PageController[] pages;

	public static final String TAG = "PagenaviWeituoLoginXiNan";

	/**
	 * page id to return to, taken from the runtime parameter.
	 */
	private int pendingRequest;

	/** The return page when the last login was asked for; backToBefore falls back to it. */
	private int loginReturnPage;

	/**
	 * Account state from the frame; onForeground sends the query only when it reports a saved
	 * account, and setLockState writes the remember flag to it.
	 */
	private AccountInfo loginManager;

	private Button loginButton = null;

	private WeituoLogin userLoginView;

	private WeiTuoLoginNonuserXiNan nonuserLoginView;

	private RadioGroup radioGroup;

	private RadioButton userRadio;

	private RadioButton nonuserRadio;

	/**
	 * Callback passed to UserInfoManager for both kinds of login; it is created once and bound to
	 * this view.
	 */
	private UserInfoHandler pageListener;

	public PagenaviWeituoLoginXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagenaviWeituoLoginXiNan(Context context) {
		super(context);
	}

	/**
	 * Called from onFinishInflate, so the layout children must already exist. pages is indexed by
	 * LoginMode ordinal, with slot 0 for the user page and slot 1 for the non-user page, and
	 * selectPage relies on that match.
	 */
	private void initViews() {
		if (pageListener == null) {
			pageListener = new UserInfoHandler(this);
		}

		pages = new PageController[2];
		loginButton = (Button) this.findViewById(R.id.button_back);
		loginButton.setOnClickListener(this);

		viewSwitcher = (ViewSwitcher) findViewById(R.id.wt_login_viewswitcher);

		radioGroup = (RadioGroup) this.findViewById(R.id.login_radiogroup);
		userRadio = (RadioButton) this.findViewById(R.id.user_radio);
		nonuserRadio = (RadioButton) this.findViewById(R.id.nonuser_radio);
		findViewById(R.id.nonuser_remember).setVisibility(View.GONE);

		if (radioGroup != null) {
			radioGroup.setOnCheckedChangeListener(this);
		}

		userLoginView = (WeituoLogin) findViewById(R.id.weituo_user_track);
		pages[0] = userLoginView;
		userLoginView.setOnXNLoginStateChangedListener(this);


		nonuserLoginView = (WeiTuoLoginNonuserXiNan) findViewById(R.id.weituo_login_nonuser_track);
		nonuserLoginView.setOnXNLoginStateChangedListener(this);
		pages[1] = nonuserLoginView;

		// Starts on the user page, matching the switcher's initial child.
		if (viewSwitcher != null) {
			viewSwitcher.setDisplayedChild(LoginMode.USER.ordinal());
			currentPage = userLoginView;
		}

		if (loginManager == null) {
			loginManager = AppManager.getFrame().getAccountInfo();
		}
	}

	private void selectPage(LoginMode page) {
		viewSwitcher.setDisplayedChild(page.ordinal());
		currentPage = pages[page.ordinal()];
	}

	/**
	 * These static entry points let other classes run the private query and lock-state methods on
	 * a given instance.
	 */
	public static void refreshQuery(PagenaviWeituoLoginXiNan control) {
		control.sendQuery();
	}

	public static void applyLockState(PagenaviWeituoLoginXiNan control, boolean isLock) {
		control.setLockState(isLock);
	}

	private void setLockState(boolean isLock) {
		loginManager.setRememberAccount(isLock);
	}

	/**
	 * Posts a DataMessage with target 2712 through AppHelper; onForeground also calls this
	 * whenever an account is saved.
	 */
	private void sendQuery() {
		DataMessage message = new DataMessage(0, 2712);
		AppHelper.sendMessage(message);
	}

	public int OnNotifyProcess(String action) {
		return 0;
	}

	/**
	 * Picks the return target: pendingRequest first, else the page saved at the last login.
	 * Example: pendingRequest 0 and loginReturnPage 2729 sends a synchronous message to 2729 and
	 * leaves both fields at 0. When both are 0, nothing is sent.
	 */
	public void backToBefore() {
		if (pendingRequest == 0) {
			pendingRequest = loginReturnPage;
		}
		loginReturnPage = 0;
		if (pendingRequest != 0) {
			DataMessage msg = new DataMessage(0, pendingRequest);
			msg.setAsync(false);
			AppHelper.sendMessage(msg);
			pendingRequest = 0;
		}
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
		currentPage.onActivity();

	}

	@Override
	public void onBackground() {
		if (currentPage != null) {
			currentPage.onBackground();
		}
		// Leaving the screen drops the pending return page, so the next onForeground disables the
		// non-customer tab unless parseRuntimeParam sets a return page again.
		pendingRequest = 0;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	/**
	 * Swaps the visible page, then runs onForeground and request again so the newly shown page
	 * refreshes itself and the tab enablement is recomputed.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		if (checkId == userRadio.getId()) {
			selectPage(LoginMode.USER);
		} else if (checkId == nonuserRadio.getId()) {
			selectPage(LoginMode.NONUSER);
		}
		onForeground();
		request();
	}

	@Override
	public void onClick(View view) {
		if (view == loginButton) {
			RefreshEvent msg = new RefreshEvent(1);
			AppHelper.sendMessage(msg);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
		if (loginManager != null && loginManager.isAccountSaved()) {
			sendQuery();
		}
		currentPage.onForeground();
		if (pendingRequest != 0) {
			// the non-user page is only offered when there is a page to return to
			nonuserRadio.setEnabled(true);
		} else {
			nonuserRadio.setEnabled(false);
		}
	}

	@Override
	public void onPageFinishInflate() {
		if (currentPage != null) {
			currentPage.onPageFinishInflate();
		}
	}

	@Override
	public void onRemove() {
		currentPage.onRemove();
	}

	@Override
	public void onStateChanged(String username, String password, int loginType) {
		// the login's answer comes after the trade home has taken this page's return page
		loginReturnPage = pendingRequest;
		// Type 1 logs in by username alone; any other type, such as the 2 sent by the non-customer
		// page, logs in with username and password.
		if (loginType == 1) {
			// a customer's login replaces a trial-card holder's details
			UserInfoManager.getInstance().clearUserInfo();
			AppManager.getFrame().getPageManager().setPageFlag(false);
			UserInfoManager.getInstance().loginWithContext(username, pageListener, getContext());
		}else {
			UserInfoManager.getInstance().loginWithPasswordAndContext(username, password, pageListener, getContext());
		}
	}

	/**
	 * Forwards the bundle to the page whose tab is checked before this container reads it; setting
	 * a radio below fires onCheckedChanged, which switches pages.
	 */
	@Override
	public void parseRuntimeParam(RequestBundle param) {
		if (radioGroup.getCheckedRadioButtonId() == userRadio.getId()) {
			if (userLoginView != null) {
				userLoginView.parseRuntimeParam(param);
			}
		} else if (radioGroup.getCheckedRadioButtonId() == nonuserRadio.getId()) {
			if (nonuserLoginView != null) {
				nonuserLoginView.parseRuntimeParam(param);
			}
		}
		if (param != null) {
			int page = param.getId();
			Object destination = param.getValue();
			if (destination instanceof LoginMode) {
				LoginMode mode = (LoginMode) destination;
				if (mode.equals(LoginMode.USER)) {
					userRadio.setChecked(true);
				}
				if (mode.equals(LoginMode.NONUSER)) {
					nonuserRadio.setChecked(true);
				}
			}
			// Under id 5 the value must be an Integer; it becomes the page backToBefore navigates
			// to, and it enables the non-customer tab.
			if (page == 5) {
				pendingRequest = (Integer) param.getValue();
			}
		}
	}

	@Override
	public void receive(CachedItem msg) {
	}

	@Override
	public void request() {
		if (currentPage != null) {
			currentPage.request();
		}
	}

	@Override
	public void unlock() {
	}
}
