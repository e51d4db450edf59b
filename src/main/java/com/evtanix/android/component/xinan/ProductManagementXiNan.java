/*
 * Lets a user pick a product period (day, week, month or all), view its details and start buy,
 * subscribe, sell or query actions. The radio group drives detailsList and the title, and
 * parseRuntimeParam can preselect a period from a ProductType value. Every action except back
 * first needs a logged-in account (otherwise gotoLogin runs) and existing user info (otherwise an
 * alert is shown). It then either sends a DataMessage to a target page id or shows a confirmation
 * dialog built by showAlert.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.AccountInfo;
import unnamed.AppHelper;
import unnamed.AppManager;
import unnamed.DataMessage;
import unnamed.DeleteProductClickListener;
import unnamed.ProductDeleteCancelListener;
import unnamed.MemberLevel;
import unnamed.PageView;
import unnamed.ProductManagementHandler;
import unnamed.ProductType;
import unnamed.RefreshEvent;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

/**
 * Displays the management of the products.
 * 
 */
public class ProductManagementXiNan extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, PageView {

	/**
	 * used to check the login state
	 */
	private AccountInfo loginManager;

	private RadioGroup typeGroup;

	/**
	 * The last checked period button; initViews sets it to the day button.
	 */
	private RadioButton selectedRadio;

	/**
	 * Position i pairs with ProductType.copyValues()[i] in onCheckedChanged and with the
	 * ProductType ordinal in parseRuntimeParam.
	 */
	private RadioButton[] radioButtons;

	/**
	 * title of the current view
	 */
	private TextView titleText = null;

	/**
	 * button to go back.
	 */
	private Button backButton = null;
	/**
	 * button to query.
	 */
	private Button queryButton = null;
	private Button buyButton = null;
	private Button subscribeButton = null;

	/**
	 * details of the management product.
	 */
	private JDZProductDetailsXINANListView detailsList;

	private Button sellButton = null;

	/**
	 * Handler for the UI refresh.
	 */
	private ProductManagementHandler handler;

	/**
	 * message sent to the handler before going to the login page.
	 */
	public static final int HANDLER_LOGIN_FIRST = 6;

	public static final String TAG = "ProductManagementXiNan";

	public ProductManagementXiNan(Context context, AttributeSet ats) {
		super(context, ats);
	}

	public ProductManagementXiNan(Context context) {
		super(context);
	}

	/**
	 * Called from onFinishInflate; the title starts with the day button's label, matching the
	 * initial selectedRadio.
	 */
	private void initViews() {
		if (handler == null) {
			handler = new ProductManagementHandler(this, null);
		}
		radioButtons = new RadioButton[4];
		titleText = (TextView) findViewById(R.id.top_title);
		backButton = (Button) findViewById(R.id.button_back);
		backButton.setOnClickListener(this);
		queryButton = (Button) findViewById(R.id.query_button);
		queryButton.setOnClickListener(this);
		typeGroup = (RadioGroup) findViewById(R.id.jdz_ferequency_radiogroup);
		radioButtons[0] = (RadioButton) findViewById(R.id.day_rate);
		radioButtons[1] = (RadioButton) findViewById(R.id.week_rate);
		radioButtons[2] = (RadioButton) findViewById(R.id.month_rate);
		radioButtons[3] = (RadioButton) findViewById(R.id.all_rate);
		titleText.setText(radioButtons[0].getText());
		buyButton = (Button) findViewById(R.id.buy_button);
		buyButton.setOnClickListener(this);
		subscribeButton = (Button) findViewById(R.id.subscribe_buy_button);
		subscribeButton.setOnClickListener(this);
		sellButton = (Button) findViewById(R.id.sell_button);
		sellButton.setOnClickListener(this);
		detailsList = (JDZProductDetailsXINANListView) findViewById(R.id.jingdingziyuan);
		if (typeGroup != null) {
			typeGroup.setOnCheckedChangeListener(this);
			selectedRadio = radioButtons[0];
		}
		if (loginManager == null) {
			loginManager = AppManager.getFrame().getAccountInfo();
		}
	}


	/**
	 * The positive button goes to a DeleteProductClickListener that carries requestId, labelled
	 * negText or the default confirm text when negText is null. A cancel button is added only when
	 * requestId is non-zero, so the notice dialogs (requestId 0) have a single button.
	 */
	private void showAlert(String pText, String nText, String negText, final int requestId) {
		DialogInterface.OnClickListener positiveListener = new DeleteProductClickListener(this,requestId);
		AlertDialog.Builder dialog = new AlertDialog.Builder(getContext()).setTitle(pText).setMessage(nText);
		dialog.setPositiveButton(negText == null ? getResources().getString(R.string.dialog_confirm_text) : negText, positiveListener);
		if (requestId != 0) {
			DialogInterface.OnClickListener negativeListener = new ProductDeleteCancelListener(this);
			dialog.setNegativeButton(getResources().getString(R.string.dialog_cancel_text), negativeListener);
		}
		dialog.show();

	}

