/*
 * Shows an application form with three linked spinners (branch, department, sales), name, phone,
 * SMS code and a level chosen in a radio group, and submits it through the ExecutorHolder
 * executor. Branch loading starts at inflation. Picking a branch starts DeptLoader, and picking a
 * department starts SalesLoader, each after resetting the next list to its placeholder. The code
 * button checks name and phone, sends a locally built six-digit code and starts an
 * ApplyCountDownTimer. verifyCode and selectedLevel are static and shared by every instance, and
 * static accessors expose lists, adapters and indexes to other classes.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import unnamed.ApplyCountDownTimer;
import unnamed.ApplyHandler;
import unnamed.ApplyNegativeListener;
import unnamed.ApplyPositiveListener;
import unnamed.ApplyRefreshRunnable;
import unnamed.DeptLoader;
import unnamed.ExecutorHolder;
import unnamed.InstanceIdPool;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ProductListLoader;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.SalesLoader;
import unnamed.ServiceFacade;
import unnamed.SubmitApplyTask;
import unnamed.CachedItem;
import unnamed.BinaryPacket;
import unnamed.ConfirmCodeXmlHandler;
import unnamed.CustomToast;
import unnamed.UserInfoManager;

public class JDZFxntyksqXiNan extends LinearLayout implements PageLifecycle,
		View.OnClickListener, AdapterView.OnItemClickListener, RequestChannel, AdapterView.OnItemSelectedListener, 
		RadioGroup.OnCheckedChangeListener{

	/** 窗口ID */
	public static final int FRAMEID = 2020;

	/** 页面ID */
	public static final int PAGEID = 1101;

	/** 获取验证码请求报文 */
	public static final String GAIN_AUTH_CODE_REQ_STR = "Host=wt_sms\nUrl=verify?reqtype=wt_confirm_code&phone=%s&code=%s";

	// 请求的最小时间间隔
	public static final int countDownTime = 30000;

	public static String emptyText = "";

	private String phoneNumber = null;

	/**
	 * Static, so the code built by any instance is the one every instance checks against. It is
	 * null until the first request, and until then no typed code matches.
	 */
	private static String verifyCode = null;

	/**
	 * Dialog text for handleResponse. It is set to null after a success dialog but not before
	 * parsing, so a failure reply shows whatever text it holds, or the default text when it is
	 * null or empty.
	 */
	private String tipMessage;

	// 用来记录当前处于哪一步操作流程
	private int pendingStep = -1;

	/**
	 * Set true when a type-4 reply arrives while pendingStep is 0.
	 */
	private Boolean success = false;

	private String errorMessage = null;

	private Button closeButton;

	private EditText nameInput;

	private EditText phoneInput;

	private EditText codeInput;

	private Spinner branchSpinner;
	
	private Spinner deptSpinner;

	private Spinner salesSpinner;

	private ArrayAdapter branchAdapter;

	private ArrayAdapter deptAdapter;

	private ArrayAdapter salesAdapter;

	/**
	 * Set only through setBranchData and kept apart from branchItems, which holds the display
	 * strings.
	 */
	private List branchData;

	private List deptData;

	private List salesData;

	/**
	 * Backing list of branchAdapter. The adapter reads this list directly, so direct changes only
	 * show after notifyDataSetChanged.
	 */
	private List branchItems;

	/**
	 * Backing list of deptAdapter. It is reset to the single placeholder each time a branch other
	 * than position 0 is picked.
	 */
	private List deptItems;

	/**
	 * Backing list of salesAdapter. It is reset to the placeholder each time a department other
	 * than position 0 is picked.
	 */
	private List salesItems;

	private Button getCodeButton;

	private Button submitButton;

	private RadioGroup levelGroup;

	/**
	 * Refreshed on every check change and again on submit. It is null when no button is checked,
	 * and validateAll rejects that case.
	 */
	private RadioButton selectedRadio;

	/**
	 * Parsed from the checked button's tag, which must be a numeric String or parseInt throws. It
	 * is static and read through getSelectedLevel.
	 */
	private static int selectedLevel;

	/**
	 * Created on the first code request and reused, so each later request restarts the same timer.
	 */
	private ApplyCountDownTimer countDownTimer;

	public JDZFxntyksqXiNan(Context context) {
		super(context);
	}

	public JDZFxntyksqXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Views are bound here; onPageFinishInflate is empty in this class.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		closeButton = (Button) findViewById(R.id.close);
		closeButton.setOnClickListener(this);

		branchSpinner = (Spinner) findViewById(R.id.branch);
		deptSpinner = (Spinner) findViewById(R.id.dept);
		salesSpinner = (Spinner) findViewById(R.id.sales);
		// Each spinner starts at position 0, the placeholder. onItemSelected loads nothing for
		// position 0, so the first selection events start no loading.
		branchSpinner.setOnItemSelectedListener(this);
		deptSpinner.setOnItemSelectedListener(this);
		salesSpinner.setOnItemSelectedListener(this);

		nameInput = (EditText) findViewById(R.id.name);
		phoneInput = (EditText) findViewById(R.id.phone);
		codeInput = (EditText) findViewById(R.id.verify_code);

		getCodeButton = (Button) findViewById(R.id.apply_gain_code);
		getCodeButton.setOnClickListener(this);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);

		levelGroup = (RadioGroup) findViewById(R.id.apply_level_group);
		levelGroup.setOnCheckedChangeListener(this);

		// Picks up a button checked in the layout. It stays null if none is checked, because
		// findViewById returns null for the id -1.
		selectedRadio = (RadioButton) findViewById(levelGroup
				.getCheckedRadioButtonId());

        // Each list starts with only 请选择, which validateAll treats as no selection.
        branchItems = new ArrayList();
		branchItems.add("请选择");
        branchAdapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_item, branchItems);
        branchAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        branchSpinner.setAdapter(branchAdapter);

        deptItems = new ArrayList();
		deptItems.add("请选择");
        deptAdapter = new ArrayAdapter(getContext(),
        		android.R.layout.simple_spinner_item, deptItems);
        deptAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        deptSpinner.setAdapter(deptAdapter);

		salesItems = new ArrayList();
		salesItems.add("请选择");
        salesAdapter = new ArrayAdapter(getContext(),
                android.R.layout.simple_spinner_item, salesItems);
        salesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        salesSpinner.setAdapter(salesAdapter);

		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			saxParser = factory.newSAXParser();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		}
		// This one handler instance is reused for every parse.
		xmlHandler = new ConfirmCodeXmlHandler(this);

		// Starts ProductListLoader as soon as the views exist, so the branch list fills in after
		// inflation.
		loadBranches();
	}

	private void loadBranches() {
		ExecutorHolder.getExecutor().execute(new ProductListLoader(this, null));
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
	public void onPageFinishInflate() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	/**
	 * Ignores null and anything that is not a BinaryPacket. Other items go to handler as a Message
	 * with what = 2.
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

	private Handler handler = new ApplyHandler(this);

	public void postRefresh() {
		post(new ApplyRefreshRunnable(this));
	}

	/**
	 * Only type 4 is handled. The payload is parsed with the SAX parser, and the dialog depends on
	 * pendingStep: 0 gives the success text and resets it to -1; any other value shows tipMessage
	 * or a default retry text.
	 */
	private void handleResponse(final BinaryPacket response) {
		switch (response.getType()) {
		case 4:
			String xmlStr = new String(response.getPayload());
			ByteArrayInputStream is = new ByteArrayInputStream(xmlStr.getBytes());
			try {
				// 解析完成后返回的结果
				saxParser.parse(is, xmlHandler);
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (pendingStep == 0) {// 验证码请求成功
				pendingStep = -1;
				tipMessage = "请求成功，请校验短信中验证码";
				success = true;
				showMsgDialog(tipMessage, false);
				// Cleared so that a later failure reply falls back to the default text instead of
				// repeating the success text.
				tipMessage = null;
			} else {
				if (tipMessage == null || "".equals(tipMessage)) {
					tipMessage = "验证码获取失败，请重试";
				}
				showMsgDialog(tipMessage, false);
			}
			break;
		default:
			break;
		}

	}


	/**
	 * Runs validateBasicInfo, then checks the code, branch, department, sales and level in that
	 * order, and stops at the first failure with a toast. A wrong code leaves the field as typed.
	 * Each spinner fails while it still shows 请选择.
	 */
	private boolean validateAll() {
		if (!validateBasicInfo()) {
			return false;
		}
		if (codeInput != null) {
			String verifyCode = codeInput.getText().toString();
			if (verifyCode == null || "".equals(verifyCode)) {
				showMsgToast("请输入验证码");
				return false;
			} else if (!verifyCode.equals(JDZFxntyksqXiNan.verifyCode)) {
				showMsgToast("验证码错误");
				return false;
			}
		}
		if (branchSpinner != null) {
			String branch = branchSpinner.getSelectedItem().toString();
			if (branch == null || "请选择".equals(branch)) {
				showMsgToast("请选择营业部");
				return false;
			}
		}
		if (deptSpinner != null) {
			String dept = deptSpinner.getSelectedItem().toString();
			if (dept == null || "请选择".equals(dept)) {
				showMsgToast("请选择营业部");
				return false;
			}
		}
		if (salesSpinner != null) {
			String sales = salesSpinner.getSelectedItem().toString();
			if (sales == null || "请选择".equals(sales)) {
				showMsgToast("请选择营业部");
				return false;
			}
		}
		if (levelGroup != null && selectedRadio == null) {
			showMsgToast("请选择要申请的级别");
			return false;
		}
		return true;
	}

	/**
	 * Shared by the code button and by submit. The name is trimmed, the phone is not, and a
	 * malformed phone clears the field.
	 */
	private boolean validateBasicInfo() {
		if (nameInput != null) {
			String username = nameInput.getText().toString().trim();
			if (username == null || "".equals(username)) {
				showMsgToast("请输入用户姓名");
				return false;
			}
		}
		if (phoneInput != null) {
			String phone = phoneInput.getText().toString();
			if (phone == null || "".equals(phone)) {
				showMsgToast("请输入手机号");
				return false;
			} else if (!isValidPhone(phone)) {
				showMsgToast("手机号格式不正确，请重新输入！");
				phoneInput.setText("");
				return false;
			}
		}
		return true;
	}

	/**
	 * The fixed-label positive button appears only when withDetailsButton is true. Builder.show()
	 * builds its own dialog, so the value that create() returns is not used.
	 */
	public void showMsgDialog(String msg, boolean withDetailsButton) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(R.string.dialog_title));
		builder.setMessage(msg);
		if (withDetailsButton) {
			builder.setPositiveButton("财富管理产品详情", new ApplyPositiveListener(this));
		}
		builder.setNegativeButton("关闭", new ApplyNegativeListener(this))
				.create();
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
		case R.id.apply_gain_code:
			// No code is built or sent unless name and phone pass.
			if (validateBasicInfo()) {
				phoneNumber = phoneInput.getText().toString();
				verifyCode = "";
				// Six draws of 0 to 9 are appended as digits, so leading zeros survive. For
				// example, 3,0,0,9,1,5 give "300915".
				Random rand = new SecureRandom();
				for (int i = 0; i < 6; i++) {
					verifyCode += rand.nextInt(10);
				}

				String str = String.format(GAIN_AUTH_CODE_REQ_STR, phoneNumber,
						verifyCode);
				// getNetworkType allocates a new id on every send, or gives -1 if allocation
				// fails.
				ServiceFacade.sendPlainRequest(FRAMEID, PAGEID,
						getNetworkType(), str);
				if (countDownTimer == null) {
					countDownTimer = new ApplyCountDownTimer(this, countDownTime, 1000);
				}
				countDownTimer.start();
			}
			break;
		case R.id.submit:
			if (validateAll()) {
				// Re-read at submit so the level matches the button checked at that moment.
				// validateAll has already ruled out no check.
				selectedRadio = (RadioButton) findViewById(levelGroup
						.getCheckedRadioButtonId());
				selectedLevel = Integer.parseInt((String) selectedRadio.getTag());

				submitRequest();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps SubmitApplyTask with UserInfoManager.prepareTask and runs it on the ExecutorHolder
	 * executor.
	 */
	private void submitRequest() {
		ExecutorHolder.getExecutor().execute(UserInfoManager.getInstance()
				.prepareTask(new SubmitApplyTask(this, null)));
	}

	/**
	 * 校验手机号码
	 */
	private boolean isValidPhone(String phone) {
		// Same rule as on the other page: 13x, 14x, 17x, 18x, or 15x except 154, then 8 digits, 11
		// in all.
		String regex = "^((13[0-9])|(14[0-9])|(15[^4\\D])|(17[0-9])|(18[0-9]))\\d{8}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(phone);
		return m.matches();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int which, long id) {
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
	 * Branch and department always store their position, even 0. Sales stores only positions above
	 * 0, so going back to the placeholder keeps the previous salesIndex. A new branch clears the
	 * department list but leaves the sales list as it was.
	 */
	@Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		switch (parent.getId()) {
		case R.id.branch:
			branchIndex = position;
			if (position != 0) {
				deptItems.clear();
				deptItems.add("请选择");
				ExecutorHolder.getExecutor().execute(new DeptLoader(this, null));
			}
			break;
		case R.id.dept:
			deptIndex = position;
			if (position != 0) {
				salesItems.clear();
				salesItems.add("请选择");
				ExecutorHolder.getExecutor().execute(new SalesLoader(this, null));
			}
			break;
		case R.id.sales:
			if (position != 0) {
				salesIndex = position;
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onNothingSelected(AdapterView parent) {

	}
		
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectedRadio = (RadioButton) findViewById(group
				.getCheckedRadioButtonId());
		selectedLevel = Integer.parseInt((String) selectedRadio
				.getTag());
	}
		
	/**
	 * Last selected spinner positions, where 0 is the placeholder. Loaders and other classes read
	 * them through the static getters.
	 */
	private int branchIndex = 0;

	private int deptIndex = 0;

	private int salesIndex = 0;

	public static int getSelectedLevel() {
		return selectedLevel;
	}

	/**
	 * These static accessors give other classes the private adapters, lists, indexes, views and
	 * handler of a given instance.
	 */
	public static ArrayAdapter getBranchAdapter(JDZFxntyksqXiNan view) {
		return view.branchAdapter;
	}

	public static ArrayAdapter getDeptAdapter(JDZFxntyksqXiNan view) {
		return view.deptAdapter;
	}

	public static ArrayAdapter getSalesAdapter(JDZFxntyksqXiNan view) {
		return view.salesAdapter;
	}

	public static int getBranchIndex(JDZFxntyksqXiNan view) {
		return view.branchIndex;
	}

	public static List setBranchData(JDZFxntyksqXiNan view, List data) {
		view.branchData = data;
		return data;
	}

	public static List getBranchData(JDZFxntyksqXiNan view) {
		return view.branchData;
	}

	public static List getBranchItems(JDZFxntyksqXiNan view) {
		return view.branchItems;
	}

	public static List getDeptItems(JDZFxntyksqXiNan view) {
		return view.deptItems;
	}

	public static List setDeptData(JDZFxntyksqXiNan view, List data) {
		view.deptData = data;
		return data;
	}

	public static List getDeptData(JDZFxntyksqXiNan view) {
		return view.deptData;
	}

	public static int getDeptIndex(JDZFxntyksqXiNan view) {
		return view.deptIndex;
	}

	public static List getSalesItems(JDZFxntyksqXiNan view) {
		return view.salesItems;
	}

	public static List setSalesData(JDZFxntyksqXiNan view, List data) {
		view.salesData = data;
		return data;
	}

	public static List getSalesData(JDZFxntyksqXiNan view) {
		return view.salesData;
	}

	public static EditText getPhoneInput(JDZFxntyksqXiNan view) {
		return view.phoneInput; 
	}

	public static EditText getNameInput(JDZFxntyksqXiNan view) {
		return view.nameInput; 
	}

	public static int getSalesIndex(JDZFxntyksqXiNan view) {
		return view.salesIndex; 
	}

	/**
	 * Returns the value it was given so that callers can use it inline.
	 */
	public static int setPendingStep(JDZFxntyksqXiNan view, int pendingStep) {
		view.pendingStep = pendingStep;
		return pendingStep; 
	}

	public static Handler getUiHandler(JDZFxntyksqXiNan view) {
		return view.handler;
	}

	public static Button getCodeButton(JDZFxntyksqXiNan view) {
		return view.getCodeButton;
	}

	/**
	 * Lets code outside the class run the private handleResponse.
	 */
	public static void dispatchResponse(JDZFxntyksqXiNan view, BinaryPacket response) {
		view.handleResponse(response);
	}

	// 以下为解析获取验证码返回报文所需变量
	private ConfirmCodeXmlHandler xmlHandler;// 定义ConfirmCodeXmlHandler对象
	private SAXParser saxParser;// 定义SAXParser对象
}
