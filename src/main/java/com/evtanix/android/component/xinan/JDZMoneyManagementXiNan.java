/*
 * A money-management page with a banner, four product buttons, and login, purchase and withdraw
 * buttons. onFinishInflate scales the banner to the screen width, creates the MoneyHandler, wires
 * every button to onClick and fetches the account info once. Each click builds a DataMessage, sets
 * an action code and sends it through AppHelper. The account buttons first check login state and
 * the user info, and may show a confirm dialog and stop instead of sending. When the user is
 * logged out, startLoginFlow sends HANDLER_LOGIN_FIRST to the handler and sends its own request.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.plat.android.R;

import unnamed.ConfirmClickListener;
import unnamed.NoopClickListener;
import unnamed.MoneyHandler;
import unnamed.PageView;
import unnamed.PushListener;
import unnamed.ProductType;
import unnamed.UserInfoManager;
import unnamed.UserInfo;
import unnamed.MemberLevel;
import unnamed.AppManager;
import unnamed.AccountInfo;
import unnamed.RefreshEvent;
import unnamed.DataMessage;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.AppHelper;

public class JDZMoneyManagementXiNan extends LinearLayout implements
		View.OnClickListener, PageView, PushListener {
	private Button backButton = null;
	private Button jinjiuButton = null;
	private Button jindingButton = null;
	private Button jinzuanButton = null;
	private Button jinzunButton = null;

	private Button loginButton = null;
	private Button purchaseButton = null;
	private Button withdrawButton = null;
	/**
	 * Created in onFinishInflate, before the click listeners are attached, so startLoginFlow
	 * always has a handler.
	 */
	private MoneyHandler handler;
	/**
	 * Assigned only once, on the first inflate; each click reads its login flags from this same
	 * object.
	 */
	private AccountInfo account;
	public static final int HANDLER_LOGIN_FIRST = 6;
	private LinearLayout.LayoutParams imageParams = null;
	private ImageView bannerImage = null;

	public JDZMoneyManagementXiNan(Context context,
			AttributeSet attrs) {
		super(context, attrs);
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void notityPushUpdate() {

	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RequestBundle bundle) {
	}

	private void startLoginFlow() {
		// The handler message and the data request are sent one after the other; showLoading false
		// means no loading indicator for this request.
		Message message = new Message();
		message.what = HANDLER_LOGIN_FIRST;
		handler.sendMessage(message);
		DataMessage request = new DataMessage(0, 2602);
		RequestBody body = new RequestBody(
				5, Integer.valueOf(2727));
		request.setBody(body);
		request.setShowLoading(false);
		AppHelper.sendData(request);
	}

	/**
	 * A null label falls back to R.string.JDZ_save. A second button appears only when action is
	 * nonzero, and action is passed to ConfirmClickListener.
	 */
	private void showConfirmDialog(String title, String message, String positiveText, int action) {
		ConfirmClickListener confirmClickListener = new ConfirmClickListener(
				this, action);
		AlertDialog.Builder builder = (new AlertDialog.Builder(
				getContext())).setTitle(title).setMessage(message);
		if (positiveText == null)
			positiveText = getResources().getString(R.string.JDZ_save);
		builder.setPositiveButton(positiveText, confirmClickListener);
		if (action != 0)
			builder.setNegativeButton(
					getResources().getString(R.string.JDZ_pdfDowning),
					new NoopClickListener(this));
		builder.show();
	}

	private void showFirstPurchaseDialog() {
		Resources resources = getResources();
		showConfirmDialog(
				resources.getString(R.string.JDZ_str102_message),
				resources.getString(R.string.JDZ_page_xinan_str8),
				resources.getString(R.string.JDZ_page_str10),
				2711);
	}

	private void showLimitDialog() {
		Resources resources = getResources();
		showConfirmDialog(
				resources.getString(R.string.JDZ_str102_message),
				resources.getString(R.string.JDZ_page_xinan_str9),
				resources.getString(R.string.JDZ_page_xinan_str4),
				2711);
	}

	private void showInsufficientDialog() {
		Resources resources = getResources();
		showConfirmDialog(
				resources.getString(R.string.JDZ_str102_message),
				resources.getString(R.string.JDZ_page_xinan_str10),
				resources.getString(R.string.JDZ_save),
				0);
	}

	private void showWarningDialog() {
		Resources resources = getResources();
		showConfirmDialog(
				resources.getString(R.string.JDZ_str102_message),
				resources.getString(R.string.JDZ_page_xinan_str12),
				resources.getString(R.string.JDZ_save),
				0);
	}

	public void onClick(View view) {
		DataMessage request = new DataMessage(0, 0);
		// Parsed from userInfo.getPhone() and compared with MemberLevel.jinzun.levelCode when
		// purchaseButton is pressed.
		int cost = 0;
		RequestBundle bundle = new RequestBundle(0, null);
		if (view == backButton) {
			AppHelper.sendEvent(new RefreshEvent(1));
		} else {
			// All four product buttons send action 2729. The ProductType set on the bundle is the
			// only thing that differs between them.
			if (view == jinjiuButton) {
				request.setAction(2729);
				bundle.setProductType(ProductType.JINJIU);
			} else if (view == jindingButton) {
				request.setAction(2729);
				bundle.setProductType(ProductType.JINDING);
			} else if (view == jinzuanButton) {
				request.setAction(2729);
				bundle.setProductType(ProductType.JINGZUAN);
			} else if (view == jinzunButton) {
				request.setAction(2729);
				bundle.setProductType(ProductType.JINZUN);
			} else {
				// account is fetched in onFinishInflate. When logged out (neither a customer nor a
				// trial-card holder), the remaining buttons start login and send nothing else.
				if (!account.isLoggedIn() && !account.isPageFlagSet()) {
					startLoginFlow();
					return;
				} else {
					double parseDouble = 0.0;
					UserInfo userInfo = UserInfoManager.getInstance()
							.getSecondaryUserInfo();
					// Checked before userInfo is used. The dialog passes action 0, so it has only
					// one button, and nothing is sent.
					if (UserInfoManager.getInstance().isNoUserInfo()) {
						Resources resources = getResources();
						showConfirmDialog(
								resources
										.getString(R.string.JDZ_str102_message),
								resources
										.getString(R.string.JDZ_page_str51_xinan),
								resources.getString(R.string.JDZ_save), 0);
						return;
					}
					if (userInfo != null) {
						// A value that is not numeric, or null, throws. The catch ends the click
						// without a dialog or a request.
						try {
							cost = Integer.valueOf(userInfo
									.getPhone()).intValue();
							parseDouble = Double.valueOf(
									userInfo.getLevelName()).doubleValue();
						} catch (Exception e) {
							return;
						}
					}
					if (view == loginButton) {
						// When userInfo is present, the dialog is shown but no action is set, so
						// the request is still sent with the action it was built with.
						if (userInfo == null) {
							request.setAction(2701);
						} else {
							showFirstPurchaseDialog();
						}
					} else if (view == purchaseButton) {
						if (userInfo == null) {
							showLimitDialog();
							return;
						}
						// Checks run in order and the first that fails shows its dialog and
						// returns. Example: cost below the jinzun levelCode and parseDouble of
						// 250000 show the warning dialog; 300000 or more sets action 2703.
						if (MemberLevel.jinzun.levelCode <= cost) {
							showInsufficientDialog();
							return;
						}
						if (parseDouble < 300000D) {
							showWarningDialog();
							return;
						}
						request.setAction(2703);
					} else if (view == withdrawButton) {
						request.setAction(2710);
					}
				}
			}
			// Reached by every button except back and the cases that return early above.
			request.setParam(bundle);
			AppHelper.sendData(request);
		}
	}

	public void lock() {
	}

	@Override
	protected void onFinishInflate() {
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		// The bitmap is decoded only to read its size for the aspect ratio below.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.jdz_banner);
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		imageParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The height keeps the bitmap's aspect ratio at full screen width. Example: a 1080 px wide
		// screen and a 540×200 bitmap give 1080 / 540 × 200 = 400.
		imageParams.height = (int) ((double) metrics.widthPixels / width * height);
		bannerImage = (ImageView) findViewById(R.id.jindun_container_banner);
		bannerImage.setLayoutParams(imageParams);
		
		handler = new MoneyHandler(this, null);
		
		backButton = (Button) findViewById(R.id.back_add);
		backButton.setOnClickListener(this);
		jinjiuButton = (Button) findViewById(R.id.add_china);
		jinjiuButton.setOnClickListener(this);
		jindingButton = (Button) findViewById(R.id.add_hk);
		jindingButton.setOnClickListener(this);
		jinzuanButton = (Button) findViewById(R.id.add_usa);
		jinzuanButton.setOnClickListener(this);
		jinzunButton = (Button) findViewById(R.id.add_jpkor);
		jinzunButton.setOnClickListener(this);
		
		loginButton = (Button) findViewById(R.id.login);
		loginButton.setOnClickListener(this);
		purchaseButton = (Button) findViewById(R.id.add);
		purchaseButton.setOnClickListener(this);
		withdrawButton = (Button) findViewById(R.id.withdraw);
		withdrawButton.setOnClickListener(this);
		// The account is fetched only while it is still null, so inflating again keeps the same
		// object.
		if (account == null) {
			account = AppManager.getFrame().getAccountInfo();
		}
	}

	@Override
	public void onPageFinishInflate() {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void unlock() {
	}
}