	/**
	 * Notifies the handler first, then synchronously sends target 2602 with a RequestBody of id 5
	 * and value 2729; id 5 is the id PagenaviWeituoLoginXiNan.parseRuntimeParam stores as its
	 * return page.
	 */
	private void gotoLogin() {
		// login first
		Message msg = new Message();
		msg.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(msg);
		DataMessage message = new DataMessage(0, 2602);
		RequestBody param = new RequestBody(5, Integer.valueOf(2729));

		message.setParam(param);
		message.setAsync(false); // synchronous
		AppHelper.sendMessage(message);
	}

	/**
	 * Both risk dialogs pass request id 2711, which also gives them a cancel button.
	 */
	private void showRiskConfirm() {
		Resources res = getResources();
		showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.pls_read_contract), res.getString(R.string.to_confirm), 2711);
	}

	private void showRiskWarning() {
		Resources res = getResources();
		showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.pls_read_notice), res.getString(R.string.dr_confirm), 2711);
	}

	private void showNotice() {
		Resources res = getResources();
		showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.subscribe_notice), res.getString(R.string.dialog_confirm_text),
				0);
	}

	private void showLimitNotice() {
		Resources res = getResources();
		showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.assets_not_enough), res.getString(R.string.dialog_confirm_text),
				0);
	}

	public int OnNotifyProcess(String action) {
		return 0;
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

	/**
	 * Finds the index i of the checked button, passes ProductType.copyValues()[i] to detailsList,
	 * then copies the button's label to the title.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkId) {
		for (int i = 0; i < radioButtons.length; i++) {
			if (radioButtons[i].getId() == checkId) {
				selectedRadio = radioButtons[i];
				// send to details to refresh the data
				detailsList.JumpJDZType(ProductType.copyValues()[i]);
				titleText.setText(radioButtons[i].getText());
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Any exception thrown while handling a click is caught and printed, so the click does
		// nothing further.
		try {
			if (view == backButton) {
				RefreshEvent message = new RefreshEvent(1);
				AppHelper.sendMessage(message);
			} else if (view == queryButton) {
				if (!loginManager.isLoggedIn()) {
					// login first
					gotoLogin();
				} else {
					// A query needs existing user info; without it an alert is shown instead of
					// sending target 2711.
					UserInfoManager.getInstance().getSecondaryUserInfo();
					if(UserInfoManager.getInstance().isNoUserInfo()){
						Resources res = getResources();
						showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.jdz_no_user),
								res.getString(R.string.dialog_confirm_text), 0);
					}else{
						DataMessage message = new DataMessage(0, 2711);
						AppHelper.sendMessage(message);
					}
					
				}
			} else {
				if (!loginManager.isLoggedIn()) {
					// login first
					gotoLogin();
				} else {
					UserInfo userinfo = UserInfoManager.getInstance().getSecondaryUserInfo();
					if(UserInfoManager.getInstance().isNoUserInfo()){
						Resources res = getResources();
						showAlert(res.getString(R.string.jdz_alert), res.getString(R.string.jdz_no_user),
								res.getString(R.string.dialog_confirm_text), 0);
					}else{
						// Level and assets default to 0 when there is no user info. When user info
						// exists, they are parsed from getPhone() and getLevelName(), and a parse
						// failure ends the click silently.
						int userLevel = 0;
						double assets = 0;
						if(userinfo != null){
							try{
								userLevel = Integer.valueOf(userinfo.getPhone());
								assets = Double.valueOf(userinfo.getLevelName());
							}catch (Exception e) {
								return ;
							}
						}
						DataMessage message = new DataMessage(0, 0);
						// Buy: without user info it targets 2701; with user info it shows the risk
						// confirmation dialog.
						if (view == buyButton) {
							if(userinfo == null){
								message.setTargetId(2701);
							}else{
								showRiskConfirm();
							}
			
						} else if (view == subscribeButton) {
							// Subscribe runs three checks in order. Example: a level below
							// MemberLevel.jinzun.levelCode with assets of 250000 shows the limit
							// notice, while the same level with 300000 goes on to target 2703. A
							// level at or above jinzun's code shows the notice instead.
							if(userinfo == null){
								showRiskWarning();
								return;
							}
							if(MemberLevel.jinzun.levelCode <= userLevel){
								showNotice();
								return;
							}
							if(assets < 300000){
								showLimitNotice();
								return ;
							}							
							message.setTargetId(2703);
						}  else if (view == sellButton) {
							message.setTargetId(2710);
						}
						AppHelper.sendMessage(message);
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
		// nothing to do
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RequestBundle param) {
		// A ProductType value selects the details and checks the matching button; setChecked fires
		// onCheckedChanged, which repeats JumpJDZType and updates the title. The ordinal must be
		// below 4.
		if (param != null) {
			Object dest = param.getValue();
			if (dest instanceof ProductType) {
				ProductType jdzType = (ProductType) dest;
				detailsList.JumpJDZType(jdzType);
				
				selectedRadio = radioButtons[jdzType.ordinal()];
				selectedRadio.setChecked(true);
				
			}
		}
	}

	@Override
	public void unlock() {
	}

}
