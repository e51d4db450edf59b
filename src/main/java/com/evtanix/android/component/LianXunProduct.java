/*
 * Runs a three-level product browser: a category list, a product list for the chosen category, and
 * a web view showing one product page. viewState holds the id of the level on screen, and the left
 * button uses it to step back one level. From the category list, the left button dispatches a
 * NavigateEvent instead. Data is loaded off the UI thread. CategoryLoaderThread fills the
 * categories once, and the long-lived worker thread is woken through its monitor after pageLoaded
 * or downloadRequested is set. Helper classes read and change the private state through the static
 * accessors. They reach the UI through post tasks for dialogs and toasts, and through a handler on
 * the main looper.
 */
package com.evtanix.android.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import unnamed.CategoryAdapter;
import unnamed.CategoryClickListener;
import unnamed.CategoryLoaderThread;
import unnamed.DismissProgressTask;
import unnamed.DocumentOpenHandler;
import unnamed.LoadMoreScrollListener;
import unnamed.NavigateEvent;
import unnamed.ProductClickListener;
import unnamed.ProductListAdapter;
import unnamed.ProductLoaderThread;
import unnamed.ProductWebViewClient;
import unnamed.ServiceFacade;
import unnamed.ShowProgressTask;
import unnamed.ShowToastMessageTask;

/**
 * Description:理财产品界面
 */
public class LianXunProduct extends LinearLayout implements View.OnClickListener {

	private List pageList;
	private CategoryAdapter adapter;
	private List items;
	private ProductListAdapter subAdapter;
	private ListView listView;
	private ListView subListView;
	private TextView titleView;
	private Button leftButton;
	private Button actionButton;
	private WebView webView;
	/**
	 * Started once in initViews; callers signal it by setting pageLoaded or downloadRequested
	 * while holding its monitor and then calling notify.
	 */
	private Thread worker = new ProductLoaderThread(this);
	// view指针
	private int viewState = 0;
	private Map dataMap;
	private Map selectedItem;
	private boolean ready = false;
	private boolean downloadRequested = false;
	private boolean pageLoaded = false;
	private String downloadUrl;
	private String productId;
	private String title;
	// vip标记
	private String vipFlag;
	private ProgressDialog progressDialog;
	/**
	 * Changed only through setProgress and addProgress.
	 */
	private int progress;
	private File savedFile;
	/**
	 * Bound to the main looper, so messages such as product_openfile are handled on the UI thread
	 * whichever thread sends them.
	 */
	public Handler handler = new DocumentOpenHandler(this, Looper.getMainLooper());
	private ProductWebViewClient webClient;

