/*
 * Shows a list of video categories. Once inflated, it wires the back button and a list backed by
 * ShiPingCategoryAdapter, then starts a CategoryLoadThread to fill it. Tapping a category
 * dispatches a ShowFrameRequest for frame 2823 that carries "categoryId@@@categoryName" as a
 * type-18 RequestParam. Helper classes reach the items, adapter, progress dialog and handler
 * through the static accessors.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

import unnamed.CategoryItem;
import unnamed.CategoryLoadThread;
import unnamed.NavigateEvent;
import unnamed.PageView;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.ShiPingCategoryAdapter;
import unnamed.ShiPingHandler;

public class LianXunShiPing extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageView {

	private ShiPingCategoryAdapter adapter = null;
	private ArrayList items = null;
	private Button backButton;
	private ProgressDialog progressDialog;
	public static final String categorylist = "http://www.broker.example/iPhone/video/category.html";
	/**
	 * Created together with the view; helper classes get it through getHandler.
	 */
	private Handler handler = new ShiPingHandler(this);

	public LianXunShiPing(Context context){
		super(context);
	}

	public LianXunShiPing(Context context,AttributeSet attrs){
		super(context,attrs);
	}
	@Override
	public void onPageFinishInflate() {
		backButton = (Button) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		adapter = new ShiPingCategoryAdapter(this, null);
		items = new ArrayList();
		ListView listView = (ListView)this.findViewById(R.id.shiping_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// Loading starts only after the list and adapter are wired.
		this.loadCategories();
	}
	
	
	private void loadCategories() {
		// Each call starts a new thread, so category loading stays off the caller's thread.
		new CategoryLoadThread(this).start();
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void onClick(View v) {
		if(v == backButton)
			ServiceFacade.dispatch(new NavigateEvent(1));
	}
	@Override
	public void onForeground() {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CategoryItem item = (CategoryItem)adapter.getItem(position);
		// Joins id and name with "@@@", so id 5 with name "News" gives "5@@@News";
		// LianXunVideoList.parseRuntimeParam splits on the same separator in the same order.
		StringBuffer buffer = new StringBuffer(item.categoryId + "")
			.append("@@@")
			.append(item.categoryName);
		ShowFrameRequest reqmsg = new ShowFrameRequest(1, 2823);
	    // Type 18 tags the string parameter; the receiving pages shown here act only on that type.
	    reqmsg.setParam(new RequestParam(18, buffer.toString()));
	    ServiceFacade.dispatch(reqmsg);
		
	}

	public static ArrayList getItems(LianXunShiPing instance) {
		return instance.items;
	}
	
	public static ShiPingCategoryAdapter getAdapter(LianXunShiPing instance) {
		return instance.adapter;
	}
	
	public static ProgressDialog getProgressDialog(LianXunShiPing instance) {
		return instance.progressDialog;
	}

	public static ProgressDialog setProgressDialog(LianXunShiPing instance,
			ProgressDialog progressDialog) {
		instance.progressDialog = progressDialog;
		return progressDialog;
	}
	
	public static Handler getHandler(LianXunShiPing instance) {
		return instance.handler;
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
	public void lock() {

	}


	@Override
	public void unlock() {

	}

}
