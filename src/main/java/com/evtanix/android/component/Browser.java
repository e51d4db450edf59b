/*
 * Extends WebView into an in-app page view that adds app parameters to URLs for its own domains
 * before loading them and turns command URLs into app actions. The constructors read layout
 * attributes: start URL, a font-size preference flag and a listener-registration flag.
 * onFinishInflate then configures settings and clients, sets the static APPVER, FOR, QSID, REVIEW
 * and AD values, and loads the start URL. loadCustomerUrl sends internal-host URLs through
 * buildNewsUrl or appendAppParams, which read those statics. Helper classes elsewhere reach
 * private state through the static accessor methods. Cookie listeners are kept in one static list
 * shared by every instance.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import unnamed.BrowserChromeClient;
import unnamed.BrowserTouchListener;
import unnamed.BrowserWebViewClient;
import unnamed.AppFrame;
import unnamed.CookieListener;
import unnamed.DeviceInfoProvider;
import unnamed.JsBridge;
import unnamed.LoadFinishedListener;
import unnamed.LoginRequest;
import unnamed.AppHelper;
import unnamed.ModuleManager;
import unnamed.NavigateEvent;
import unnamed.PageHost;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.StringUtils;
import unnamed.StyleableIds;
import unnamed.SyncScheduler;
import unnamed.UserInfoCookieListener;

public class Browser extends WebView implements DialogInterface.OnCancelListener, SharedPreferences.OnSharedPreferenceChangeListener, CookieListener{
	
	/**
	 * Kept from construction and handed to outside helpers through contextOf.
	 */
	private Context context;
	
	private String tempUrl;
	private String customerUrl;
	
	public static String APPVER;
	
	/**
	 * For URLs containing the news host, appends a fixed path segment built from APPVER, REVIEW
	 * and AD; with REVIEW 1 and AD 0 the URL gains "gphone/summ_normal_" followed by APPVER,
	 * "_1_0/". No separator is inserted first, so any slash before that segment must already end
	 * the given URL. All other URLs go through appendAppParams.
	 */
	public String buildNewsUrl(String url){
		if(url.indexOf("news.newsportal.example")>=0){
			StringBuffer builder = new StringBuffer();
			builder.append(url);
			builder.append("gphone/summ_normal_");
			builder.append(APPVER).append("_").append(REVIEW).append("_").append(AD).append("/");
			return builder.toString();
		}
		return appendAppParams(url);
	}

	/**
	 * Read from device config in onFinishInflate and sent as the for= parameter; stays null until
	 * some instance has finished inflating.
	 */
	public static String FOR;
	
	public static String QSID;
	
	/**
	 * onFinishInflate resets REVIEW to 1 and AD to 0, then replaces each with the settings'
	 * hasFile result when settings exist; both are written into news URLs.
	 */
	public static int REVIEW = 0;
	
	public static int AD = 0;
	
	/**
	 * Set through setLoadResult; goBack treats "success" as a one-shot signal to stop after the
	 * page script and clears it.
	 */
	private String loadResult;
	
	/**
	 * Starts true, and while it is true dismissProgressBar does nothing; outside helpers change it
	 * through updateLoading.
	 */
	private boolean loading = true;
	
	private boolean useFontSizePref = false;
	
	/**
	 * From styled attribute index 3; when true, onFinishInflate registers this view as the page
	 * context's cookie listener.
	 */
	private boolean registerOnInflate = false;
	
	private boolean goBackEnable = false;
	
	/**
	 * When true, goBack skips the page script and tempUrl checks and steps back in plain WebView
	 * history.
	 */
	private boolean supergoBack = false;
	
	private LoadFinishedListener loadFinishedListener;
	
	private boolean destroyed = false;

	private boolean focusNeeded = true;

	/**
	 * Static, so a listener registered on any instance is notified by cookieUpdated on every
	 * instance; created on the first add.
	 */
	private static List   cookieUpdateListeners = null;

	/**
	 * A zero-length array used only as a monitor object, handed to helpers through syncLockOf.
	 */
	private final byte[] syncLock = new byte[0];
	
	
	public Browser(Context context) {
		super(context);
		initFromAttributes(context, null);
	}

	public Browser(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFromAttributes(context, attrs);  
	}

	public Browser(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initFromAttributes(context, attrs);
	}

	// accessors for the helper classes outside this package
	public static String updateTempUrl(Browser browser, String url) {
		browser.tempUrl = url;
		return url;
	}

	public static boolean updateLoading(Browser browser, boolean loading) {
		browser.loading = loading;
		return loading;
	}

	public static byte[] syncLockOf(Browser browser) {
		return browser.syncLock;
	}

	public static void runUrlCommand(Browser browser, String url) {
		browser.handleUrlCommand(url);
	}

	public static boolean focusNeededOf(Browser browser) {
		return browser.focusNeeded;
	}

	public static Context contextOf(Browser browser) {
		return browser.context;
	}

	public static boolean isInternalHostOf(Browser browser, String url) {
		return browser.isInternalHost(url);
	}

	public static boolean loadingOf(Browser browser) {
		return browser.loading;
	}

	public static LoadFinishedListener loadFinishedListenerOf(Browser browser) {
		return browser.loadFinishedListener;
	}

	public static void setLoadResult(Browser browser, String result) {
		browser.loadResult = result;
	}

	/**
	 * Sets key, which includes its '=', to param. When key is absent it is appended after '?' or
	 * '&'. When present, the text between key and the next '&' or the end is replaced:
	 * setQueryParam("a.php?x=1&font=big", "font=", "normal") gives "a.php?x=1&font=normal".
	 * Matching is by plain substring, so the first occurrence of key anywhere in source is the one
	 * replaced. A null or empty source is returned unchanged.
	 */
	private static String setQueryParam(String source , String key, String param) {
		if (source!=null&&source.length()>0) {
			int idx = source.indexOf(key);
			if (idx<0) {
				if (source.indexOf("?")>0) {
					source += "&" + key + param;
				}else{
					source += "?" + key + param;
				}
			}else{
				int pos = idx + key.length();
				int nextParamIdx = source.indexOf("&", pos);
				if (nextParamIdx>0) {
					String head = source.substring(0,pos);
					String tail = source.substring(nextParamIdx);
					source = head + param + tail;
				}else{
					source = source.substring(0,pos) + param;
				}
			}
		}
		return source;
	}
	
	/**
	 * Reads styled attributes 0, 1 and 3 as start URL, font-size flag and register-on-inflate
	 * flag, then recycles the TypedArray, so it must not be read afterwards. Every constructor
	 * ends here, so each instance gets the touch listener.
	 */
	private void initFromAttributes(Context context, AttributeSet attrs){
		this.context = context;
		
		TypedArray ta = context.obtainStyledAttributes(attrs,
			StyleableIds.BROWSER_ATTRS);
		
		setCustomerUrl(ta.getString(0));
		
		useFontSizePref = ta.getBoolean(1, false);
		
		registerOnInflate = ta.getBoolean(3, false);
		
		ta.recycle();

		setOnTouchListener(new BrowserTouchListener(this));
	}
	
	/**
	 * Starts a plain-text ACTION_SEND carrying subject and text as extras; does nothing if either
	 * is null.
	 */
	private void shareText(String subject,String text,Context context){
		if(subject==null||text==null){
			return;
		}
		Intent intent=new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    intent.putExtra(Intent.EXTRA_TEXT, text);
	    context.startActivity(intent);
	}
	
	/**
	 * Each keyword is a substring test and none returns early, so a command containing several
	 * keywords runs each matching action in order.
	 */
	private void handleCommand(String command,String[] params,Object context){
		if (command.indexOf("close_window")>=0) {
			loadDefaultUrl();
		}
		
		if (command.indexOf("refresh_passport")>=0){
			refreshPassport();
		}
		
		if (command.indexOf("docookie")>=0){
			syncCookies();
		}
		
		if(command.indexOf("changeUser")>=0){
			ServiceFacade.requestLogin(new LoginRequest(1, 0, false));
		}
		if(command.indexOf("softshare")>=0){
			// Each parameter is split at its first '=', so "subject=a=b" maps subject to "a=b".
			// Parts without '=' are dropped; a missing subject or content makes shareText return
			// without sharing.
			if(params!=null){
				HashMap<String,String> contentHash=new HashMap<String,String>();
				String contentString=null;
				for(int i=0;i<params.length;i++){
					contentString=params[i];
					String[] conArray=contentString.split("=", 2);
					if(conArray.length==2){
						contentHash.put(conArray[0], conArray[1]);
					}
				}
				// The context arrives as Object; only a real Context can start the share activity,
				// so anything else is ignored.
				if(context!=null&&(context instanceof Context)){
					shareText(contentHash.get("subject"), contentHash.get("content"), (Context)context);	
				}
			}
		}
	}

	// the command is the first path segment, its parameters the query pairs
	private void handleUrlCommand(String url){
		String command = "";
		String[] params = null;
		try {
			URL uri = new URL(url);
			String path = uri.getPath();
			String query = uri.getQuery();
			if(path != null && !"".equals(path)){
				String[] segments = path.split("/");
				if(segments != null){
					command = segments[1];
				}
			}
			if(query != null && !"".equals(query)){
				params = query.split("&");
				for(int i=0;i<params.length;i++){
					// Pairs are decoded only after splitting on '&', so an encoded '&' inside a
					// value stays part of that value.
					params[i] = URLDecoder.decode(params[i], "utf-8");
				}
			}
			handleCommand(command, params, getContext());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshPassport(){
		ServiceFacade.releaseResources();
	}

	/**
	 * Acts only when the module frame is an AppFrame; each call starts a new scheduler.
	 */
	private void syncCookies(){
		Object frame = ModuleManager.getFrame();
		if(frame instanceof AppFrame){
			SyncScheduler scheduler = new SyncScheduler((AppFrame)frame);
			if(scheduler != null){
				scheduler.start();
			}
		}
	}
	
	/**
	 * True when the URL's host is one of the three listed domains or a subdomain of one; null or
	 * unparsable URLs count as external.
	 */
	private boolean isInternalHost(String url){
		boolean rt = false;
		
		if( url != null ){
			try {
				URL uri = new URL(url);
				String host = uri.getHost();
				
				if(hostMatches(host, "newsportal.example")
				 ||hostMatches(host, "mirrorsite.example")
				 ||hostMatches(host, "appvendor.example")){
					rt = true;
				}
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		return rt;
	}
	
	/**
	 * Equality or a "." + domain suffix is required: for domain x.example, "news.x.example"
	 * matches while "badx.example" does not.
	 */
	private static boolean hostMatches(String host, String domain){
		return host.equals(domain) || host.endsWith("." + domain);
	}
	
	/**
	 * Loads the user-info page unless the current URL already contains it, so repeated
	 * close_window commands do not reload it.
	 */
	protected void loadDefaultUrl(){
		dismissProgressBar();
		if(getUrl().indexOf(getContext().getResources().getString(R.string.user_info_link))<0){
			loadCustomerUrl(getContext().getResources().getString(R.string.user_info_link));
		}
	}
	
	/**
	 * Null is ignored; the same listener added twice is notified twice, and because the list is
	 * static it keeps its entry until removed.
	 */
	public void addCookieUpdatedListener(UserInfoCookieListener listener){
		if(listener != null){
			if(cookieUpdateListeners==null)
				cookieUpdateListeners = new ArrayList();
			cookieUpdateListeners.add(listener);
		}
	}
	
	/**
	 * Pay pages get period=3. Any URL containing the news domain gets platform=gphone, and then
	 * one of two branches adds further parameters.
	 */
	protected String appendAppParams(String url) {
		if (url.indexOf("jumptopay.php") >= 0) {
			// "jumptopay.php?period=1&x=2" becomes "jumptopay.php?period=3&x=2".
			url = setQueryParam(url, "period=", "3");
		}
        if (url.indexOf("newsportal.example/") >= 0) {
        	url = setQueryParam(url, "platform=","gphone");
        	// news pages get a font parameter, and an activity parameter for the listed carriers
        	if (url.indexOf("newsportal.example/getEqNewsPage.php")>=0) {
				if(url.indexOf("font=")<0){
			        url = setQueryParam(url, "font=","normal");
				}
				
				String sp = new DeviceInfoProvider(getContext()).getConfigValue("sp");
				if(sp!=null
						&&!("").equals(sp)
						&&("ChinaMobile".equals(sp)
								||"ChinaTelecom".equals(sp)
								||"ChinaUnicom".equals(sp))
						&&url.indexOf("activity=")<0){
					url = setQueryParam(url, "activity=","0");
				}
				
			}else{
				// Every other page on the domain gets appver, for and qsid from the statics when
				// the URL does not already contain that key text.
				if(url.indexOf("appver=")<0){
			        url = setQueryParam(url, "appver=",APPVER);
				}
				// String concatenation turns a null FOR or QSID into the text "null" as the value.
				if(url.indexOf("for=")<0){
			        url = setQueryParam(url, "for=",FOR);
				}
				if(url.indexOf("qsid=")<0){
			        url = setQueryParam(url, "qsid=",QSID);
				}
			}
        }

        return url;
    }
	
	/**
	 * A result containing "uname=mt_" requests a login instead of reloading. Otherwise, unless
	 * destroyed, the page reloads and every registered listener, from any instance, receives the
	 * same result string. The progress bar is dismissed first in both cases.
	 */
	@Override
	public void cookieUpdated(String result) {
		dismissProgressBar();
		if(result.indexOf("uname=mt_")>=0){
			ServiceFacade.requestLogin(new LoginRequest(1, 0, false));
		}else{
			if(this != null && !destroyed){
				reload();
				if(cookieUpdateListeners != null){
					Iterator ite = cookieUpdateListeners.iterator();
					while(ite.hasNext()){
						UserInfoCookieListener cookieListener = (UserInfoCookieListener)ite.next();
						cookieListener.notityUserInfoCookieUpdate(result);
					}
				}				
			}
		}
	}

	/**
	 * The flag is set after teardown, and goBack and cookieUpdated check it before touching the
	 * WebView again.
	 */
	@Override
	public void destroy() {
		super.destroy();
		destroyed = true;
	}
	
	/**
	 * Acts only once loading is false, asking the frame's message sender to post a refresh. Any
	 * exception is printed and swallowed, so the cancel and cookie paths that call this do not
	 * fail.
	 */
	public void dismissProgressBar(){
		try {
			if(!loading){
				PageHost sender = ModuleManager.getFrame().getMessageSender();
				if(sender != null)
					sender.postRefresh();						
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getCustomerUrl() {
		return customerUrl;
	}

	public LoadFinishedListener getLoadFinishedListener() {
		return loadFinishedListener;
	}

	public String getPageTitle() {
		return getTitle();
	}
	
	/**
	 * Callers receive null rather than an exception if the WebView cannot provide its settings.
	 */
	@Override
	public WebSettings getSettings() {
		WebSettings rt = null;
		try{
			rt = super.getSettings();
		}catch(Exception e){
			e.printStackTrace();
		}
		return rt;
	}

	
	/**
	 * With supergoBack off, the page first gets its goback() script. NavigateEvent(1) is sent when
	 * tempUrl is on the related-stock page. A "success" loadResult is consumed and ends the call.
	 * Otherwise NavigateEvent(1) is sent when there is no history, no tempUrl, or tempUrl is the
	 * user-info or red page, so one call can send it twice. Only when none of those hold, and the
	 * view is not destroyed, does it step back in history.
	 */
	@Override
	public void goBack() {
		if(isSupergoBack()){
			super.goBack();
		}else{
			loadUrl("javascript:goback()");
			if(tempUrl!=null&&tempUrl.length()>0
					&&this.tempUrl.indexOf(StringUtils.normalize(getContext().getResources().getString(R.string.my_relative_stock), null))>=0){		
				AppHelper.sendEvent(new NavigateEvent(1));
			}
			if(loadResult!=null&&loadResult.equals("success")){
				loadResult = null;
				return;
			}
			if(!canGoBack()||(tempUrl==null||tempUrl.length()==0)||this.tempUrl
					.indexOf(StringUtils.normalize(getContext().getResources().getString(R.string.user_info_link), null))>=0
					||this.tempUrl.indexOf(StringUtils.normalize(getContext().getResources().getString(R.string.my_use_red),null))>=0){
				AppHelper.sendEvent(new NavigateEvent(1));
			}else{
				if(!destroyed)
					super.goBack();
			}
		}
	}
	

	public boolean isGoBackEnable() {
		return goBackEnable;
	}

	public boolean isSupergoBack() {
		return supergoBack;
	}

	/**
	 * Internal-host URLs are rewritten by buildNewsUrl before loading, others load as given, and
	 * null is ignored.
	 */
	public void loadCustomerUrl(String url) {
		if (url != null) {
			if (isInternalHost(url)) {
				loadUrl(buildNewsUrl(url));
			} else {
				loadUrl(url);
			}
		}
	}
	
	/**
	 * Only internal hosts are loaded. The service's request parameters plus for=FOR are appended,
	 * with '?' or '&' added as needed: "a.php?x=1" gains "&" before them, while "a.php?" and
	 * "a.php?x=1&" gain nothing.
	 */
	public void loadCustomerUrlForFeedBack(String url){
		if((url != null)&&(isInternalHost(url))){
			StringBuffer buf = ServiceFacade.buildRequestParams();
			buf.append("&for=").append(FOR);
			if(url.indexOf('?')<0){
				url += "?";
			}else if(url.charAt(url.length()-1)!='?'&&url.charAt(url.length()-1)!='&'){
				url += "&";
			}
			url += buf.toString();
			Log.e("Browser", "feedback--------url = " + url);
			loadUrl(url);
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		dismissProgressBar();
	}
	
	/**
	 * Order matters here: settings, clients and the static version and config values are all set
	 * before the last step loads the start URL, because URL building reads those statics.
	 */
	@Override
	public void onFinishInflate() {
		if(registerOnInflate){
			ServiceFacade.getPageContext().setCookieListener(this);
		}

		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		// Before 4.2 a page reaches every public method of the bridge, getClass() among them, and
		// this view loads outside pages too; from 4.2 on, only the annotated setLoadResult.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			addJavascriptInterface(new JsBridge(this), "android");
		}
		settings.setSupportZoom(false);
		settings.setCacheMode(WebSettings.LOAD_NORMAL);
		settings.setNavDump(true);

		if (useFontSizePref) {
			// Registering lets onSharedPreferenceChanged apply later font-size changes while the
			// page is shown.
			getContext().getSharedPreferences(
							"_sp_font_size",
							Context.MODE_PRIVATE)
					.registerOnSharedPreferenceChangeListener(this);

			// Stored values 0 to 3 map from SMALLER to LARGEST, with 1 (NORMAL) as the default;
			// any other value leaves the text size unchanged.
			switch (SharedPrefs.getInt(getContext(), "_sp_font_size",
					"news_font_size", 1)) {
			case 0:
				settings.setTextSize(TextSize.SMALLER);
				break;
			case 1:
				settings.setTextSize(TextSize.NORMAL);
				break;
			case 2:
				settings.setTextSize(TextSize.LARGER);
				break;
			case 3:
				settings.setTextSize(TextSize.LARGEST);
				break;
			}
		} else {
			settings.setTextSize(TextSize.NORMAL);
		}
		
		setWebViewClient(new BrowserWebViewClient(this));
		
		setWebChromeClient(new BrowserChromeClient(this));
		
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		
		DeviceInfoProvider deviceInfo = new DeviceInfoProvider(getContext());
		
		// Rebuilt on every inflate and shared by all instances; it goes into both the user agent
		// and news URLs.
		APPVER = new StringBuffer().append("G037").append(".").append("08").append(".").append("47").append(".").append("1").append(".").append("32").toString();
		
		FOR = deviceInfo.getConfigValue("for");
		
		QSID = deviceInfo.getConfigValue("qsid");
		REVIEW = 1;
		AD = 0;
		if (ServiceFacade.getSettings()!=null) {
			REVIEW = ServiceFacade.getSettings().hasFile("v2_review", REVIEW);
			AD = ServiceFacade.getSettings().hasFile("v2_ad",AD);
		}
		// The app tag with APPVER is appended to the WebView's default agent string rather than
		// replacing it.
		settings.setUserAgentString(
						new StringBuilder().append(
								settings.getUserAgentString()).append(" Stockco_Gphone/").append(
								APPVER).append(" (Stockco Inc; 320)")
								.toString());
		
		loadCustomerUrl(getCustomerUrl());
	}

	/**
	 * Back is handled here only when goBackEnable is set and history exists, returning true. Other
	 * keys go to WebView, and if that throws the key is still reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rt = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && isGoBackEnable()
				&& canGoBack()) {
			goBack();
		} else {
			try{
				rt = super.onKeyDown(keyCode, event);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return rt;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (key.equals("news_font_size")) {
			try {
				WebSettings settings = getSettings();
				// Same mapping as in onFinishInflate; values outside 0 to 3 are ignored.
				switch (prefs.getInt("news_font_size", 1)) {
				case 0:
					settings.setTextSize(TextSize.SMALLER);
					break;
				case 1:
					settings.setTextSize(TextSize.NORMAL);
					break;
				case 2:
					settings.setTextSize(TextSize.LARGER);
					break;
				case 3:
					settings.setTextSize(TextSize.LARGEST);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		try {
			super.onWindowFocusChanged(hasWindowFocus);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeCookieUpdatedListener(UserInfoCookieListener listener){
		if(listener != null){
			if(cookieUpdateListeners != null){
				cookieUpdateListeners.remove(listener);			
			}
		}
	}

	public void setCustomerUrl(String customerUrl) {
		this.customerUrl = customerUrl;
	}

	/**
	 * Default true; outside helpers read it through focusNeededOf.
	 */
	public void setFocusNeeded(boolean focusNeeded) {
		this.focusNeeded = focusNeeded;
	}

	public void setGoBackEnable(boolean goBackEnable) {
		this.goBackEnable = goBackEnable;
	}

	public void setLoadFinishedListener(
			LoadFinishedListener loadFinishedListener) {
		this.loadFinishedListener = loadFinishedListener;
	}
	
	public void setSupergoBack(boolean supergoBack) {
		this.supergoBack = supergoBack;
	}

	/**
	 * goBack reads tempUrl to choose between sending NavigateEvent(1) and stepping back; helpers
	 * also set it through updateTempUrl.
	 */
	public void setTempUrl(String tempUrl) {
		this.tempUrl = tempUrl;
	}

	
}
