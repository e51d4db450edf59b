/*
 * Abstract base for an expandable list that owns a RequestController, keyed by the subclass's
 * getRequestKey, and listens to it. The controller reports back through changeInfoStatus, which
 * stores the status and posts a WHAT_STATUS_CHANGED message to a handler, and through
 * handleStruct, which passes the data to the subclass's parseStruct. Construction also reads a
 * title string and an empty-layout id from XML attributes before it calls the onInit hook.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

import unnamed.DataStruct;
import unnamed.InfoListener;
import unnamed.NewsExpandableListHandler;
import unnamed.RequestController;
import unnamed.ServiceFacade;
import unnamed.StringUtils;
import unnamed.StyleableIds;

public abstract class NewsExpandableListBase extends ExpandableListView implements
		InfoListener {

	protected RequestController requestManager;
	protected String title;
	protected String titleText;
	public static final int WHAT_STATUS_CHANGED = 0;
	private int status;
	
	protected boolean debugMode;
	
	/**
	 * Field initializers run before the constructor body, so the handler already exists when the
	 * body registers the listener that can call setStatus.
	 */
	private Handler handler = new NewsExpandableListHandler(this);
	protected int emptyLayoutId;
	

	public NewsExpandableListBase(Context context) {
		this(context, null);
	}

	

	public NewsExpandableListBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor reads the debugmode content; the three-argument constructor leaves
		// debugMode false.
		String debug = ServiceFacade.getFileContent("debugmode");
		if(debug != null){
		    debugMode = Boolean.parseBoolean(debug);
		}		
		// getRequestKey is abstract and is called during construction, so a subclass's own field
		// initializers have not run yet when it executes.
		requestManager = new RequestController(context, getRequestKey());
		requestManager.addListener(this);
		initAttrs(context, attrs);
	}
	
	

	public NewsExpandableListBase(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		requestManager = new RequestController(context, getRequestKey());
		requestManager.addListener(this);
		initAttrs(context, attrs);
	}
	
	/**
	 * Returns the stored field that setStatus writes. getStatus, by contrast, asks the controller.
	 */
	public static int getStatusFrom(NewsExpandableListBase instance){
		return instance.status;
	}
	
	private final void initAttrs(Context context, AttributeSet attrs){
		if (context != null && attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs,
					StyleableIds.NEWS_EXPANDABLE_LIST_ATTRS);
			// A resource id of -1 means no title attribute, which leaves both title and titleText
			// null.
			int titleResId = a.getResourceId(0,-1);
			if (titleResId != -1){
				title = getResources().getString(titleResId);
				title = StringUtils.formatText(title, null);
				titleText = title;
			}
			// Defaults to 0 when the attribute is missing.
			emptyLayoutId = a.getResourceId(1, 0);
			a.recycle();
		}
		// onInit runs even when there are no attributes to read.
		onInit(context, attrs);
	}

	public void onInfoStatus(int status){
		
	};
	
	public void onInit(Context context, AttributeSet attrs){
		
	}
	
	protected abstract void parseStruct(DataStruct data);
	
	protected abstract String getRequestKey();
	
	/**
	 * Cancels only the request in progress; it does not start a new one.
	 */
	protected void refresh(){		
	    if(requestManager != null){
	        requestManager.cancelRequest();
	    }
	}
	
	protected void setStatus(int status){
		this.status = status;
		// The message carries no status value. The status is stored before the message is sent,
		// and getStatusFrom returns it.
		handler.sendMessage(handler.obtainMessage(WHAT_STATUS_CHANGED));
	}

	
	@Override
	public final void changeInfoStatus(int status) {
		setStatus(status);
	}

	
	 /**
	  * Reads the controller's status, which can differ from the field that changeInfoStatus
	  * stores.
	  */
	 public int getStatus(){
	        return requestManager.getStatus();
	    }

	@Override
	public final void handleStruct(DataStruct data) {
		parseStruct(data);
	}
	
	 public boolean isRequesting(){
	        return requestManager.isLoading();
	    }

	
}
