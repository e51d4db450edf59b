/*
 * Lists the status of two member applications. It offers a back button, a submit button that sends
 * a request and opens page 2602, and list taps that open page 2729. initList builds one item per
 * xinan_status title, pairing it with the value and type at the same index. Values 0 and 2 to 5
 * come from the secondary user info and values 8 to 11 from the primary one. Rows 0 and 6 are
 * always shown, while each group's other rows appear only when its info exists. Views are bound in
 * onPageFinishInflate, and onForeground starts a login with the handler built around this view.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.math.BigDecimal;
import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.BaseManager;
import unnamed.InitListHandler;
import unnamed.JdzConfirmListener;
import unnamed.JdzDialogTask;
import unnamed.JdzDismissListener;
import unnamed.JdzItem;
import unnamed.JdzListAdapter;
import unnamed.MemberLevel;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfo;
import unnamed.UserInfoManager;
import unnamed.ValueConverter;

public class JDZWdjdzXiNan extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener, PageLifecycle {

	/**
	 * Assigned only through setLeftButton and setRightButton below; bindViews does not look them
	 * up, while onClick compares clicks against their ids.
	 */
	private Button leftButton, rightButton;
	// 返回按钮
	private Button backButton;
	// 提交按钮
	private Button submitButton;
	// 字段名
	private String[] titles;
	// 字段值
	private String[] values = { "", "", "", "", "", "", "", "", "", "", "", "" };
	// 字段类型
	private int[] types = { 1, 0, 2729, 2, 2, 3, 4, 0, 2729, 2, 2, 3 };

	/**
	 * Holds every item built by initList in title order; shownItems picks from it by index.
	 */
	private ArrayList items;
	private JdzListAdapter adapter;
	private ListView listView;
	/**
	 * Filled from getSecondaryUserInfo, while secondInfo comes from getPrimaryUserInfo; firstInfo
	 * feeds values 0 and 2 to 5, and secondInfo feeds values 8 to 11.
	 */
	private UserInfo firstInfo;
	private UserInfo secondInfo;

	
	// 系统消息
	public static String lastMessage = "";
	/**
	 * Built around this view and passed to loginWithId in onForeground.
	 */
	private Handler handler = new InitListHandler(this);
	
    public JDZWdjdzXiNan(Context context) {
		super(context);
	}

	public JDZWdjdzXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Only the back and submit buttons are wired here; the list gets its adapter and listener
	 * later, in initList.
	 */
	private void bindViews() {
		// 返回按钮
		backButton = ((Button) findViewById(R.id.back));
		// 提交按钮
		submitButton = ((Button) findViewById(R.id.apply_primary));
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 发送请求并跳转到2602页面
	 * */
	private void requestOpen() {
		// The request is sent first, then the page flag is read, then the user info is cleared,
		// and page 2602 opens last.
		sendInitRequest();

		// Stays false when there is no frame or no page manager, so the page then opens without a
		// parameter.
		boolean pageFlagSet = false;
		BaseManager frame = ModuleManager.getFrame();
		if (frame != null) {
			AccountInfo model = frame.getPageManager();
			if (model != null) {
				pageFlagSet = model.isPageFlagSet();
			}
		}

		// 清空用户信息
		UserInfoManager.getInstance().clearUserInfo();
		
		ShowFrameRequest request = new ShowFrameRequest(0, 2602);
		if (pageFlagSet) {
			// With the page flag set, the request carries RequestParam(0, 2021); otherwise page
			// 2602 opens with no parameter.
			RequestParam requestParam = new RequestParam(0, new Integer(2021));
			request.setParam(requestParam);
		}
		ServiceFacade.dispatch(request);
	}
	
	/**
	 * 发送初始请求
	 */
	private void sendInitRequest() {
    	ServiceFacade.sendRequest(2602, 20307, 10000, 1310720, "");
    }
	
	/**
	 * 刷新页面
	 */
	public void initList() {
		// items is rebuilt on each call, so repeat calls do not duplicate rows; values keeps its
		// text from earlier calls at any index that is not rewritten.
		items = new ArrayList();
		titles = getResources().getStringArray(R.array.xinan_status);

		// 获取两组用户信息并赋值给Values
		firstInfo = UserInfoManager.getInstance()
				.getSecondaryUserInfo();
		secondInfo = UserInfoManager.getInstance()
				.getPrimaryUserInfo();
		if (firstInfo != null) {
			String stateText = "";// 流程状态
			// A signature of "1" maps to 审核中 and "4" maps to 审核完成; any other value leaves the
			// status blank.
			if ("1".equals(firstInfo.getSignature())) {
				// 审核中
				stateText = "审核中";
			} else if ("4".equals(firstInfo.getSignature())) {
				// 审核完成
				stateText = "审核完成";
			}
			values[0] = firstInfo.getMobile();
			// getPhone must hold an integer level code for Integer.parseInt; the level name gets a
			// trailing ">" marker.
			values[2] = MemberLevel.nameForCode(Integer.parseInt(firstInfo.getPhone())) + ">";// 选中级别
			double commission=Double.parseDouble(firstInfo.getExtraC());
			// Moving the decimal point three places turns a fraction into per-mille; for example,
			// "0.0025" becomes 2.5 and shows as 2.5‰.
			values[3] = BigDecimal.valueOf(commission).movePointRight(3).doubleValue()+"‰";
			values[4] = firstInfo.getEmail() + "-" + firstInfo.getAvatar();
			values[5] = stateText;// 流程状态
		}
		
		if (secondInfo != null) {
			String stateText1 = "";// 流程状态
	
			if ("1".equals(secondInfo.getSignature())) {
				// 审核中
				stateText1 = "审核中";
			} else if ("4".equals(secondInfo.getSignature())) {
				// 审核完成
				stateText1 = "审核完成";
			}
		
			values[8] = MemberLevel.nameForCode(Integer.parseInt(secondInfo.getPhone())) + ">";// 选中级别
			double commission=Double.parseDouble(secondInfo.getExtraC());
			values[9] = BigDecimal.valueOf(commission).movePointRight(3).doubleValue()+"‰";
			values[10] = secondInfo.getEmail() + "-" + secondInfo.getAvatar();
			values[11] = stateText1;// 流程状态
		}
		
		// 创建全部列表项
		for (int i = 0; i < titles.length; i++) {
			JdzItem viewItem = new JdzItem(this,
					titles[i], values[i], types[i]);
			items.add(viewItem);
		}
		
		// For example, with twelve titles and only secondInfo present, the rows shown are 0, 6, 7,
		// 8, 9, 10 and 11.
		ArrayList shownItems = new ArrayList();
		
		shownItems.add(items.get(0));
		if (firstInfo != null) {
			for (int i = 1; i < 6; i++) {
				shownItems.add(items.get(i));
			}
		}
		shownItems.add(items.get(6));
		if (secondInfo != null) {
			for (int i = 7; i < items.size(); i++) {
				shownItems.add(items.get(i));
			}
		}
		// Each call gives the list a new adapter instead of updating the old one.
		adapter = new JdzListAdapter(this, null);
		adapter.setItems(shownItems);
		listView = (ListView) findViewById(R.id.xinan_status_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	public void refresh() {
	    // Queues JdzDialogTask to run later on the UI thread.
	    post(new JdzDialogTask(this));
	}

	/**
	 * 显示提示对话框
	 */
	public void showMsgDialog(String response, boolean showPushButton) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle(getResources().getString(R.string.app_name));
		dialogBuilder.setMessage(response);
		// The 金点子 button is added only when showPushButton is true, and the 关闭 button is always
		// added.
		if (showPushButton) {
			dialogBuilder.setPositiveButton("金点子", new JdzConfirmListener(this));
		}
		dialogBuilder.setNegativeButton("关闭", new JdzDismissListener(this))
				.create();
		dialogBuilder.show();
	}

    public void onClick(View clickView) {
    	int id = clickView.getId();
    	// The request starts on page 2711 and is pointed at 2703 or 2710 for the left or right
    	// button before it is dispatched.
    	ShowFrameRequest moneyOrder = new ShowFrameRequest(0, 2711);
    	if (id == R.id.leftButton) { 
			moneyOrder.setPageId(2703);
			ServiceFacade.dispatch(moneyOrder);
		} else if (id == R.id.rightButton) { 
			moneyOrder.setPageId(2710);
			ServiceFacade.dispatch(moneyOrder);
		} else if (id == R.id.back) { 
			//返回
        	ServiceFacade.dispatch( new NavigateEvent(1));
		} else if (id == R.id.apply_primary) { 
			requestOpen();
		}
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
    		long id) {
    	// The item comes from the adapter, so position indexes the shown rows, not items. Only
    	// rows of type 2729 open page 2729, with their converted detail as the parameter.
    	JdzItem viewItem = (JdzItem) parent.getAdapter().getItem(position);
		
    	if (JdzItem.getKind(viewItem) == 2729) {
    		ShowFrameRequest msgRequest = new ShowFrameRequest(0, 2729);
    		
    		RuntimeParam runtimeParam = new RuntimeParam(0, 
    				ValueConverter.convert(JdzItem.getDetail(viewItem)));
    		msgRequest.setParam(runtimeParam);
    		
    		ServiceFacade.dispatch(msgRequest);
    	}
    }
    
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        
    }
	/**
	 * Returns 0 without acting on the message.
	 */
	public int OnNotifyProcess(String message) {
		return 0;
	}
	/**
	 * Logs the active user in again by its getAddress value each time the page shows, so that a
	 * sign-up, trial or upgrade opened from it is listed when it comes back. After 重新登录 has
	 * cleared the user there is none, and the list stays as it was.
	 */
	public void onForeground() {
        UserInfo userInfo = UserInfoManager.getInstance().getActiveUserInfo();
        if (userInfo != null) {
            UserInfoManager.getInstance().loginWithId(userInfo.getAddress(), handler);
        }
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
	/**
	 * View binding happens here, not in onFinishInflate. Nothing is bound until the page lifecycle
	 * calls this; the login call is in onForeground.
	 */
	public void onPageFinishInflate() {
		super.onFinishInflate();
        bindViews();
	}

	/**
	 * Static accessors for code outside the class; the setters return the button they stored.
	 */
	public static Button getLeftButton(JDZWdjdzXiNan statusView) {
		return statusView.leftButton;
	}
	public static Button setLeftButton(JDZWdjdzXiNan statusView, Button button) {
		statusView.leftButton = button;
		return button;
	}
	public static Button getRightButton(JDZWdjdzXiNan statusView) {
		return statusView.rightButton;
	}
	public static Button setRightButton(JDZWdjdzXiNan statusView, Button button) {
		statusView.rightButton = button;
		return button;
	}
	public static UserInfo getFirstInfo(JDZWdjdzXiNan statusView) {
		return statusView.firstInfo;
	}
	public static UserInfo getSecondInfo(JDZWdjdzXiNan statusView) {
		return statusView.secondInfo;
	}

}
