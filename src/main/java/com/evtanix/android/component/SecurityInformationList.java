/*
 * Page listing disclosure entries from two string arrays, titles and ids. onPageFinishInflate
 * reads both arrays, builds one item per index through setRootContent, attaches the adapter and
 * wires the row and back-button listeners. Tapping a row sends a ShowFrameRequest whose parameter
 * map holds that row's id and the main address. The back button sends NavigateEvent(1).
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.plat.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.SecurityInfoAdapter;
import unnamed.SecurityInfoItem;
import unnamed.ServiceFacade;

public class SecurityInformationList extends LinearLayout implements
		View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PageLifecycle {

	private ListView listView;
	private Button closeButton;
	private String[] titles;
	// 信息披露id
	private String[] seqs;
	// 主站地址
	private String mainAddress = this.getResources()
			.getString(R.string.shoplist_url_root);

	/**
	 * Filled by setRootContent and never cleared, so each run of that method appends another copy
	 * of every entry.
	 */
	ArrayList items = new ArrayList();

	private SecurityInfoAdapter adapter;

	public SecurityInformationList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SecurityInformationList(Context context) {
		super(context);
	}

	public int OnNotifyProcess(String content) {
		// Do nothing
		return 0;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position /* position是用来存放点击处所在行数 */, long id) {
		// Rows are built in array order from index 0 and only up to the shorter array's length, so
		// position indexes seqs directly.
		String seq = this.seqs[position];
		Map params = new HashMap();
		params.put("seq", seq);
		params.put("mainAddress", this.mainAddress);
		// The map carries two keys, "seq" for the tapped row's id and "mainAddress" for the root
		// address resource.
		RequestParam param = new RequestParam(12, params);
		ShowFrameRequest message = new ShowFrameRequest(1, 2963);
		message.setParam(param);
		ServiceFacade.sendMessage(message);
	}

	public void setRootContent() {
		// Stops at the shorter array; for example, 5 titles and 4 ids give 4 items.
		for (int i = 0; i < this.titles.length && i < this.seqs.length; i++) {
			SecurityInfoItem item = new SecurityInfoItem(this, this.titles[i],
					this.seqs[i]);
			this.items.add(item);
		}

		// A new adapter is built over the same items list on every call.
		this.adapter = new SecurityInfoAdapter(this, getContext(), this.items);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		
	}

	@Override
	public void onPageFinishInflate() {
		 super.onFinishInflate();
		 // Both arrays must be loaded before setRootContent runs, since it reads their lengths.
		 titles = this.getResources().getStringArray(R.array.information_title);
			seqs = this.getResources().getStringArray(R.array.information_seq);
			listView = (ListView) this.findViewById(R.id.information_listview);
			//初始化
			this.setRootContent();
			// The adapter exists only after setRootContent, so this call has to follow it.
			listView.setAdapter(adapter);
			// 设置监听
			listView.setOnItemClickListener(this);
			closeButton = (Button) this
					.findViewById(R.id.information_back_bt);
			closeButton.setOnClickListener(this);
		 
	}

	@Override
	public void onForeground() {
		// Do nothing
	}

	@Override
	public void onBackground() {
		// Do nothing
	}

	@Override
	public void onActivity() {
		// Do nothing
	}

	@Override
	public void lock() {
		// Do nothing
	}

	@Override
	public void unlock() {
		// Do nothing
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onClick(View v) {
		// Any other clicked view falls through and does nothing.
		if (v == closeButton) {
			ServiceFacade.sendMessage(new NavigateEvent(1));
		}
	}
}
