/*
 * Lists the videos of one category. parseRuntimeParam receives "categoryId@@@title" as a type-18
 * parameter, shows the title and starts a VideoListLoadThread. The list uses a VideoListAdapter
 * with an ImageLoader and a VideoListScrollListener. The loading flag, page, listId and progress
 * dialog are kept here but changed by helper classes through the static accessors. Tapping a video
 * dispatches a ShowFrameRequest for frame 2824 with "title@@@id", the format LianXunVideo parses.
 * onPageFinishInflate must run before parseRuntimeParam, because parseRuntimeParam uses titleView.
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
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.NavigateEvent;
import unnamed.PageView;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.VideoItem;
import unnamed.VideoListAdapter;
import unnamed.VideoListHandler;
import unnamed.VideoListLoadThread;
import unnamed.VideoListScrollListener;

public class LianXunVideoList extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener, PageView {
	
	private ArrayList items;

	private Button backButton;
    private String categoryId = null;
    private String title = null;
    private TextView titleView;
    private ListView listView;
    private VideoListAdapter adapter;
    private String listUrlTemplate = "http://www.broker.example/iPhone/video/list/@id@.html?start=0&count=10";
    private Handler handler = new VideoListHandler(this);
    private ImageLoader loader;
    
    private ProgressDialog progressDialog;
    
    private String listId;
    private boolean loading = false;
    /**
     * Starts at 0 and changes only through setPage.
     */
    private int page = 0;
    
	public LianXunVideoList(Context context){
		super(context);
	}

	public LianXunVideoList(Context context, AttributeSet attrs){
		super(context,attrs);
	}

    public static int setPage(LianXunVideoList instance, int newPage) {
        instance.page = newPage;
        return newPage;
    }
    
    public static ProgressDialog setProgressDialog(LianXunVideoList instance, ProgressDialog dialog) {
        instance.progressDialog = dialog;
        return dialog;
    }
    
    public static String setListId(LianXunVideoList instance, String listId) {
        instance.listId = listId;
        return listId;
    }
    
    public static ArrayList getItems(LianXunVideoList instance) {
        return instance.items;
    }
    
    
	/**
	 * Each call starts a new VideoListLoadThread; other classes reach this through refreshList.
	 */
	private void loadList() {
		new VideoListLoadThread(this).start();
	}
    
    public static boolean setLoading(LianXunVideoList instance, boolean value) {
        instance.loading = value;
        return value;
    }
    
    public static VideoListAdapter getAdapter(LianXunVideoList instance) {
        return instance.adapter;
    }

    public static ProgressDialog getProgressDialog(LianXunVideoList instance) {
        return instance.progressDialog;
    }

    public static boolean isLoading(LianXunVideoList instance) {
        return instance.loading;
    }
    
   /**
    * 加载列表数据
    */
    public static void refreshList(LianXunVideoList instance) {
        instance.loadList();
    }
    
    public static Handler getHandler(LianXunVideoList instance) {
        return instance.handler;
    }
    
    public static ListView getListView(LianXunVideoList instance) {
        return instance.listView;
    }
    
    /**
     * Returns categoryId, the first part of the received parameter string.
     */
    public static String getVideoId(LianXunVideoList instance) {
        return instance.categoryId;
    }
    
    public static int getPage(LianXunVideoList instance) {
        return instance.page;
    }
    
    public static String getListId(LianXunVideoList instance) {
        return instance.listId;
    }
    
	@Override
	public void onPageFinishInflate() {
		backButton = (Button)this.findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
        titleView = (TextView)this.findViewById(R.id.title);
        items = new ArrayList();
        // The loader is created before the adapter that takes it, and initPictureDir runs after
        // the list is wired.
        loader = new ImageLoader(this.getContext());
        adapter = new VideoListAdapter(this, loader, null);
		listView = (ListView)this.findViewById(R.id.video_list);
		listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new VideoListScrollListener(this));
		listView.setAdapter(adapter);
        loader.initPictureDir();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		String tempString;
		if(param != null && param.getType() == 18) {
			tempString = (String)param.getData();
			// "7@@@Finance" gives categoryId "7" and title "Finance", the order in which
			// LianXunShiPing builds the string.
			String[] items = tempString.split("@@@");
			categoryId = items[0];
			title = items[1];
            this.titleView.setText(title);
            // Loading starts after the title is set, once for each parameter received.
            this.loadList();
		}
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
        VideoItem item = (VideoItem)adapter.getItem(position);
        // Title comes first here and id second, the reverse of the category string; LianXunVideo
        // reads items[0] as the title and items[1] as the id.
        StringBuffer buffer = new StringBuffer(item.title)
            .append("@@@")
            .append(item.id);
        ShowFrameRequest reqmsg = new ShowFrameRequest(1, 2824);
		reqmsg.setParam(new RequestParam(18,
								 buffer.toString()));
		ServiceFacade.dispatch(reqmsg);
	}

	@Override
	public void onBackground() {

	}


	@Override
	public void onActivity() {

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
