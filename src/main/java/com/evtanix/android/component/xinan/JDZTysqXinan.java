/*
 * Shows the active user's details, lets the user pick one of four member levels and enter an
 * applicant name, and submits an application on a background executor. After inflation, bindViews
 * finds the views, wires the listeners and calls loadUserInfo. loadUserInfo either fills the text
 * views and queues an ExperienceInfoLoader task, or, when there is no active user, sets an error
 * text and sends message 0 to the handler. The chosen level is kept in levelId, read from the
 * checked radio button's tag. validateInput checks that level and the applicant before
 * ExperienceSubmitTask is queued. The static methods at the end give code outside the class access
 * to private state and to the shared lastText message.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CustomToast;
import unnamed.DismissListener;
import unnamed.ExecutorHolder;
import unnamed.ExperienceErrorRunnable;
import unnamed.ExperienceHandler;
import unnamed.ExperienceConfirmListener;
import unnamed.ExperienceInfoLoader;
import unnamed.ExperienceSubmitTask;
import unnamed.MemberLevel;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

public class JDZTysqXinan extends LinearLayout implements View.OnClickListener,
																AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, PageLifecycle {
	private TextView nameView;
	private TextView typeView;
	private TextView phoneView;
	private TextView stateView;
	private TextView dateView;
	private TextView numberView;
	// 申请人EditText
	private EditText applicantInput;
	// 级别radioGroup
	private RadioGroup levelGroup;
	// 返回按钮
	private Button backButton;
	// 申请按钮
	private Button applyButton;
	// 选中等级
	private RadioButton selectedRadio;
	// 金九RadioButton
	private RadioButton jinjiuRadio;
	// 金鼎RadioButton
	private RadioButton jindingRadio;
	// 金钻RadioButton
	private RadioButton jinzuanRadio;
	// 金尊RadioButton
	private RadioButton jinzunRadio;

	// 已拥有的等级
	private String ownedLevels;
	// 当前用户信息
	private UserInfo currentUser;
	// 当前等级id
	private int levelId;
	// 上条消息
	private static String lastText = "";
	/**
	 * Filled by the same active-user lookup as currentUser in loadUserInfo; the six text views
	 * read their text from this field.
	 */
	private UserInfo userInfo;

	
	/**
	 * Built around this view; loadUserInfo sends it message 0 after setting lastText, and
	 * getHandler hands it to outside code.
	 */
	private Handler handler = new ExperienceHandler(this);
	
    public JDZTysqXinan(Context context) {
		super(context);
	}

	public JDZTysqXinan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Runs once the layout's children exist, so the findViewById calls in bindViews can resolve;
	 * binding any earlier would leave the fields null.
	 */
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
        bindViews();
    }

	/**
	 * Listeners are attached before loadUserInfo runs. selectedRadio starts as whatever button the
	 * layout checks; with nothing checked, getCheckedRadioButtonId returns -1 and selectedRadio is
	 * null. levelId stays 0 until onCheckedChanged or a submit sets it.
	 */
	private void bindViews() {
		nameView = (TextView) findViewById(R.id.jiner);
		typeView = (TextView) findViewById(R.id.zhanghao);
		phoneView = (TextView) findViewById(R.id.shouji_num);
		stateView = (TextView) findViewById(R.id.account_state);
		dateView = (TextView) findViewById(R.id.start_date);
		numberView = (TextView) findViewById(R.id.ysq_num);
		applicantInput = (EditText) findViewById(R.id.shenqingren);
		jinjiuRadio = (RadioButton) findViewById(R.id.jinjiu_member);
		jindingRadio = (RadioButton) findViewById(R.id.jinding_member);
		jinzuanRadio = (RadioButton) findViewById(R.id.jinzuan_member);
		jinzunRadio = (RadioButton) findViewById(R.id.jinzun_member);
		
		levelGroup = (RadioGroup) findViewById(R.id.level_group);
        levelGroup.setOnCheckedChangeListener(this);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(this);
		applyButton = (Button) findViewById(R.id.apply);
		applyButton.setOnClickListener(this);
		
		selectedRadio = (RadioButton) findViewById(levelGroup
				.getCheckedRadioButtonId());
		loadUserInfo();
	}
	
	/**
	 * 按指定格式返回当前时间
	 * @param pattern
	 * 			时间格式
	 * @return
	 * 			格式化后的当前时间
	 */
	private String formatDate(String pattern) {
		// A new formatter is built on each call, using the default locale and time zone; for
		// example, the pattern "yyyy-MM-dd" yields the current date as year-month-day.
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		return format.format(new Date());
	}

	/**
	 * 获取用户信息
	 */
	private void loadUserInfo() {
		// The active user is looked up once to choose the branch, and is fetched again into
		// userInfo inside it.
		currentUser = UserInfoManager.getInstance().getActiveUserInfo();
		if (currentUser != null) {
			userInfo = UserInfoManager.getInstance().getActiveUserInfo();
			nameView.setText( userInfo.getMobile());
			typeView.setText( userInfo.getCity());
			phoneView.setText(userInfo.getBirthday());
			numberView.setText(userInfo.getSessionId());
			stateView.setText(userInfo.getCompany());
			dateView.setText(userInfo.getGender());
			
			// 执行加载信息任务
			ExecutorHolder.getExecutor()
					.execute(
							UserInfoManager.getInstance().prepareTask(new ExperienceInfoLoader(this, null)));
		} else {
			// With no active user nothing is loaded; the error text is stored in the static
			// lastText and message 0 is queued to the handler instead of being shown here.
			Message msg = new Message();
			msg.what = 0;
			lastText = "获取用户信息出错！";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 关闭已拥有的等级
	 */
	private void disableOwnedLevels() {
		// Null or empty means no levels are owned, so every radio button stays enabled.
		if (ownedLevels == null || "".equals(ownedLevels)) {
			return;
		}
		
		// Each level code is turned into a string and matched as a substring of ownedLevels; a
		// matching level's button is disabled so that level cannot be picked again.
		if (ownedLevels.contains(MemberLevel.jinjiu.levelCode + "")) {
			jinjiuRadio.setEnabled(false);
		}
		if (ownedLevels.contains(MemberLevel.jinding.levelCode + "")) {
			jindingRadio.setEnabled(false);
		}
		if (ownedLevels.contains(MemberLevel.jinzuan.levelCode + "")) {
			jinzuanRadio.setEnabled(false);
		}
		if (ownedLevels.contains(MemberLevel.jinzun.levelCode + "")) {
			jinzunRadio.setEnabled(false);
		}
	}

	/**
	 * 出现客户端消息提示框
	 * @param response
	 * 			信息提示
	 * @param showPushButton
	 * 			是否显示按钮
	 */
	public void showMsgDialog(String response, boolean showPushButton) {
		// The positive 我的金点子 button is added only when showPushButton is true, and the 关闭 button
		// is always added; show() builds the dialog from the builder and displays it.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle(getResources().getString(R.string.app_name));
		dialogBuilder.setMessage(response);
		if (showPushButton) {
			dialogBuilder.setPositiveButton("我的金点子",new ExperienceConfirmListener(this));
		}
		dialogBuilder.setNegativeButton("关闭", new DismissListener(this))
				.create();
		dialogBuilder.show();
	}

	/**
	 * 校验选中的级别和申请人
	 */
	private boolean validateInput() {
		// levelId must lie within the jinjiu to jinzun code range, inclusive; any value outside it
		// shows a toast and stops the submit.
		if (levelId < MemberLevel.jinjiu.levelCode
				|| levelId > MemberLevel.jinzun.levelCode) {
			showMsgToast("请选择要加入的级别！");
			return false;
		}

		// The applicant check is skipped when the input view was not found; empty text fails it.
		if (applicantInput != null) {
			String applicant = applicantInput.getText().toString();
			if (applicant == null || "".equals(applicant)) {
				showMsgToast("请输入申请人！");
				return false;
			}
		}

		return true;
	}

	/**
	 * 显示提示消息
	 * @param text
	 * 			消息提示
	 */
	public void showMsgToast(String text) {
		// Every toast from this view goes through here, so the duration and style arguments are
		// set in one place.
		CustomToast.makeText(getContext(), text, 4000, 4).show();
	}	
	/**
	 * 等级变化监听
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Every level radio button needs a String tag holding an integer, which becomes levelId;
		// for example, the tag "3" gives levelId 3.
		selectedRadio = (RadioButton) findViewById(group
				.getCheckedRadioButtonId());
		levelId = Integer.parseInt((String) selectedRadio.getTag());
	}
	
    public void onClick(View clickView) {
    	int id = clickView.getId();
		switch (id) {
		// 返回按钮
           case R.id.back: 
            	 ServiceFacade.dispatch( new NavigateEvent(1));
        	break;
		// 提交
            case R.id.apply:
				// Nothing is queued when validation fails. On success, the checked button is read
				// again so that levelId matches the group at the moment of submitting.
				if (validateInput()) {
					selectedRadio = (RadioButton) findViewById(levelGroup
							.getCheckedRadioButtonId());
					levelId = Integer.parseInt((String) selectedRadio.getTag());
					// The submit task is handed this view and runs on the shared executor, not on
					// the click thread.
					ExecutorHolder
							.getExecutor()
							.execute(
									UserInfoManager
											.getInstance()
											.prepareTask(
													new ExperienceSubmitTask(
															this, null)));
				}
				break;
			default:
				break;
		}
    }
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {

    }
	
    public void parseRuntimeParam(RuntimeParam param) {
        
    }
	/**
	 * Returns 0 without acting on the message.
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}
	public void onForeground() {
		
	}
	public void onBackground() {
		
	}
	public void onRemove() {
		
	}
	public void onActivity() {

	}
	public void lock() {
		
	}
	public void unlock() {
		
	}
	public void onPageFinishInflate() {

	}
	public void refresh() {
	    // View.post queues the runnable, so it runs later on the UI thread rather than inside the
	    // caller.
	    post(new ExperienceErrorRunnable(this));
	}

	/**
	 * Static bridges that take the view instance as an argument and expose its private members to
	 * code outside the class.
	 */
	public static String formatDateOf(JDZTysqXinan tysqXinan, String string) {
		return tysqXinan.formatDate(string);
	}
	/**
	 * Overwrites the static lastText, which is shared by all instances, and returns the new value.
	 */
	public static String setLastMessage(String string) {
		lastText=string;
		return lastText;
	}
	/**
	 * Applies ownedLevels to the radio buttons, so setOwnedLevels must run first for it to disable
	 * anything.
	 */
	public static void refreshOwnedLevels(JDZTysqXinan tysqXinan) {
		tysqXinan.disableOwnedLevels();
		
	}
	public static UserInfo getCurrentUser(JDZTysqXinan tysqXinan) {
		return tysqXinan.currentUser;
	}
	public static Handler getHandler(JDZTysqXinan tysqXinan) {
		return tysqXinan.handler;
	}
	public static String getLastMessage() {
		return lastText;
	}
	public static int getLevelId(JDZTysqXinan tysqXinan) {
		return tysqXinan.levelId;
	}
	/**
	 * Only stores the string; the buttons change only when refreshOwnedLevels is called
	 * afterwards.
	 */
	public static String setOwnedLevels(JDZTysqXinan tysqXinan, String ownedLevels2) {
		tysqXinan.ownedLevels=ownedLevels2;
		return tysqXinan.ownedLevels;
	}
	
}
