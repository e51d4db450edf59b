/*
 * Shows a form for card number, password, name, gender, phone and SMS code, and checks the form
 * before it hands off a submit task. Tapping the code button checks the phone number, builds a
 * six-digit code with SecureRandom, sends that code and the phone through ServiceFacade, and
 * starts a CodeCountDownTimer. receive passes each BinaryPacket reply to handler as a Message.
 * dispatchResponse runs handleResponse, which parses type-4 payloads and picks its dialog from
 * pendingStep. onPageFinishInflate must run before any click or reply, because it binds the views
 * and builds the parser.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import unnamed.CodeCountDownTimer;
import unnamed.ExecutorHolder;
import unnamed.InstanceIdPool;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.PostRefreshRunnable;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SmsHandler;
import unnamed.SmsNegativeListener;
import unnamed.SmsPositiveListener;
import unnamed.SmsSubmitTask;
import unnamed.SmsXmlHandler;
import unnamed.CachedItem;
import unnamed.BinaryPacket;
import unnamed.CustomToast;
import unnamed.UserInfoManager;

public class JDZFxntykjhXiNan extends LinearLayout implements PageLifecycle,
		View.OnClickListener, AdapterView.OnItemClickListener, RequestChannel {

	/** 窗口ID */
	public static final int FRAMEID = 2020;

	/** 页面ID */
	public static final int PAGEID = 1101;

	/** 获取验证码请求报文 */
	public static final String GAIN_AUTH_CODE_REQ_STR = "Host=wt_sms\nUrl=verify?reqtype=wt_confirm_code&phone=%s&code=%s";

	// 请求的最小时间间隔
	public static final int countDownTime = 30000;

	public static String sharedValue = "";

	/**
	 * Phone number that the last code request went to; only the gain_code branch of onClick sets
	 * it.
	 */
	private String phoneNumber = null;

	/**
	 * Six-digit code built locally for the last request. validateInput compares the typed code
	 * with it, so before the first request no typed code can match.
	 */
	private String verifyCode = null;

	/**
	 * Reset to null before each parse. If it is still null or empty in the failure branch, a
	 * default retry text is shown instead.
	 */
	private String message;

	// 用来记录当前处于哪一步操作流程
	private int pendingStep = -1;

	/**
	 * Set true when a type-4 reply arrives while pendingStep is 0.
	 */
	private Boolean success = false;

	private String errorMessage = null;

	private Button closeButton;

	private EditText cardNumberInput;

	private EditText passwordInput;

	private EditText nameInput;

	private EditText phoneInput;

	private EditText verifyCodeInput;

	private Spinner genderSpinner;

	private Button confirmButton;

	private Button getCodeButton;

	private ArrayAdapter genderAdapter;

	/**
	 * Stays "0" in this class and is exposed through getSelectedType.
	 */
	private String selectedType = "0";

	/**
	 * Created on the first code request and then reused, so each later request restarts the same
	 * timer.
	 */
	private CodeCountDownTimer countDownTimer;

	public JDZFxntykjhXiNan(Context context) {
		super(context);
	}

	public JDZFxntykjhXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs super.onFinishInflate and then binds the views. Until this runs every view field, the
	 * parser and xmlHandler are null.
	 */
	@Override
	public void onPageFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		cardNumberInput = (EditText) findViewById(R.id.card_number);
		passwordInput = (EditText) findViewById(R.id.password);
		nameInput = (EditText) findViewById(R.id.name);
		phoneInput = (EditText) findViewById(R.id.phone);
		verifyCodeInput = (EditText) findViewById(R.id.verify_code);

		genderSpinner = (Spinner) findViewById(R.id.gender);

		confirmButton = (Button) findViewById(R.id.confirm);
		confirmButton.setOnClickListener(this);

		getCodeButton = (Button) findViewById(R.id.gain_code);
		getCodeButton.setOnClickListener(this);

		// Gender choices come from R.array.types. validateInput treats the item reading 请选择 as no
		// choice.
		genderAdapter = new ArrayAdapter(getContext(),
				android.R.layout.simple_spinner_item, getResources()
						.getStringArray(R.array.types));
		genderAdapter.setDropDownViewResource(R.layout.xn_spinner_item);
		genderSpinner.setAdapter(genderAdapter);

		// If parser creation throws, the exception is only printed and saxParser stays null.
		try {
			saxParser = SAXParserFactory.newInstance().newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// This one handler instance is reused for every parse.
		xmlHandler = new SmsXmlHandler(this);
	}

	@Override
	public void lock() {
	}

	@Override
	public void onRemove() {
	}

	public int OnNotifyProcess(String eventType) {
		return 0;
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void request() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/**
	 * Ignores null and any item that is not a BinaryPacket. Any other item goes to handler as a
	 * Message with what = 2, so it is processed through the handler's queue and not on the
	 * caller's stack.
	 */
	@Override
	public void receive(CachedItem cachedItem) {
		if (cachedItem == null) {
			return;
		}

		Message msg = new Message();
		
		if (cachedItem instanceof BinaryPacket) {
			BinaryPacket response = (BinaryPacket) cachedItem;
			
			msg.what = 2;
			msg.obj = response;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Built when the view is constructed, so receive can use it before inflation.
	 */
	private Handler handler = new SmsHandler(this);

	/**
	 * Queues PostRefreshRunnable through View.post.
	 */
	public void postRefresh() {
		post(new PostRefreshRunnable(this));
	}

	/**
	 * Only type 4 is handled. The payload is decoded and re-encoded with the default charset
	 * before SAX parsing. The outcome depends on pendingStep, not on the parsed content: 0 gives
	 * the success dialog; any other value shows message, or the fallback text if message is empty.
	 */
	private void handleResponse(final BinaryPacket response) {
		switch (response.getType()) {
		case 4:
			String xmlStr = new String(response.getPayload());
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			message = null;
			try {
				// 解析完成后返回的结果
				saxParser.parse(is, xmlHandler);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// pendingStep is reset first, so a second reply for the same request takes the failure
			// branch.
			if (pendingStep == 0) {// 验证码请求成功
				pendingStep = -1;
				message = "请求成功，请校验短信中验证码";
				success = true;
				showMsgDialog(message, false);
			} else {
				if (message == null || "".equals(message)) {
					message = "验证码获取失败，请重试";
				}
				showMsgDialog(message, false);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * The negative button is always added, and the positive one only when asked for.
	 * Builder.show() builds and shows its own dialog, so the value that create() returns is not
	 * used.
	 */
	public void showMsgDialog(String msg, boolean showPositiveButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.dialog_title));

		builder.setMessage(msg);
		if (showPositiveButton) {
			builder.setPositiveButton(
					getResources().getString(R.string.btn_positive),
					new SmsPositiveListener(this));
		}
		builder.setNegativeButton(
				getResources().getString(R.string.btn_negative),
				new SmsNegativeListener(this)).create();
		builder.show();
	}

	public void showMsgToast(String msg) {
		CustomToast toast = CustomToast.makeText(getContext(), msg, 4000,
				4);
		toast.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			ServiceFacade.sendMessage(new NavigateEvent(1));
			break;
		case R.id.gain_code:
			// An empty phone stops here with a toast. A malformed phone also clears the field.
			if (phoneInput != null) {
				String phone = phoneInput.getText().toString();
				if (phone == null || "".equals(phone)) {
					showMsgToast("请输入手机号码");
					break;
				} else if (!isValidPhone(phone)) {
					showMsgToast("手机号格式不正确，请重新输入！");
					phoneInput.setText("");
					break;
				}
			}
			phoneNumber = phoneInput.getText().toString();
			verifyCode = "";
			// Each of the six draws is 0 to 9 and is appended as a digit, so leading zeros
			// survive. For example, draws 0,4,7,1,9,3 give "047193".
			Random rand = new SecureRandom();
			for (int i = 0; i < 6; i++) {
				verifyCode += rand.nextInt(10);
			}

			// For phone 13812345678 and code 047193 the Url ends in phone=13812345678&code=047193.
			// Both values are inserted without escaping.
			String request = String.format(GAIN_AUTH_CODE_REQ_STR, phoneNumber, verifyCode);
			// getNetworkType asks for a new id on every send and passes -1 if allocation fails.
			ServiceFacade.sendPlainRequest(FRAMEID, PAGEID, getNetworkType(),
					request);
			if (countDownTimer == null) {
				countDownTimer = new CodeCountDownTimer(this,
						countDownTime, 1000);
			}
			countDownTimer.start();
			break;
		case R.id.confirm:
			if (validateInput()) {
				submitRequest();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs SmsSubmitTask, wrapped by UserInfoManager.prepareTask, on the ExecutorHolder executor
	 * instead of inside the click handler.
	 */
	private void submitRequest() {
		ExecutorHolder.getExecutor().execute(UserInfoManager.getInstance()
				.prepareTask(new SmsSubmitTask(this, null)));
	}

	/**
	 * Checks card number, password, name, gender, phone and code in that order, and stops at the
	 * first failure with a toast. Card, password and name are trimmed; phone and code are not.
	 * Each check is skipped when its view is null.
	 */
	private boolean validateInput() {
		if (cardNumberInput != null) {
			String cardNum = cardNumberInput.getText().toString().trim();
			if (cardNum == null || "".equals(cardNum)) {
				showMsgToast("请输入体验卡号");
				return false;
			}
		}
		if (passwordInput != null) {
			String password = passwordInput.getText().toString().trim();
			if (password == null || "".equals(password)) {
				showMsgToast("请输入体验卡密码");
				return false;
			}
		}
		if (nameInput != null) {
			String username = nameInput.getText().toString().trim();
			if (username == null || "".equals(username)) {
				showMsgToast("请输入姓名");
				return false;
			}
		}
		if (genderSpinner != null) {
			String sex = genderSpinner.getSelectedItem().toString();
			if (sex == null || "请选择".equals(sex)) {
				showMsgToast("请选择性别");
				return false;
			}
		}
		if (phoneInput != null) {
			String phone = phoneInput.getText().toString();
			if (phone == null || "".equals(phone)) {
				showMsgToast("请输入手机号码");
				return false;
			} else if (!isValidPhone(phone)) {
				showMsgToast("手机号格式不正确，请重新输入！");
				phoneInput.setText("");
				return false;
			}
		}

		if (verifyCodeInput != null) {
			// This local shadows the field, so the comparison below reads this.verifyCode. A
			// mismatch clears the field.
			String verifyCode = verifyCodeInput.getText().toString();
			if (verifyCode == null || "".equals(verifyCode)) {
				showMsgToast("请输入验证码");
				return false;
			} else if (!verifyCode.equals(this.verifyCode)) {
				showMsgToast("验证码错误");
				verifyCodeInput.setText("");
				return false;
			}
		}
		return true;
	}

	/**
	 * 校验手机号码
	 */
	private boolean isValidPhone(String phone) {
		// Accepts 11 digits: prefix 13x, 14x, 17x or 18x, or 15x except 154, then 8 more digits.
		// [^4\D] means any digit but 4. For example, 15012345678 passes, while 15412345678 and
		// 16012345678 fail.
		String regex = "^((13[0-9])|(14[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	@Override
	public void onItemClick(AdapterView l, View v, int which, long id) {
	}

	/**
	 * Returns InstanceIdPool.allocateId(this), or -1 when that throws RequestException.
	 */
	private int getNetworkType() {
		int currentNetWorkfPyte = -1;
		try {
			currentNetWorkfPyte = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return currentNetWorkfPyte;
	}

	/**
	 * Returns the value it was given so that callers can use it inline.
	 */
	public static int setPendingStep(JDZFxntykjhXiNan view, int pendingStep) {
		view.pendingStep = pendingStep;
		return pendingStep;
	}

	/**
	 * These static accessors give other classes the private views, handler and type of a given
	 * instance.
	 */
	public static EditText getCardNumberInput(JDZFxntykjhXiNan view) {
		return view.cardNumberInput;
	}

	/**
	 * Lets code outside the class run the private handleResponse.
	 */
	public static void dispatchResponse(JDZFxntykjhXiNan view, BinaryPacket response) {
		view.handleResponse(response);
	}

	public static EditText getPasswordInput(JDZFxntykjhXiNan view) {
		return view.passwordInput;
	}

	public static EditText getNameInput(JDZFxntykjhXiNan view) {
		return view.nameInput;
	}

	public static String getSelectedType(JDZFxntykjhXiNan view) {
		return view.selectedType;
	}

	public static EditText getPhoneInput(JDZFxntykjhXiNan view) {
		return view.phoneInput;
	}

	public static Spinner getGenderSpinner(JDZFxntykjhXiNan view) {
		return view.genderSpinner;
	}

	public static Handler getUiHandler(JDZFxntykjhXiNan view) {
		return view.handler;
	}

	public static Button getCodeButton(JDZFxntykjhXiNan view) {
		return view.getCodeButton;
	}

	// 以下为解析获取验证码返回报文所需变量
	private SmsXmlHandler xmlHandler;// 定义SmsXmlHandler对象
	private SAXParser saxParser;// 定义SAXParser对象
}
