/*
 * Shows a list view of contact or customer entries for a page, with a back button. Once the page
 * framework reports inflation via onPageFinishInflate, initViews binds the views, resets items and
 * queues a ContactLoader, wrapped by UserInfoManager, on a shared executor. Code outside the class
 * reaches the private setupAdapter through the static updateAdapter, the view's Handler through
 * getHandler, and the shared error text through getErrorMessage. showMsgDialog builds the alert
 * dialog, and scheduleRefresh posts an ErrorDialogRunnable onto the view's UI thread. Pressing
 * back sends RefreshEvent(1) through AppHelper.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.plat.android.R;

import java.util.ArrayList;

import unnamed.JdzKhfwHandler;
import unnamed.ErrorDialogRunnable;
import unnamed.KhfwMessageConfirmListener;
import unnamed.DismissClickListenerTwo;
import unnamed.ContactAdapter;
import unnamed.ContactLoader;
import unnamed.PageView;
import unnamed.UserInfoManager;
import unnamed.RefreshEvent;
import unnamed.RequestBundle;
import unnamed.AppHelper;
import unnamed.ExecutorHolder;

public class JDZKhfwXiNan extends ColumnDragableTable implements View.OnClickListener, PageView {
	private Button backButton;
	private ListView listView;
	/**
	 * setupAdapter passes this list to the adapter, so whatever items holds when updateAdapter
	 * runs is what the list shows.
	 */
	public ArrayList items = new ArrayList();
	private ContactAdapter adapter;
	/**
	 * Static, so every instance shares this text; getErrorMessage returns it.
	 */
	private static String errorMessage = "未知错误!";
	/**
	 * Created together with the view, so getHandler never returns null for a constructed instance.
	 */
	private Handler handler = new JdzKhfwHandler(this);

	public JDZKhfwXiNan(Context context) {
		super(context);
	}

	public JDZKhfwXiNan(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/**
	 * 初始化客户信息列表
	 */
	private void initViews() {
		this.backButton = ((Button) findViewById(R.id.back_add));
		this.backButton.setOnClickListener(this);
		// items is replaced before the load task is queued, so each run of initViews starts from
		// an empty list.
		this.items = new ArrayList();
		
		// listView has to be assigned here, before any setupAdapter call, because setupAdapter
		// calls setAdapter on it.
		this.listView = ((ListView) findViewById(R.id.message_list));
		//加载数据
		ExecutorHolder.getExecutor().execute(
				UserInfoManager.getInstance().prepareTask(
						new ContactLoader(this, null)));
	}

	/**
	 * A new ContactAdapter is created on every call and bound to the current items list.
	 */
	private void setupAdapter() {
		this.adapter = new ContactAdapter(this, null);
		this.adapter.setItems(this.items);
		this.listView.setAdapter(this.adapter);
		if (this.adapter != null)
			this.adapter.notifyDataSetChanged();
	}

	/**
	 * Static entry point, because setupAdapter itself is private.
	 */
	public static void updateAdapter(JDZKhfwXiNan view) {
		view.setupAdapter();
	}

	public static String getErrorMessage() {
		return errorMessage;
	}

	public static Handler getHandler(JDZKhfwXiNan view) {
		return view.handler;
	}

	public int OnNotifyProcess(String message) {
		return 0;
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

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// back_add is the only id handled; clicks from any other view do nothing.
		case R.id.back_add:
			AppHelper.sendEvent(new RefreshEvent(1));
			break;
		}
	}

	/**
	 * 初始化提示消息对话框
	 */
	public void showMsgDialog(String message, boolean withConfirm) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getResources().getString(
				R.string.JDZ_str102_message));
		builder.setMessage(message);
		// The confirm button is added only when withConfirm is true; the cancel button is always
		// added.
		if (withConfirm)
			builder.setPositiveButton("确认", new KhfwMessageConfirmListener(this));
		builder
				.setNegativeButton(
						getResources().getString(R.string.JDZ_str162_2_cancel),
						new DismissClickListenerTwo(this)).create();
		builder.show();
	}
	/**
	 * 投递到界面线程执行
	 */
	public void scheduleRefresh() {
		// post queues the runnable on the view's UI thread message queue, so callers on other
		// threads can use this method.
		post(new ErrorDialogRunnable(this));
	}

	@Override
	public void onPageFinishInflate() {
		// initViews runs here instead of in onFinishInflate, so the views are looked up and the
		// load starts only when the page framework calls this method.
		super.onFinishInflate();
		initViews();
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}
}
