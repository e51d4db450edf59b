/*
 * Entry page with three tappable areas, open account, transfer and query, each turned into a
 * ShowFrameRequest sent through ServiceFacade. Opening an account needs a logged-in user;
 * otherwise an alert dialog is shown instead. Each time the page comes to the foreground it posts
 * a title or subtitle task chosen by the same login check. The other lifecycle callbacks do
 * nothing.
 */
package com.evtanix.android.component;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.InvestSelectClickListener;
import unnamed.InvestSelectDismissListener;
import unnamed.InvestSelectSubtitleTask;
import unnamed.InvestSelectTitleTask;
import unnamed.ModuleManager;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.TradeCaptialManager;

public class MyTradeCapitalSelectInvest extends LinearLayout implements
		PageLifecycle, View.OnClickListener {
	private LinearLayout openAccountLayout;
	private LinearLayout transferLayout;
	private LinearLayout queryLayout;
	private TextView statusText;

	public MyTradeCapitalSelectInvest(Context context) {
		super(context);
	}

	public MyTradeCapitalSelectInvest(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static TextView getStatusText(MyTradeCapitalSelectInvest invest) {
		return invest.statusText;
	}

	/**
	 * All four views must exist in the layout; none is null-checked.
	 */
	private void bindViews() {
		openAccountLayout = (LinearLayout) findViewById(R.id.open_account);
		transferLayout = (LinearLayout) findViewById(R.id.transfer);
		queryLayout = (LinearLayout) findViewById(R.id.query);
		statusText = (TextView) findViewById(R.id.status);
		openAccountLayout.setOnClickListener(this);
		transferLayout.setOnClickListener(this);
		queryLayout.setOnClickListener(this);
	}

	public int OnNotifyProcess(String notify){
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

	@Override
	public void onClick(View v) {
		int id = v.getId();
		ShowFrameRequest message = null;
		switch(id) {
		case R.id.open_account:
			// When logged in, the shared TradeCaptialManager gets postPending on and deletePending
			// off before the request is sent.
			if (ModuleManager.getFrame().getUserInfo().isLoggedIn()) {
			TradeCaptialManager manager = TradeCaptialManager.getInstance();
			manager.postPending = true;
			manager.deletePending = false;
				message = new ShowFrameRequest(1, 2250);
				ServiceFacade.sendRequestMessage(message);
			} else {
				// getContext must be an Activity here, or the cast throws; the dialog's OK and
				// dismiss handlers both receive this view.
				Activity activity = (Activity) getContext();
				// 未登录时弹出提示框。
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(R.string.invest_seledct_dialog_title);
				builder.setMessage(R.string.dialog_ntlogin_open_sec);
				builder.setPositiveButton(R.string.ok,
						new InvestSelectClickListener(this));
				Dialog dialog = builder.create();
				dialog.setOnDismissListener(new InvestSelectDismissListener(
						this));
				dialog.show();
			}
			break;
		case R.id.transfer:
			message = new ShowFrameRequest(1, 2253);
			ServiceFacade.sendRequestMessage(message);
			break;
		case R.id.query:
			message = new ShowFrameRequest(1, 2303);
			ServiceFacade.sendRequestMessage(message);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	@Override
	public void onForeground() {
		// post queues the task on the view's message queue rather than running it inside this
		// callback.
		if(ModuleManager.getFrame().getUserInfo().isLoggedIn()){
			post(new InvestSelectTitleTask(this));
		} else {
			post(new InvestSelectSubtitleTask(this));
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}

}