    public LianXunProduct(Context context) {
        super(context);
    }
    public LianXunProduct(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// An exception from initViews is printed rather than rethrown, so inflation still
		// completes.
		try {
			initViews();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.left_button:
			// Back goes from the web page to the product list, from the product list to the
			// category list, and from the category list off this page.
			switch(viewState) {
			case R.id.category_list:
                ServiceFacade.dispatch(new NavigateEvent(1));
				break;
			case R.id.product_brief_view:
				viewState = R.id.category_list;
				subListView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				// Emptying items clears the product list so that the next category starts from
				// nothing.
				items.clear();
				break;
			case R.id.product_web_view:
				viewState = R.id.product_brief_view;
				subListView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				webView.setVisibility(View.GONE);
				actionButton.setVisibility(View.INVISIBLE);
				webView.clearView();
				break;
            default:
                break;
			}
			break;
			
		case R.id.action_button:
			// Posted rather than shown directly, so the dialog goes through the view's message
			// queue on the UI thread.
			postShowDialog(progressDialog);
			// lastIndexOf keeps the slash, so a downloadUrl ending in "/files/a.pdf" is saved as
			// <external storage>/LXCP/a.pdf.
			String savePath = Environment.getExternalStorageDirectory() +
				"/LXCP" +
				this.downloadUrl.substring(this.downloadUrl.lastIndexOf("/"));
			Log.d("ProductDownload", "savepath=" + savePath);
			this.savedFile = new File(savePath);
			// 文件不存在
			if (!this.savedFile.exists()) {
				this.savedFile.getParentFile().mkdirs();
				// The flag is changed inside the worker's monitor, so the waiting thread sees it
				// together with the notify.
				synchronized (worker) {
					downloadRequested = true;
					worker.notify();
				}
			}
			else
				handler.sendEmptyMessage(R.id.product_openfile);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Dialog and toast changes go through post, so background threads can use the static wrappers
	 * below.
	 */
	private void postDismissDialog(ProgressDialog dialog) {
		post(new DismissProgressTask(this, dialog));
	}
	
	public static void dismissDialog(LianXunProduct instance, ProgressDialog dialog) {
		instance.postDismissDialog(dialog);
	}
	
	private void postShowDialog(ProgressDialog dialog) {
		post(new ShowProgressTask(this, dialog));
	}
	
	public static void showDialog(LianXunProduct instance, ProgressDialog dialog) {
		instance.postShowDialog(dialog);
	}
	
	private void postMessage(String message) {
		post(new ShowToastMessageTask(this, message));
	}
	
	public static void sendMessage(LianXunProduct instance, String message) {
		instance.postMessage(message);
	}
    

	/**
	 * Not cancelable, so the user cannot dismiss it while loading runs.
	 */
	private ProgressDialog createDialog() {
		ProgressDialog dialog = new ProgressDialog(this.getContext());
		dialog.setMessage("正在加载数据...");
		dialog.setTitle("提示");
		dialog.setCancelable(false);
		return dialog;
	}
	
	// 初始化所有的控件
	private void initViews() throws JSONException {
		// The worker starts before any listener is attached, so it is already running when onClick
		// or loadPage first notifies it.
		this.worker.start();
		
		this.progressDialog = this.createDialog();
		
		// The category list is the first level shown.
		viewState = R.id.category_list;
		leftButton = (Button)this.findViewById(R.id.left_button);
		leftButton.setOnClickListener(this);
		actionButton = (Button)this.findViewById(R.id.action_button);			
		actionButton.setOnClickListener(this);
		subListView = (ListView)this.findViewById(R.id.product_brief_view);
		subListView.setVisibility(View.GONE);
		webView = (WebView)this.findViewById(R.id.product_web_view);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webClient = new ProductWebViewClient(this, null);
		webView.setWebViewClient(webClient);
		WebSettings settings = webView.getSettings();
		// File access and JavaScript are enabled for the product pages that loadPage opens.
		settings.setAllowFileAccess(true);
		settings.setJavaScriptEnabled(true);
		webView.setVisibility(View.GONE);
		listView = (ListView)this.findViewById(R.id.category_list);
		pageList = new ArrayList();
		adapter = new CategoryAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CategoryClickListener(this));
		// Categories load on a separate thread, started after the adapter is attached.
		new CategoryLoaderThread(this).start();
		
		items = new ArrayList();
		subAdapter = new ProductListAdapter(this);
		subListView.setAdapter(subAdapter);	
		subListView.setOnItemClickListener(new ProductClickListener(this));
		subListView.setOnScrollListener(new LoadMoreScrollListener(this));
	}
	
	/**
	 * Switches to the web level, clears the LXCP folder when its recorded date is two or more days
	 * old, wakes the worker with pageLoaded and loads the page for productId.
	 */
	private void loadPage() {
		viewState = R.id.product_web_view;
		subListView.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		webView.setVisibility(View.VISIBLE);
		try {
			// timer.dat holds the yyyyMMdd day on which it was written; it is created with today's
			// day if it is absent.
			File file = new File(Environment.getExternalStorageDirectory() + "/LXCP" + "/timer.dat");
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				BufferedWriter writer = new BufferedWriter(new FileWriter(file));
				writer.write(formatter.format(new Date()));
				writer.close();
			}
			else {
				BufferedReader reader = new BufferedReader(new FileReader(file));
				String date = reader.readLine();
				reader.close();
				// Today is re-parsed from its own formatted string, so it falls at midnight like
				// the stored day.
				Date today = formatter.parse(formatter.format(new Date()));
				// Whole days between the two midnights: a stored day two days before today gives
				// 172800000 / 86400000.0 = 2.0, rounded to 2.
				int delta = (int) Math.round((today.getTime() -
					formatter.parse(date).getTime()) / 86400000.0);
				// At two days or more every file in LXCP is deleted, timer.dat included, so the
				// next call writes a fresh day.
				if(delta >= 2) {
					File parent = file.getParentFile();
					File[] dataFiles = parent.listFiles();
					for(File dataFile : dataFiles)
						dataFile.delete(); 
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Wakes the worker with pageLoaded set, in the same way that onClick signals a download.
		synchronized(worker) {
			pageLoaded = true;
			worker.notify();
		}
		// The address is the lianxun_url resource followed by product/view/<productId>.html.
		webView.loadUrl(getContext().getString(R.string.lianxun_url) + "product/view/"+productId+".html");
		// INVISIBLE rather than GONE keeps the button's space in the layout.
		if("1".equals(this.vipFlag))
			actionButton.setVisibility(View.VISIBLE);
		else
			actionButton.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * These static accessors give helper classes access to the private fields; each setter returns
	 * the value it stores.
	 */
	public static TextView getTitleView(LianXunProduct instance) {
		return instance.titleView;
	}
	
	public static TextView setTitleView(LianXunProduct instance, TextView title) {
		instance.titleView = title;
		return title;
	}
	
	public static boolean isReady(LianXunProduct instance) {
		return instance.ready;
	}
	
	public static boolean setReady(LianXunProduct instance, boolean value) {
		instance.ready = value;
		return value;
	}
	
	public static ListView getSubListView(LianXunProduct instance) {
		return instance.subListView;
	}
	
	public static ListView getListView(LianXunProduct instance) {
		return instance.listView;
	}
	
	public static Button getLeftButton(LianXunProduct instance) {
		return instance.leftButton;
	}
	
	public static Map getDataMap(LianXunProduct instance) {
		return instance.dataMap;
	}

	public static Map setDataMap(LianXunProduct instance, Map value) {
		instance.dataMap = value;
		return value;
	}
	
	public static Map getSelectedItem(LianXunProduct instance) {
		return instance.selectedItem;
	}

	public static Map setSelectedItem(LianXunProduct instance, Map value) {
		instance.selectedItem = value;
		return value;
	}
	
	public static CategoryAdapter getAdapter(LianXunProduct instance) {
		return instance.adapter;
	}
	
	public static List getPageList(LianXunProduct instance) {
		return instance.pageList;
	}
	
	public static List setPageList(LianXunProduct instance, List pageList) {
		instance.pageList = pageList;
		return pageList;
	}
	
	/**
	 * Calls loadPage on the caller's thread; because loadPage changes view visibility, the caller
	 * must be on the UI thread.
	 */
	public static void openProductPage(LianXunProduct instance) {
		instance.loadPage();
	}
	
	public static Thread getWorker(LianXunProduct instance) {
		return instance.worker;
	}
	
	public static int setViewState(LianXunProduct instance, int value) {
		instance.viewState = value;
		return value;
	}
	
	public static List getItems(LianXunProduct instance) {
		return instance.items;
	}
	
	public static ProductListAdapter getSubAdapter(LianXunProduct instance) {
		return instance.subAdapter;
	}
	
	public static boolean isDownloadRequested(LianXunProduct instance) {
		return instance.downloadRequested;
	}

	public static boolean setDownloadRequested(LianXunProduct instance, boolean value) {
		instance.downloadRequested = value;
		return value;
	}
	
	public static String getDownloadUrl(LianXunProduct instance) {
		return instance.downloadUrl;
	}
	
	public static String setDownloadUrl(LianXunProduct instance, String downloadUrl) {
		instance.downloadUrl = downloadUrl;
		return downloadUrl;
	}
	
	public static ProgressDialog getProgressDialog(LianXunProduct instance) {
		return instance.progressDialog;
	}
	
	public static int getProgress(LianXunProduct instance) {
		return instance.progress;
	}
	
	public static int setProgress(LianXunProduct instance, int value) {
		instance.progress = value;
		return value;
	}
	
	/**
	 * Adds to the running total and returns the new total, so a progress of 40 plus 10 returns 50.
	 */
	public static int addProgress(LianXunProduct instance, int value) {
		instance.progress += value;
		return instance.progress;
	}
	
	public static boolean isPageLoaded(LianXunProduct instance) {
		return instance.pageLoaded;
	}
	
	public static boolean setPageLoaded(LianXunProduct instance, boolean value) {
		instance.pageLoaded = value;
		return value;
	}
	
	public static String getProductId(LianXunProduct instance) {
		return instance.productId;
	}
	
	public static String setProductId(LianXunProduct instance, String productId) {
		instance.productId = productId;
		return productId;
	}
	
	public static String getTitle(LianXunProduct instance) {
		return instance.title;
	}
	
	public static String setTitle(LianXunProduct instance, String title) {
		instance.title = title;
		return title;
	}
	
	public static File getSavedFile(LianXunProduct instance) {
		return instance.savedFile;
	}
	
	public static String setVipFlag(LianXunProduct instance, String vipFlag) {
		instance.vipFlag = vipFlag;
		return vipFlag;
	}

}
