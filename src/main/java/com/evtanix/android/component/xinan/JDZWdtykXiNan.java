/*
 * Shows one member application's details in a list, and lets the user go back, start over on page
 * 2602, or open page 2729 from a row. bindViews runs from onFinishInflate. It caches the frame's
 * page manager, wires the buttons and list, builds one DtykItem per xinan_info title from the
 * starting values, and calls refreshInfo. refreshInfo copies the primary user info into values,
 * then into the existing items, and notifies the adapter. parseRuntimeParam logs in with the app
 * id and key from a LoginParam, passing the handler built around this view.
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
import unnamed.DtykConfirmListener;
import unnamed.DtykDialogTask;
import unnamed.DtykDismissListener;
import unnamed.DtykHandler;
import unnamed.DtykItem;
import unnamed.DtykListAdapter;
import unnamed.LoginMode;
import unnamed.LoginParam;
import unnamed.MemberLevel;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfo;
import unnamed.UserInfoManager;
import unnamed.ValueConverter;

public class JDZWdtykXiNan extends LinearLayout implements View.OnClickListener,
	AdapterView.OnItemClickListener, PageLifecycle {

	// 字段名
	private String[] titles;
	// 字段值
	private String[] values = { "", "", "", "", " ", "", "" };
	// 字段类型
	private int[] types = { 1, 1, 0, 2729, 2, 2, 3 };
	// 返回按钮
	private Button backButton;
	private Button actionButton;

	/**
	 * Created once with the field; refreshInfo updates its items in place by index, so their order
	 * must match titles.
	 */
	private ArrayList items = new ArrayList();
	private DtykListAdapter adapter;
	private ListView listView;
	private UserInfo info;
	/**
	 * The frame's page manager, cached on the first bind; setModelFlag writes its page flag.
	 */
	private AccountInfo model;
	/**
	 * appId and appKey are set only by parseRuntimeParam, from the LoginParam.
	 */
	private String appId = "";
	private String appKey = "";

	// 系统消息
	public static String lastMessage = "";
	private Handler handler = new DtykHandler(this);

    public JDZWdtykXiNan(Context context) {
		super(context);
	}

	public JDZWdtykXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
        bindViews();
    }

	private void bindViews() {
		// The page manager is fetched only while model is null, so later binds keep the first one.
		if (model == null) {
			model = ModuleManager.getFrame().getPageManager();
		}

		backButton = ((Button) findViewById(R.id.back));
		actionButton = ((Button) findViewById(R.id.xinan_info_btn));
		listView = ((ListView) findViewById(R.id.info_data_list));
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
		actionButton.setOnClickListener(this);

		// values and types need at least as many entries as the xinan_info array has titles.
		titles = getResources().getStringArray(R.array.xinan_info);
		for (int i = 0; i < titles.length; i++) {
			DtykItem viewItem = new DtykItem(this, titles[i],
					values[i], types[i]);
			items.add(viewItem);
		}
		adapter = new DtykListAdapter(this, null);
		adapter.setItems(items);
		listView.setAdapter(adapter);
		refreshInfo();
	}

	/**
	 * 设置页面标志
	 */
	private void setModelFlag(boolean flag) {
		model.setPageFlag(flag);
	}

	/**
	 * 刷新本页面
	 */
	public void refreshInfo() {
		// With no primary info, every row and the adapter are left untouched.
		info = UserInfoManager.getInstance().getPrimaryUserInfo();
		if (info != null) {
			String stateText = "";// 流程状态
			if ("1".equals(info.getSignature())) {
				// 审核中
				stateText = "审核中";
			} else if ("4".equals(info.getSignature())) {
				// 审核完成
				stateText = "审核完成";
			}

			values[0] = info.getUserName();
			values[1] = info.getCompany();
			
			// 选中级别
			if (info.getPhone() != null && !"".equals(info.getPhone())) {
				values[3] = MemberLevel.nameForCode(Integer.parseInt(info.getPhone())) + " >";
			}		

			if (info.getExtraC() != null && !"".equals(info.getExtraC())) {
				double commission = Double.parseDouble(info.getExtraC());
				// Moving three places right gives per-mille; for example, "0.012" becomes 12.0 and
				// shows as 12.0‰.
				values[4] = BigDecimal.valueOf(commission).movePointRight(3).doubleValue()+"‰";
			}
			values[5] = info.getEmail()+ "-" + info.getAvatar();
			// 流程状态
			values[6] = stateText;
			
			// Items are updated in place rather than rebuilt; the null check covers a call made
			// before bindViews has created the adapter.
			for (int i = 0; i < titles.length; i++) {
				DtykItem.setDetail((DtykItem) items
						.get(i), values[i]);
			}

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void scheduleRefresh() {
		// Queues DtykDialogTask to run later on the UI thread.
		post(new DtykDialogTask(this));
	}

	/**
	 * 显示提示对话框
	 */
	public void showMsgDialog(String response, boolean showPushButton) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
		dialogBuilder.setTitle(getResources().getString(R.string.app_name));
		dialogBuilder.setMessage(response);
		if (showPushButton) {
			dialogBuilder.setPositiveButton("金点子",new DtykConfirmListener(this));
		}
		dialogBuilder.setNegativeButton("关闭", new DtykDismissListener(this)).create();
		dialogBuilder.show();
	}

	public void onClick(View clickView) {
		int id = clickView.getId();
        
        if (id == R.id.xinan_info_btn) { 
        	// User info is cleared and the page flag reset to false before page 2602 is opened
        	// with LoginMode.USER.
        	UserInfoManager.getInstance().clearUserInfo();
    		setModelFlag(false);
    		
    		ShowFrameRequest moneyOrder = new ShowFrameRequest(0, 2602);
    		moneyOrder.setParam(new RuntimeParam(0, LoginMode.USER));
    		ServiceFacade.dispatch(moneyOrder);
    		
		} else if (id == R.id.back) { 
			// 返回按钮
        	ServiceFacade.dispatch( new NavigateEvent(1));
		}
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
    	
    	DtykItem viewItem = (DtykItem) parent.getAdapter().getItem(position);
		
    	if (DtykItem.getKind(viewItem) == 2729) {
    		// The page id is set after construction and the converted detail is set through
    		// setValue; only rows of type 2729 get here.
    		ShowFrameRequest msgRequest = new ShowFrameRequest(0,  0);
    		
    		RuntimeParam runtimeParam = new RuntimeParam(0, null);
    		msgRequest.setPageId(2729);
    		runtimeParam.setValue(ValueConverter.convert(DtykItem.getDetail(viewItem)));
    		msgRequest.setParam(runtimeParam);
    		
    		ServiceFacade.dispatch(msgRequest);
    	}
    }
    
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    	// Only value type 0 is handled, and its value must be a LoginParam or the cast throws;
    	// other types are ignored.
    	if (runtimeParam.getValueType() == 0) {
			LoginParam attribute = (LoginParam) runtimeParam.getValue();
			
			appId = attribute.getAppId();
			appKey = attribute.getAppKey();
			UserInfoManager.getInstance().loginWithPasswordAndContext(appId,appKey,handler,getContext());
		}
       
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
}
