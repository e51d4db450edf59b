/*
 * Builds a radio list from the connector's server list, plus one trailing entry for automatic
 * selection, and keeps the check mark in step with the connected server. onFinishInflate calls
 * initViews, which registers this view as the server-info listener, restores the saved choice from
 * shared preferences and computes currentIndex from the connected server. A manual choice in
 * onCheckedChanged saves the index, takes that server from the connector and resets the
 * connection; the trailing entry instead clears selectedServer and restarts the connection.
 * serverInfoChange and onForeground post message 1 to the handler when the checked and connected
 * indices differ, and onRemove drops the listener registration.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evtanix.plat.android.CommunicationService;

import unnamed.PageLifecycle;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.ServerAddress;
import unnamed.ServerManager;
import unnamed.ObjectList;
import unnamed.SharedPrefs;
import unnamed.ServiceFacade;
import unnamed.CommunicationManager;
import unnamed.ServerInfoListener;
import unnamed.ServerHandler;
import unnamed.ServerConnectCallback;
import unnamed.RuntimeParam;

@SuppressWarnings("unused")
public class ChangeServer extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener,
		PageLifecycle, ServerInfoListener {
	private RadioGroup serverGroup;
	private Button navButton;
	private CommunicationService communicationService;
	private CommunicationManager commManager;
	private ServerManager serverManager;
	private ObjectList serverList;
	private ObjectList idList;
	private ServerAddress selectedServer;
	/**
	 * Position of the button last checked, -1 before any check; equals serverList.size() when the
	 * automatic entry is checked.
	 */
	private int checkedIndex = -1;
	/**
	 * Position of the connected server in serverList, or serverList.size() when none is connected
	 * or its id is not listed, which is also the automatic entry's position.
	 */
	private int currentIndex = -1;
	/**
	 * Set by onForeground and onBackground; serverInfoChange posts only while this is true, and
	 * onForeground catches up on changes that arrived meanwhile.
	 */
	private boolean foreground = true;
	private Handler handler = new ServerHandler(this);

	public ChangeServer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChangeServer(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String protId) {
		return 0;
	}

	// index of the given server in the server list, or the list size if it is not found
	private int indexOf(ServerAddress adr) {
		// Matching is by getId, so the first entry with an equal id wins. Example: with three
		// servers and the second one connected the result is 1; with null or an unknown id it is
		// 3.
		if (adr != null) {
			int size = serverList.size();
			String id = adr.getId();
			for (int i = 0; i < serverList.size(); i++) {
				if (id.equals(((ServerAddress) serverList.get(i)).getId())) {
					return i;
				}
			}
			return size;
		} else {
			return serverList.size();
		}
	}

	private void initViews() {
		navButton = (Button) findViewById(R.id.operation);
		navButton.setOnClickListener(this);
		serverGroup = (RadioGroup) findViewById(R.id.server_select_group);
		if (serverGroup != null) {
			serverGroup.removeAllViews();
			serverGroup.setOnCheckedChangeListener(this);
		}
		// Saved position of the last choice; -1, the default when nothing was saved, checks the
		// automatic entry below, any other value checks the button at that position.
		int index = SharedPrefs.loadInt(getContext(), "_sp_sever_index_record", "sever_index", -1);
		communicationService = CommunicationService.getInstance();
		commManager = communicationService.getCommunicationManager();
		commManager.setServerInfoListener(this);
		serverManager = commManager.getConnector();
		serverList = serverManager.getServerList();
		idList = new ObjectList();
		currentIndex = indexOf(commManager.getServerInfo());
		// With a null or empty server list no buttons are added at all, not even the automatic
		// entry; otherwise the loop runs size + 1 times.
		if (serverList != null && serverList.size() > 0) {
			// the extra last item selects the server automatically
			for (int i = 0; i <= serverList.size(); i++) {
				RadioButton button = new RadioButton(getContext());
				if (i < serverList.size()) {
					button.setText(((ServerAddress) serverList.get(i)).getName());
				} else if (i == serverList.size()) {
					if (index == -1) {
						button.setChecked(true);
					}
					button.setText("自动选择");
				}
				if (i == index) {
					button.setChecked(true);
				}
				// Ids are consecutive from the base id and idList keeps them in position order, so
				// onCheckedChanged can turn a checked id back into a position with idList.indexOf.
				button.setId(R.id.server_button_base_id + i);
				idList.add(R.id.server_button_base_id + i);
				serverGroup
						.addView(
								button,
								new LayoutParams(LayoutParams.FILL_PARENT,
										LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 根据当前连接的服务器刷新选中状态
	 */
	public static void refreshChecked(ChangeServer layout) {
		layout.updateChecked();
	}

	/**
	 * 获取当前选中的服务器
	 */
	public static ServerAddress getSelectedServer(ChangeServer layout) {
		return layout.selectedServer;
	}

	/**
	 * Reached through refreshChecked; checks the button at currentIndex and records it as
	 * checkedIndex, changing nothing when currentIndex is outside the child range.
	 */
	private void updateChecked() {
		if (serverGroup != null) {
			int len = serverGroup.getChildCount();
			for (int i = 0; i < len; i++) {
				if (currentIndex == i) {
					checkedIndex = currentIndex;
					((RadioButton) serverGroup.getChildAt(i)).setChecked(true);
				}
			}
			invalidate();
		}
	}

	public static CommunicationManager getCommManager(ChangeServer layout) {
		return layout.commManager;
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Without this the manager would keep calling serverInfoChange on a removed view.
		commManager.clearServerInfoListener();
	}

	@Override
	public void onForeground() {
		foreground = true;
		currentIndex = indexOf(commManager.getServerInfo());
		// The message is posted only when a listed server, not the automatic entry, is checked and
		// it differs from the connected one.
		if (checkedIndex != serverList.size() && checkedIndex != currentIndex) {
			handler.obtainMessage(1).sendToTarget();
		}
	}

	@Override
	public void onBackground() {
		foreground = false;

	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onActivity() {
	}

	/**
	 * connected server change callback
	 */
	@Override
	public void serverInfoChange(ServerAddress info) {
		// The connected server is kept on every change, so that a server chosen after an
		// automatic selection is compared with the one connected. The check mark follows it only
		// after a manual server choice made in this view; automatic selection resets
		// selectedServer to null.
		currentIndex = indexOf(info);
		if (selectedServer != null) {
			if (foreground && checkedIndex != currentIndex) {
				handler.obtainMessage(1).sendToTarget();
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == navButton) {
			ServiceFacade.navigate(new NavigateEvent(1));
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// idList.indexOf gives 0 to size - 1 for a server, size for the automatic entry, and -1
		// for an id not created here. The same preference key that initViews reads is written
		// here.
		int chosen = idList.indexOf(checkedId);
		checkedIndex = chosen;
		ModuleManager.getFrame().getPageManager().setServerIndex(chosen);
		SharedPrefs.saveInt(getContext(), "_sp_sever_index_record", "sever_index", chosen);
		// switch to the chosen server
		if (checkedIndex != currentIndex && chosen != -1 && chosen < serverList.size()) {
			// The connector index is set to chosen only so getNextServer returns that server, then
			// moved to the last list position. Since checkedIndex was just set to chosen, this
			// branch is skipped when the chosen server is already connected.
			serverManager.setServerIndex(chosen);
			selectedServer = serverManager.getNextServer();
			serverManager.setServerIndex(serverList.size() - 1);
			commManager.resetAndClear();
			commManager.notifyStatus(8);
			ServerConnectCallback callback = new ServerConnectCallback(this);
			commManager.setConfigListener(callback);
		} else if (chosen == serverList.size()) {
			// last item: automatic selection
			selectedServer = null;
			commManager.restartConnection();
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// initViews runs after super so the inflated children exist for findViewById.
		initViews();
	}
}
