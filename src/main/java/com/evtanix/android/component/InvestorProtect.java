/*
 * Shows a paged list of forum items loaded over HTTP as JSON, with a fallback host.
 * ProtectLoadThread starts at inflation and is woken through notify on the thread object when
 * parseRuntimeParam sets a new source or when scrolling reaches the last loaded item. loadPage
 * builds the page address from currentUrl, pathPrefix, seq and pageNo, fetches and parses the
 * page, and hands UI work to ProtectHandler as numbered messages. Fields such as loading, pageNo
 * and loadedCount are shared by the worker and the UI thread. requestLoadPage exposes loadPage to
 * the helper classes.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ListParser;
import unnamed.DebugLog;
import unnamed.HttpUtil;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ProtectAdapter;
import unnamed.ProtectHandler;
import unnamed.ProtectLoadThread;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.ResultCache;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class InvestorProtect extends LinearLayout implements OnClickListener,
		OnScrollListener, OnItemClickListener, PageLifecycle {

	// ListView 绑定的Adapter
	private BaseAdapter adapter;

	// 信息列表缓存
	private List items = new ArrayList();

	// ListView
	private ListView listView;

	// 关闭(放弃)按钮
	private Button closeButton;

	// 请求数据的地址
	private String mainAddress;

	private String backupAddress;

	private String currentUrl;

	/**
	 * The prefix is static and is replaced from a string resource at inflation, so every instance
	 * shares the last value read.
	 */
	private static String pathPrefix = "/qszx/front/public/rewrite.php?stype=infos&forumid=";

	/**
	 * Forum id appended right after pathPrefix in each page address.
	 */
	private String seq;

	private int totalCount;// 总记录条数

	private int loadedCount;// 已加载的记录条数

	private int pageNo = 0;// 当前页码

	private LayoutInflater inflater;

	private TextView titleView;

	private ProgressDialog progressDialog;

	private boolean loading = false;

	private boolean active = true;

	/**
	 * True once currentUrl is backupAddress, so a source falls back to the backup at most once.
	 */
	private boolean useBackup = false;

	private Handler handler = new ProtectHandler(this);

	/**
	 * The thread is created with the view but started only in onFinishInflate.
	 */
	private Thread loadThread = new ProtectLoadThread(this);

	public InvestorProtect(Context context) {
		super(context);
	}

	public InvestorProtect(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		pathPrefix = getContext().getResources().getString(R.string.opinion_path_prefix);
		inflater = LayoutInflater.from(getContext());
		titleView = (TextView)findViewById(R.id.titlebar_title);
		listView = (ListView) findViewById(R.id.investor_protect_listView);
		// The adapter receives the page itself and reads items through the static accessors.
		adapter = new ProtectAdapter(InvestorProtect.this, null);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		closeButton = (Button) findViewById(R.id.titlebar_close);
		closeButton.setOnClickListener(this);
		// The thread is started once per view.
		loadThread.start(); // 开启线程
	}

	public int OnNotifyProcess(String msg) {
		return 0;
	}

	public void onActivity() {
	}

	public void onBackground() {
	}

	public void onForeground() {

	}

	public void onRemove() {
		// active is exposed through isActive, and the shared ResultCache is cleared.
		active = false;
		ResultCache.clear();
	}

	public void lock() {

	}

	public void unlock() {

	}

	public void onPageFinishInflate() {

	}

	/**
	 * 被调用以接收上级页面传递过来的运行时参数
	 */
	public void parseRuntimeParam(RuntimeParam param) {
		// Only kind 12 is handled, carrying seq, mainAddress, an optional backupAddress and title.
		// Each call returns to the main address and lists the forum from its first page.
		if (param != null && param.getValueType() == 12) {
			Map data = (Map) param.getValue();
			items.clear();
			adapter.notifyDataSetChanged();
			pageNo = 0;
			loadedCount = 0;
			totalCount = 0;
			seq = (String) data.get("seq");
			mainAddress = (String) data.get("mainAddress");
			currentUrl = mainAddress;
			useBackup = false;
			if (data.containsKey("backupAddress"))
				backupAddress = (String) data.get("backupAddress");
			String title = (String)data.get("title");
			titleView.setText(title);
			
			// notify needs the monitor of loadThread, so the flag is set inside the same lock.
			synchronized (loadThread) {
				loading = true;
				loadThread.notify();
			}
		}
	}

	/**
	 * Message 4 is sent before message 2, and loading is cleared first so that scrolling can
	 * request again.
	 */
	private void finishLoading() {
		loading = false;
		handler.obtainMessage(4)
				.sendToTarget();
		handler.obtainMessage(2).sendToTarget();
	}

	/**
	 * loadPage runs again on the same thread. With useBackup now true, a second failure ends in
	 * finishLoading instead of another switch.
	 */
	private void switchToBackup() {
		loading = true;
		currentUrl = backupAddress;

		useBackup = true;
		loadPage();
	}

	private String buildPageUrl(int pageNo) {
		String pageAddress = null;
		if (currentUrl != null && !"".equals(currentUrl)) {
			StringBuilder builder = new StringBuilder("http://");
			builder.append(currentUrl).append(pathPrefix).append(seq).append(
					"&pageNo=").append(pageNo);
			pageAddress = builder.toString();
		}
		return pageAddress;
	}

	private void loadPage() {
		try {
            // Message 3 is sent before every attempt, including the one on the backup.
            handler.obtainMessage(3)
					.sendToTarget();
			// 检测连接串
			String address = buildPageUrl(pageNo);
			if (address == null) {
				// 切换到备用地址
				if (!useBackup) {
					switchToBackup();
				} else {
					finishLoading();
				}
			} else {// 连接串正常，请求获取页面数据
				DebugLog.d("Gaocb", "requestURL" + address);
				// 请求数据
				String result = HttpUtil.fetchString(address, null, 1);
				DebugLog.d("Gaocb", result);
				// An empty answer ends loading without trying the backup.
				if (result == null || "".equals(result)) {
					finishLoading();
				} else {
					// 封装数据
					JSONObject json = new JSONObject(result);

					List page = ListParser.parse(json
							.getString("result"));
					// count is the server total that onScrollStateChanged compares with
					// loadedCount.
					totalCount = json.getInt("count");
					// loadedCount counts every item loaded, e.g. two pages of 20 give 40, and the
					// scroll check compares it with count from the server. The items themselves
					// are added on the main thread, where the list view reads them (message 1).
					if (page != null) {
						loadedCount += page.size();
					}
					pageNo++;
					// setProgressDialog must run before the first load, since isShowing is called
					// without a null check.
					if (progressDialog.isShowing()) {
						handler.obtainMessage(4)
								.sendToTarget();
					}

					// The page is sent even when the parser returns null.
					handler.obtainMessage(1, page).sendToTarget();
					loading = false;
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Every failure type takes the same path: it switches to the backup once, then
			// finishes.
			if (!useBackup) {
				switchToBackup();
			} else {
				finishLoading();
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (!useBackup) {
				switchToBackup();
			} else {
				finishLoading();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (!useBackup) {
				switchToBackup();
			} else {
				finishLoading();
			}
		}
	}

	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The clicked item and both addresses are passed with type 12, the same kind
		// parseRuntimeParam accepts.
		Map params = new HashMap();
		params.put("data", (Map) items.get(position));
		params.put("mainAddress", mainAddress);
		if (backupAddress != null && !"".equals(backupAddress))
			params.put("backupAddress", backupAddress);
		params.put("title", titleView.getText());
		RequestParam param = new RequestParam(12,
				params);
		ShowFrameRequest request = new ShowFrameRequest(
				1,
				2964);
		request.addBody(param);
		ServiceFacade.sendRequestMessage(request);
	}

	public void onClick(View view) {
		if (view == closeButton) {
			ServiceFacade.sendRequestMessage(new NavigateEvent(1));
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
				
			case OnScrollListener.SCROLL_STATE_IDLE:
				// The worker is woken only at idle, while the server has more items and the last
				// visible row reaches the last loaded one. For example, with 20 loaded of 45 and
				// last visible 19, the next page is requested.
				if(loadedCount<totalCount){
					// 判断是否需要加载更多数据
					if (listView.getLastVisiblePosition() >= loadedCount - 1) {
						synchronized (loadThread) {
							loading = true;
							loadThread.notify();
						}
					}
				}
				break;
				
			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				break;
		}
	}

	/**
	 * setProgressDialog stores the dialog and returns it.
	 */
	public static ProgressDialog setProgressDialog(InvestorProtect protect, ProgressDialog progressDialog) {
		protect.progressDialog = progressDialog;
		return protect.progressDialog;
	}

	public static ProgressDialog getProgressDialog(InvestorProtect protect) {
		return protect.progressDialog;
	}

	public static BaseAdapter getAdapter(InvestorProtect protect) {
		return protect.adapter;
	}

	public static List getItems(InvestorProtect protect) {
		return protect.items;
	}

    public static LayoutInflater getInflater(InvestorProtect protect) {
		return protect.inflater;
	}

	public static boolean isActive(InvestorProtect protect) {
		return protect.active;
	}

	public static boolean isLoading(InvestorProtect protect) {
		return protect.loading;
	}

	public static void requestLoadPage(InvestorProtect protect) {
		protect.loadPage();
	}
}
