/*
 * Shows one video page in a WebView. parseRuntimeParam takes a type-18 "title@@@id" string, keeps
 * both parts and loads the video page for that id. It relies on onPageFinishInflate having already
 * found and configured the web view.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import unnamed.PageView;
import unnamed.RuntimeParam;

public class LianXunVideo extends LinearLayout implements PageView {
	
	private WebView webView;
	private String urlTemplate = getContext().getString(R.string.lianxun_url) + "video/view/@id@.html";
	private String videoTitle = null;
	private String videoId = null;

    public LianXunVideo(Context context) {
        super(context);
    }
    
    public LianXunVideo(Context context, AttributeSet attrs) {
    	super(context, attrs);
    }

	@Override
	public void onForeground() {
	}

	@Override
	public void onPageFinishInflate() {
		webView = (WebView)this.findViewById(R.id.video_web_view);
		
		WebSettings webSettings=webView.getSettings();    
        //设置适应设备屏幕    
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);    //单列    
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // LOAD_NO_CACHE makes each load go to the network instead of the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		String tempString;
		if(param != null && param.getType() == 18) {
			tempString = (String)param.getData();
			// items[0] is the title and items[1] is the id, the order in which LianXunVideoList
			// builds the string.
			String[] items = tempString.split("@@@");
			videoTitle = items[0];
			videoId = items[1];
			webView.loadUrl(this.urlTemplate.replace("@id@", videoId));
		}
	}

	@Override
	public int OnNotifyProcess(String action) {
		return 0;
	}

	@Override
	public void onBackground() {}


	@Override
	public void onActivity() {}


	@Override
	public void onRemove() {}


	@Override
	public void lock() {}


	@Override
	public void unlock() {}

}
