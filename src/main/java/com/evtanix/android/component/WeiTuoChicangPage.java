/*
 * Holdings page that wires the stock list to a refresh button. When the setting lxs_function is 0,
 * which is also its default, it starts two request tasks with this page as their RuleListener.
 * Their results come back through receiveData: an AlertResponse becomes a safety-message dialog
 * posted to the UI thread and sets accountLoaded, while a ControlDataEvent caches the session id
 * and token in SessionManager and sets capitalLoaded. The dialog's checkbox stores the user's
 * choice in SharedPrefs.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.WeiTuoChicangPageDialogTask;
import unnamed.WeiTuoChicangPageDismissListener;
import unnamed.WeiTuoChicangPageRequestTask;
import unnamed.WeiTuoChicangPageSafetyTask;
import unnamed.RuleListener;
import unnamed.RuleReceiver;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.AlertResponse;
import unnamed.SessionManager;

/**
 * 持仓页
 * 
 */
public class WeiTuoChicangPage extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,RuleListener {
	public static final int FRAME_ID = 2605;
	public static final int DYNSID_TOKEN_PAGE_ID = 1836;
	public static final int SAFE_MSG_PAGE_ID = 20305;
	/**
	 * Application context taken in initViews and shared by every instance through this static
	 * field.
	 */
	private static Context appContext;

	private WeiTuoChicangStockList stockList;
	private Button refreshButton;

	/**
	 * Each flag is set to true by receiveData once data of its kind arrives; nothing in this class
	 * resets them.
	 */
	public boolean accountLoaded = false;
	public boolean capitalLoaded = false;
	private View dialogView;
	private CheckBox safetyCheckBox;
	private TextView safetyMessageView;
	/**
	 * Mirrors the never-show checkbox; the lasting copy is the SharedPrefs entry written in
	 * onCheckedChanged.
	 */
	private boolean safetyMsgShown = false;
	private WeiTuoChicangPageSafetyTask capitalRequest;
	private WeiTuoChicangPageRequestTask accountRequest;

	public WeiTuoChicangPage(Context context) {
		super(context);
	}

	public WeiTuoChicangPage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// initViews runs before super.onFinishInflate, so children are looked up and requests
		// start as soon as inflation ends.
		initViews();

		super.onFinishInflate();
	}

	private void initViews() {
		appContext = this.getContext().getApplicationContext();
		stockList = (WeiTuoChicangStockList) this
				.findViewById(R.id.chicang_list);
		refreshButton = (Button) this.findViewById(R.id.refresh_bt);
		refreshButton.setOnClickListener(this);
		if (ServiceFacade.getSettings().getInt("weituo_pu_yzzz", 0) == 0) {
		}
		if (ServiceFacade.getSettings().getInt("lxs_function", 0) == 0) {
			capitalRequest = new WeiTuoChicangPageSafetyTask(this);
			capitalRequest.setListener(this);
			capitalRequest.request();
			accountRequest = new WeiTuoChicangPageRequestTask(this);
			accountRequest.setListener(this);
			accountRequest.request();
		}
	}

	private void applyAccountInfo(ControlDataEvent evt) {
		// 缓存登录Session和token
		if(evt != null){
			SessionManager sessionManger = SessionManager.getInstance(ServiceFacade.getPageContext().getSessionKey());
			{
				// Only the first line of each multi-line value is cached, so "s1\ns2" stores s1
				// and an empty string is stored as empty. A missing value leaves the session
				// untouched.
				String sessionIdData = evt.getCtrlValue(36643);
				if(sessionIdData != null){
					String[] sessionIds = sessionIdData.split("\n");
					if(sessionIds != null && sessionIds.length > 0){
						sessionManger.setSessionId(sessionIds[0]);
					}
				}
			}
			{
				String tokenData = evt.getCtrlValue(36644);
				if(tokenData != null){
					String[] tokens = tokenData.split("\n");
					if(tokens != null && tokens.length > 0){
						sessionManger.setToken(tokens[0]);
					}
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onClick(View view) { // 刷新
		switch (view.getId()) {
		case R.id.refresh_bt:
			// Refresh reloads only the stock list.
			stockList.requestByRefresh();
			break;
		default:
			break;
		}
	}
	
	public void addNetWorkClientTask(RuleReceiver receiver){
		// Makes this page the receiver's listener, so its results reach receiveData like those of
		// the two tasks started in initViews.
		receiver.setListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked writes "hide" under is_show_safty_msg in the _sp_is_show_safty_msg store;
		// unchecked removes that key.
		if (isChecked) {
			safetyMsgShown = true;
			SharedPrefs.saveString(this.getContext(), "_sp_is_show_safty_msg",
					"is_show_safty_msg", "hide");
		} else {
			safetyMsgShown = false;
			SharedPrefs.remove(this.getContext(), "_sp_is_show_safty_msg",
					"is_show_safty_msg");
		}
	}

	
	/**
	 * Any other CachedItem type is ignored and leaves both flags unchanged.
	 */
	public void receiveData(CachedItem data, RuleReceiver receiver) {
		if (data instanceof AlertResponse) {
			showResultPopup((AlertResponse) data);
			accountLoaded = true;
		} else if (data instanceof ControlDataEvent) {
			applyAccountInfo((ControlDataEvent) data);
			capitalLoaded = true;
		}
	}
	
	/**
	 * 在主线程弹出提示信息框
	 * 
	 * @param respItem
	 */
	private void showResultPopup(final AlertResponse respItem) {
		final String title = respItem.getTitle();
		final String message = respItem.getMessage();
		// Title and message are read now and passed to the dialog task, which runs on the UI
		// thread.
		this.post(new WeiTuoChicangPageDialogTask(this, title, message));
	}

	public void showDialog(CharSequence inTitle, CharSequence inMessage) {
		// Each call inflates a new view and checkbox and replaces the fields; the message goes
		// into messageTextView under the fixed title 安全信息.
		dialogView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.safety_message_dialog, null);
		AlertDialog.Builder alterDiaglog = new AlertDialog.Builder(
				this.getContext());
		alterDiaglog.setTitle("安全信息");
		alterDiaglog.setView(dialogView);
		safetyCheckBox = (CheckBox) dialogView
				.findViewById(R.id.never_show_cb);
		safetyCheckBox.setOnCheckedChangeListener(this);
		safetyMessageView = (TextView) dialogView
				.findViewById(R.id.messageTextView);
		safetyMessageView.setText(inMessage);

		alterDiaglog.setPositiveButton("确定", new WeiTuoChicangPageDismissListener(this));
		alterDiaglog.create();
		alterDiaglog.show();
	}

}
