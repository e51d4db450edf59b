/*
 * A LinearLayout screen for picking one of four member levels (jinjiu, jinding, jinzuan, jinzun)
 * and submitting an upgrade. After inflation it binds its views, fills them from the active user
 * and starts a PriceRefreshTask on the shared executor. scheduleRefresh posts a RefreshTask onto
 * the UI thread, and refresh disables levels the account has reached and marks levels shown as
 * free. Level clicks set selectedLevel and redraw the highlight. The upgrade button checks the
 * selection, the amount and the agreement box before queuing an UpgradeTask. Static accessors hand
 * out userInfo, selectedLevel, the handler and date formatting.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.DialogCancelListener;
import unnamed.DialogConfirmListener;
import unnamed.ExecutorHolder;
import unnamed.MemberLevel;
import unnamed.NavigateEvent;
import unnamed.OptionalCancelListener;
import unnamed.OptionalConfirmListener;
import unnamed.PageLifecycle;
import unnamed.PriceRefreshTask;
import unnamed.CustomToast;
import unnamed.RefreshTask;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UpgradeTask;
import unnamed.UpgradeViewHandler;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

public class JDZWysjXiNan extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle {
	
	private TextView titleView;
	private TextView titleLabel;
	private Button closeButton;
	private EditText referralInput;
	private Button helpButton;
	private TextView nameView;
	private EditText amountInput;
	private TextView levelView;
	private TextView jinjiuFeeView;
	private TextView jinDingFeeView;
	private TextView jinZuanFeeView;
	private TextView jinZunFeeView;
	private TextView idView;
	private TextView phoneView;
	private TextView dateView;
	private TextView accountView;
	private ImageButton jinjiuButton;
	private ImageButton jinDingButton;
	private ImageButton jinZuanButton;
	private ImageButton jinZunButton;
	private TextView balanceView;
	private Button upgradeButton;
	private CheckBox agreeCheckBox;
	
	private UserInfo userInfo;
	/**
	 * Built with this view so the handler can act on it; loadUserInfo sends it a message with what
	 * set to 0 when no active user is found.
	 */
	private Handler handler = new UpgradeViewHandler(this);
	/**
	 * Static, so every instance shares one value; loadUserInfo writes it just before sending the
	 * handler its message.
	 */
	public static String lastMessage = "";
	/**
	 * Level code set by the last accepted level-button click; the upgrade click rejects any value
	 * outside the range from jinjiu's code to jinzun's code.
	 */
	private int selectedLevel = 0;
	/**
	 * Stays null when the user has no getPhone value, and levelView is then given that null.
	 */
	private String levelText;
	
	public JDZWysjXiNan(Context context) {
		super(context);
	}
	
	public JDZWysjXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private ImageView iconView;
	private TextView hintView;
	

	/**
	 * Child views exist only after inflation, so the findViewById lookups in initViews run here
	 * and not in the constructors.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {

		
		nameView = (TextView) findViewById(R.id.name_view);
		phoneView = (TextView) findViewById(R.id.phone_view);
		idView = (TextView) findViewById(R.id.certificate_id_view);
		accountView = (TextView) findViewById(R.id.account_view);
		balanceView = (TextView) findViewById(R.id.balance_view);
		levelView = (TextView) findViewById(R.id.grade_view);
		jinjiuButton = (ImageButton) findViewById(R.id.jinjiu_button);
		jinDingButton = (ImageButton) findViewById(R.id.jinding_button);
		jinZuanButton = (ImageButton) findViewById(R.id.jinzuan_button);
		jinZunButton = (ImageButton) findViewById(R.id.jinzun_button);
		jinDingFeeView = (TextView) findViewById(R.id.jinding_fee_view);
		jinjiuFeeView = (TextView) findViewById(R.id.jinjiu_fee_view);
		jinZuanFeeView = (TextView) findViewById(R.id.jinzuan_fee_view);
		jinZunFeeView = (TextView) findViewById(R.id.jinzun_fee_view);
		upgradeButton = (Button) findViewById(R.id.upgrade_button);
		helpButton = (Button) findViewById(R.id.help_button);
		amountInput = (EditText) findViewById(R.id.amount_input);
		referralInput = (EditText) findViewById(R.id.referral_input);
		dateView = (TextView) findViewById(R.id.date_view);
		agreeCheckBox = (CheckBox) findViewById(R.id.deal_agree_checkbox);
		closeButton = (Button) findViewById(R.id.close_button);
		titleLabel = (TextView) findViewById(R.id.title_label);
		titleView = (TextView) findViewById(R.id.titlebar_head_view);
		titleView.setText(getResources().getString(R.string.level_upgrade_title));
		iconView = (ImageView) findViewById(R.id.image_view);
		// The icon and hint views from the shared layout are hidden on this screen.
		iconView.setVisibility(View.GONE);
		hintView = (TextView) findViewById(R.id.text_view);
		hintView.setVisibility(View.GONE);
		upgradeButton.setText("确认升级");
		
		titleLabel.setText(getResources().getString(R.string.login_button_upgrade));
		upgradeButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		jinjiuButton.setOnClickListener(this);
		jinDingButton.setOnClickListener(this);
		jinZuanButton.setOnClickListener(this);
		jinZunButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		// Shows today's date in the given pattern, with month and day padded to two digits.
		dateView.setText(formatDate("yyyy年MM月dd日"));
		// Runs last, so every view field it writes to is already bound.
		loadUserInfo();
	}

	/**
	 * Builds a new formatter on each call, using the default locale and the current time.
	 */
	private String formatDate(String formatPattern) {
		SimpleDateFormat format = new SimpleDateFormat(formatPattern);
		return format.format(new Date());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close_button:
				ServiceFacade.sendMessage(new NavigateEvent(1));
				break;
			case R.id.jinjiu_button:
				// jinjiu needs no eligibility check, so the account's level name is not parsed
				// here.
				selectedLevel = MemberLevel.jinjiu.levelCode;
				break;
			case R.id.jinding_button:
				// When the check fails, a dialog is shown and selectedLevel keeps its previous
				// value.
				if (checkAccountEligible())
					selectedLevel = MemberLevel.jinding.levelCode;
				break;
			case R.id.jinzuan_button:
				if (checkAccountEligible())
					selectedLevel = MemberLevel.jinzuan.levelCode;
				break;
			case R.id.jinzun_button:
				if (checkAccountEligible())
					selectedLevel = MemberLevel.jinzun.levelCode;
				break;
			case R.id.help_button:
				ServiceFacade
						.sendMessage(new ShowFrameRequest(0, 2725));
				break;

			case R.id.upgrade_button:
				// Codes are checked as a range, so a selection is valid only if its code lies
				// between jinjiu's and jinzun's, inclusive.
				if (selectedLevel < MemberLevel.jinjiu.levelCode
						|| selectedLevel > MemberLevel.jinzun.levelCode) {
					CustomToast.makeText(getContext(), "请选择要加入的级别！",
							4000, 4).show();
					return;
				}
				if (amountInput != null) {
					// Only an empty string is refused; input of spaces alone gets past this check.
					String amountStr = amountInput.getText().toString();
					if (amountStr == null || "".equals(amountStr)) {
						CustomToast
								.makeText(
										getContext(),
										getResources().getString(
												R.string.utrade_tip3),
										4000, 4).show();
						return;
					}
				}
				if (agreeCheckBox != null && !agreeCheckBox.isChecked()) {
					CustomToast.makeText(getContext(),
							getResources().getString(R.string.utrade_tip2),
							4000, 4)
							.show();
					return;
				}
				// The upgrade runs on the executor, off the UI thread, after UserInfoManager has
				// prepared the task.
				ExecutorHolder
						.getExecutor()
						.execute(
								UserInfoManager.getInstance().prepareTask(
										new UpgradeTask(this, null)));
				break;
		}
		// Reached after every case except the early returns, so close and help clicks also redraw
		// the highlight from the unchanged selection.
		highlightLevel(selectedLevel);
	}

	/**
	 * Resets all four buttons to the plain drawable, then marks the one whose code matches; a code
	 * matching none leaves all four unmarked.
	 */
	private void highlightLevel(int levelId) {
		jinjiuButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_level_bu));
		jinDingButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_level_bu));
		jinZuanButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_level_bu));
		jinZunButton.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.icon_level_bu));
		if (MemberLevel.jinjiu.levelCode == levelId) {
			jinjiuButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_level_xuanzhong));
		}
		if (MemberLevel.jinding.levelCode == levelId) {
			jinDingButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_level_xuanzhong));
		}
		if (MemberLevel.jinzuan.levelCode == levelId) {
			jinZuanButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_level_xuanzhong));
		}
		if (MemberLevel.jinzun.levelCode == levelId) {
			jinZunButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.icon_level_xuanzhong));
		}
	}

	/**
	 * 查询客户的信息 <br/>
	 */
	private void loadUserInfo() {
		// May be null; every branch below depends on that.
		userInfo = UserInfoManager.getInstance().getActiveUserInfo();
		if (userInfo != null) {
			nameView.setText(userInfo.getMobile());
			phoneView.setText(userInfo.getCity());
			idView.setText(userInfo.getBirthday());
			// getPhone holds the account's level code, as in disableReachedLevels.
			if (userInfo.getPhone() != null) {
				levelText = MemberLevel.nameForCode(Integer.parseInt(userInfo.getPhone()));
			}
			levelView.setText(levelText);
			accountView.setText(userInfo.getCompany());
			balanceView.setText(userInfo.getGender());
		} else {
			// The handler reads the failure text from lastMessage, so it is assigned before the
			// message is sent.
			Message message = new Message();
			message.what = 0;
			this.lastMessage = "获取用户信息失败";
			handler.sendMessage(message);
		}
		// Starts the price refresh even when no user info was found.
		ExecutorHolder.getExecutor().execute(
				UserInfoManager.getInstance().prepareTask(
						new PriceRefreshTask(this, null)));
	}

	/**
	 * Needs userInfo set and getPhone holding an integer; refresh checks getPhone for null first.
	 * Each level whose code is at or below the account's code is greyed out and disabled.
	 */
	private void disableReachedLevels() {
		String accountLevel = userInfo.getPhone();
		int hulevel = Integer.parseInt(accountLevel);
		if (hulevel >= MemberLevel.jinjiu.levelCode) {
			jinjiuFeeView.setBackgroundColor(getResources().getColor(
					R.color.dis_level));
			jinjiuButton.setEnabled(false);
		}
		if (hulevel >= MemberLevel.jinding.levelCode) {
			jinDingFeeView.setBackgroundColor(getResources().getColor(
					R.color.dis_level));
			jinDingButton.setEnabled(false);
		}
		if (hulevel >= MemberLevel.jinzuan.levelCode) {
			jinZuanFeeView.setBackgroundColor(getResources().getColor(
					R.color.dis_level));
			jinZuanButton.setEnabled(false);
		}
		if (hulevel >= MemberLevel.jinzun.levelCode) {
			jinZunFeeView.setBackgroundColor(getResources().getColor(
					R.color.dis_level));
			jinZunButton.setEnabled(false);
		}
	}

	/**
	 * Rates are shown in per mille, so each comparison divides the rate by 1000. With a rate of 3,
	 * for example, the limit is 0.003: a getExtraC value of 0.002 keeps "佣金费率: 3‰", while 0.004
	 * would free that level.
	 */
	private void updateFeeTexts() {
		jinjiuFeeView.setText("佣金费率: " + MemberLevel.jinjiu.rate + "‰");
		jinDingFeeView.setText("佣金费率: " + MemberLevel.jinding.rate + "‰");
		jinZuanFeeView.setText("佣金费率: " + MemberLevel.jinzuan.rate + "‰");
		jinZunFeeView.setText("佣金费率: " + MemberLevel.jinzun.rate + "‰");
		String fee = userInfo.getExtraC();
		double fee2 = Double.parseDouble(fee);
		String accountLevel = userInfo.getLevelName();
		// Parsed as a double, so non-numeric text throws NumberFormatException. A negative value
		// matches neither branch and leaves only the rate texts.
		double hulevel = Double.parseDouble(accountLevel);
		// Under 300000, jinjiu is the only level that can be marked free.
		if (hulevel >= 0 && hulevel < 300000) {
			if (fee2 >= MemberLevel.jinjiu.rate / 1000.0) {
				jinjiuFeeView.setText("您可以免费享受该产品");
			}
		} else if (hulevel >= 300000) {
			// A fee below the jinding rate frees jinjiu alone, as under 300000.
			if (fee2 < MemberLevel.jinding.rate / 1000.0) {
				if (fee2 >= MemberLevel.jinjiu.rate / 1000.0)
					jinjiuFeeView.setText("您可以免费享受该产品");
			} else if (fee2 < MemberLevel.jinzuan.rate / 1000.0) {
				jinjiuFeeView.setText("您可以免费享受该产品");
				jinDingFeeView.setText("您可以免费享受该产品");
			} else if (fee2 < MemberLevel.jinzun.rate / 1000.0) {
				jinjiuFeeView.setText("您可以免费享受该产品");
				jinDingFeeView.setText("您可以免费享受该产品");
				jinZuanFeeView.setText("您可以免费享受该产品");
			} else {
				jinjiuFeeView.setText("您可以免费享受该产品");
				jinDingFeeView.setText("您可以免费享受该产品");
				jinZuanFeeView.setText("您可以免费享受该产品");
				jinZunFeeView.setText("您可以免费享受该产品");
			}
		}
	}

	/**
	 * The PageLifecycle hooks below have empty bodies; this view does nothing on these events.
	 */
	@Override
	public void onForeground() {

	}

	@Override
	public void onBackground() {

	}

	/**
	 * Returns 0 for any message.
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onRemove() {

	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onPageFinishInflate() {

	}

	/**
	 * Touches views, so it must run on the UI thread, which is why background work goes through
	 * scheduleRefresh. It expects userInfo to be set, and userInfo is null when loadUserInfo found
	 * no active user.
	 */
	public void refresh() {
		if (userInfo.getPhone() != null) {
			disableReachedLevels();
		}
		if (userInfo.getLevelName() != null && userInfo.getExtraC() != null) {
			updateFeeTexts();
		}
	}
	/**
	 * 从子线程转到UI线程刷新
	 */
	public void scheduleRefresh() {
		// post queues the task on this view's UI-thread message queue, so it may be called from a
		// worker thread.
		post(new RefreshTask(this));
	}
	/**
	 * 判断账户是否符合升级的条件
	 */
	private boolean checkAccountEligible() {
		// Uses the same 300000 threshold as updateFeeTexts, so an account refused here also has no
		// fee text marked free above jinjiu.
		String accountLevel = userInfo.getLevelName();
		double hulevel = Double.parseDouble(accountLevel);
		boolean result = false;
		if (hulevel < 300000) {
			// Passing false gives this dialog only the cancel button.
			showMsgDialog(
					"尊敬的客户，由于您的账户情况未达到参与本套餐的标准，建议您联系所在营业部。联系电话"
							+ userInfo.getDeviceId(), false);
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param tip
	 *            提示对话框的文字
	 */
	public void showMsgDialog(String tip) {
		// The confirm and cancel listeners both receive this view.
		new AlertDialog.Builder(getContext())
				.setTitle(getResources().getString(R.string.dialog_title))
				.setMessage(tip)
				.setPositiveButton(
						getResources().getString(R.string.utrade_tip13),
						new DialogConfirmListener(this))
				.setNegativeButton(
						getResources().getString(R.string.utrade_tip14),
						new DialogCancelListener(this)).create().show();
	}

	/**
	 * 显示提示对话框
	 * 
	 * @param tip
	 *            提示对话框的文字
	 * @param isPositive
	 *            为true时显示确定按钮
	 */
	public void showMsgDialog(String tip, boolean isPositive) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.dialog_title));
		builder.setMessage(tip);
		// When isPositive is false, the dialog has only the negative button.
		if (isPositive)
			builder.setPositiveButton(
					getResources().getString(R.string.utrade_tip13),
					new OptionalConfirmListener(this));
		builder.setNegativeButton(
				getResources().getString(R.string.utrade_tip14),
				new OptionalCancelListener(this)).create();
        builder.show();
	}
	
	/****************	获取对应页面的信息 **************/
	public static UserInfo getUserInfo(JDZWysjXiNan levelUpgradeView){
		return levelUpgradeView.userInfo;
	}
	public static String formatDateOf(JDZWysjXiNan levelUpgradeView, String formatPattern){
		return levelUpgradeView.formatDate(formatPattern);
	}
	public static int getSelectedLevel(JDZWysjXiNan levelUpgradeView){
		return levelUpgradeView.selectedLevel;
	}
	public static Handler getHandler(JDZWysjXiNan levelUpgradeView){
		return levelUpgradeView.handler;
	}

}
