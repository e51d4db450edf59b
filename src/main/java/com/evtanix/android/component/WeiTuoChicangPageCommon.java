/*
 * Ordinary holdings page that combines a capital summary view, a stock list and currency buttons,
 * with settings deciding which controls show and whether two request tasks start at inflation.
 * Those tasks report to receiveData with this page as RuleListener. AlertResponse data from pages
 * 3089 or 3090 becomes a safety-message dialog posted to the UI thread, and ControlDataEvent data
 * caches the session id and token in SessionManager. Button clicks refresh both data views, switch
 * the capital view's currency, or ask ServiceFacade for frame 2621, the frame id that
 * WeiTuoBankToStockLayout sends with. The dialog checkbox stores the never-show choice in
 * SharedPrefs.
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

import unnamed.WeiTuoChicangPageCommonDialogTask;
import unnamed.WeiTuoChicangPageCommonDismissListener;
import unnamed.WeiTuoChicangPageCommonRequestTask;
import unnamed.WeiTuoChicangPageCommonSafetyTask;
import unnamed.ShowFrameRequest;
import unnamed.RuleListener;
import unnamed.RuleReceiver;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.AlertResponse;
import unnamed.SessionManager;

/**
 * 普通持仓页
 * 
 */
public class WeiTuoChicangPageCommon extends LinearLayout implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,RuleListener {
	public static final int FRAME_ID = 2605;
	public static final int DYNSID_TOKEN_PAGE_ID = 1836;
	public static final int SAFE_MSG_PAGE_ID = 20305;
	/**
	 * Because this field is static, every instance sees the application context of the last
	 * inflated one.
	 */
	private static Context appContext;

	private WeiTuoChichangPersonalCapitalCommon capitalView;
	private WeiTuoChicangStockListCommon stockList;
	private Button tradeSettingsButton;
	private Button currencyButton1;
	private Button currencyButton2;
	private Button currencyButton3;
	private Button refreshButton;

	/**
	 * Flags set by receiveData; accountLoaded changes only for alerts from pages 3089 or 3090, and
	 * neither flag is reset here.
	 */
	public boolean accountLoaded = false;
	public boolean capitalLoaded = false;
	private View dialogView;
	private CheckBox safetyCheckBox;
	private TextView safetyMessageView;
	/**
	 * Mirrors the checkbox; the lasting state is the SharedPrefs entry.
	 */
	private boolean safetyMsgShown = false;
	private WeiTuoChicangPageCommonSafetyTask capitalRequest;
	private WeiTuoChicangPageCommonRequestTask accountRequest;

	public WeiTuoChicangPageCommon(Context context) {
		super(context);
	}

	public WeiTuoChicangPageCommon(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		// Views must be found here, before any click or request result can use them.
		initViews();

		super.onFinishInflate();
	}

	private void initViews() {
		appContext = this.getContext().getApplicationContext();
		tradeSettingsButton = (Button) this.findViewById(R.id.tradeSettings);
		refreshButton = (Button) this.findViewById(R.id.refresh_bt);
		refreshButton.setOnClickListener(this);
		tradeSettingsButton.setOnClickListener(this);
		currencyButton1 = (Button) this.findViewById(R.id.currencyButton1);
		currencyButton1.setOnClickListener(this);
		currencyButton2 = (Button) this.findViewById(R.id.currencyButton2);
		currencyButton2.setOnClickListener(this);
		currencyButton3 = (Button) this.findViewById(R.id.currencyButton3);
		currencyButton3.setOnClickListener(this);
		// Row that holds the three currency buttons; only its visibility is changed below.
		View currencyButtonLL = this.findViewById(R.id.currencyButtonLL);
		capitalView = (WeiTuoChichangPersonalCapitalCommon) this.findViewById(R.id.capitalView);
		stockList = (WeiTuoChicangStockListCommon) this.findViewById(R.id.chicang_list);
		if (ServiceFacade.getSettings().getInt("weituo_pu_yzzz", 0) == 0) {
			// INVISIBLE keeps the button's space in the layout, unlike the GONE used for the
			// currency row.
			tradeSettingsButton.setVisibility(View.INVISIBLE);//隐藏交易设置
		}
		// Requests start only when lxs_function is 0, which is also the value used when the
		// setting is absent.
		if (ServiceFacade.getSettings().getInt("lxs_function", 0) == 0) {
			capitalRequest = new WeiTuoChicangPageCommonSafetyTask(this);
			capitalRequest.setListener(this);
			capitalRequest.request();
			accountRequest = new WeiTuoChicangPageCommonRequestTask(this);
			accountRequest.setListener(this);
			accountRequest.request();
		}
		/**
		 * 配置为10000时不显示币种切换按钮
		 */
		if(ServiceFacade.getSettings().getInt("support_for_multiple_currencies", 0) == 10000){
			// Any other value, including the default 0, shows the row.
			currencyButtonLL.setVisibility(View.GONE);
		}else{
			currencyButtonLL.setVisibility(View.VISIBLE);
		}
	}

	private void applyAccountInfo(ControlDataEvent evt) {
		// 缓存登录Session和token
		if(evt != null){
			SessionManager sessionManger = SessionManager.getInstance(ServiceFacade.getPageContext().getSessionKey());
			{
				// Only the first line of the value is cached: "s1\ns2" stores s1, and an empty
				// value is stored as empty. A missing value leaves SessionManager as it was.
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
	public void onClick(View view) { // 刷新，交易设置，币种切换
		switch (view.getId()) {
		case R.id.refresh_bt:
			// Refresh reloads both the capital view and the stock list.
			capitalView.requestByRefresh();
			stockList.requestByRefresh();
			break;
		case R.id.tradeSettings:
			// Requests frame 2621, the same id as WeiTuoBankToStockLayout.FRAME_ID.
			ServiceFacade.sendMessage(new ShowFrameRequest(1, 2621));
			break;
		case R.id.currencyButton1:

			// Each currency button passes its own code to the capital view: 2012, 2013 or 2014.
			capitalView
					.changeCurrencyStyle(2012);
			break;
		case R.id.currencyButton2:
			capitalView
					.changeCurrencyStyle(2013);
			break;
		case R.id.currencyButton3:
			capitalView
					.changeCurrencyStyle(2014);
			break;
		default:
			break;
		}
	}
	public void addNetWorkClientTask(RuleReceiver receiver){
		// Registers this page as a receiver's listener, so that receiver's results reach
		// receiveData.
		receiver.setListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked stores "hide" and unchecked removes the key, so the stored value exists only
		// while the box is ticked.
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

	
	public void receiveData(CachedItem data, RuleReceiver receiver) {
		if (data instanceof AlertResponse) {
			// Alerts from any page other than 3089 or 3090 are dropped with no popup and no flag
			// change.
			int pageId = ((AlertResponse) data).getPageId();
			if(pageId==3089 || pageId==3090){
				showResultPopup((AlertResponse) data);
				accountLoaded = true;
			}
			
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
		// Title and message are read at once and handed to the task posted on the UI thread.
		this.post(new WeiTuoChicangPageCommonDialogTask(this, title, message));
	}

	public void showDialog(CharSequence inTitle, CharSequence inMessage) {
		// Each call inflates a new dialog view and rebinds the checkbox fields; the message goes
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

		alterDiaglog.setPositiveButton("确定", new WeiTuoChicangPageCommonDismissListener(this));
		alterDiaglog.create();
		alterDiaglog.show();
	}
}
