/*
 * Abstract ListView base for news lists. Each constructor creates a RequestController keyed by
 * getDataKey() and registers this view as its listener. Structs that arrive reach the subclass
 * through handleStruct and parseStruct. Status changes come in through changeInfoStatus, are
 * stored, and are signalled by a WHAT_STATUS_CHANGED message to NewsBaseHandler. Subclasses supply
 * the key and the parsing, and can read extra attributes in onInitAttributes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ListView;

import unnamed.DataStruct;
import unnamed.InfoHandler;
import unnamed.InfoListener;
import unnamed.NewsBaseHandler;
import unnamed.RequestController;
import unnamed.ServiceFacade;
import unnamed.StringUtils;
import unnamed.StyleableIds;

/**
 * 新闻列表基类
 */
public abstract class NewsBase extends ListView implements InfoListener{
	/**
	 * 状态改变标识
	 */
	public static final int WHAT_STATUS_CHANGED = 0;
    /**
     * 请求管理器
     */
    protected RequestController loader;
    /**
     * 标题
     */
    public String title;
    /**
     * 带额外附加信息的资源id
     */
    public int extraResId;
    /**
     * 需要在标题附加的信息
     */
    protected String displayTitle;
    /**
     * 调试模式
     */
    protected boolean debugMode;
    /**
     * 数据状态
     */
    private int infoStatus;
    /**
     * 状态处理handler
     */
    private Handler statusHandler = new NewsBaseHandler(this);
    
    /**
     * 构造函数
     */
    public NewsBase(Context context) {
    	// Every constructor creates the loader, so loader is not null after construction.
    	this(context, null);
    }
    public NewsBase(Context context, AttributeSet set){
    	super(context, set);
    	// Only this constructor, which the one-argument constructor also reaches, reads debug
    	// mode; the three-argument constructor leaves it false. Boolean.parseBoolean gives true
    	// only for "true", in any letter case.
    	String valueString = ServiceFacade.getFileContent("debugmode");
    	if(valueString != null){
    		debugMode = Boolean.parseBoolean(valueString);
    	}
    	// getDataKey and, through readAttributes, onInitAttributes run during construction, before
    	// a subclass's own fields are initialized, so overrides must not rely on those fields.
    	loader = new RequestController(context, getDataKey());
    	loader.addListener(this);
    	readAttributes(context, set); 
    }
    public NewsBase(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);
        loader = new RequestController(context, getDataKey());
        loader.addListener(this);
        readAttributes(context, set); 
    }

    /**
     * 处理接收到的Struct数据
     */
    protected abstract void parseStruct(DataStruct dataStruct);    

    /**
     * 获取数据请求的key
     */
    protected abstract String getDataKey();
    
    /**
     *读取样式
     */
    private final void readAttributes(Context context, AttributeSet set){
    	if(context != null && set != null){
    		final TypedArray array = context.obtainStyledAttributes(set, StyleableIds.NEWS_BASE);
    		// Attribute 0 is the title resource, and -1 means it is absent. The converted title is
    		// copied into displayTitle. Attribute 1 defaults to 0, and the TypedArray is recycled
    		// after both are read.
    		int temp = array.getResourceId(0, -1);
    		if(temp != -1){
    			title = getResources().getString(temp);
    			title = StringUtils.convert(title,null);
    			displayTitle = title;
    		}
    		extraResId = array.getResourceId(1, 0);
    		array.recycle();
    	}
    	// Runs even when the context or the attribute set is null, so overrides must handle a null
    	// set.
    	onInitAttributes(context, set);
    }
    /**
     * 初始化attrs
     */
    protected  void onInitAttributes(Context context, AttributeSet set) {}
    /**
     * 改变数据状态
     * @param status 数据状态
     */
    protected void updateInfoStatus(int status){
        // The status is stored before the message is queued, so code reading getInfoStatus while
        // handling it sees this status or a later one.
        infoStatus = status;
        //通知状态改变
        statusHandler.sendMessage(statusHandler.obtainMessage(WHAT_STATUS_CHANGED));
    }
    /**
     * 数据状态改变
     * @param status 数据状态
     */
    public void onInfoStatusChanged(int status) {}
    /**
     * 获取infoStatus
     * @return status
     */
    public static int getInfoStatus(NewsBase ins) {
    	return ins.infoStatus;
    }
    /**
     * 改变信息状态
     */
    @Override
    public final void changeInfoStatus(int status) {
    	updateInfoStatus(status);
    }
    /**
     * 数据请求
     */
    protected void loadData(String parameters, InfoHandler listener){
        loader.requestByPolicy(parameters,listener);
    }
    /**
     * 带提示的数据请求
     */
    protected void loadDataByResId(String parameters, InfoHandler listener, int messageResId){
    	// An unknown messageResId makes getString throw Resources.NotFoundException before any
    	// request is made.
    	String message = getResources().getString(messageResId);
        loadDataWithMessage(parameters, listener,message);
    }
    /**
     * 带提示文字的数据请求
     */
    protected void loadDataWithMessage(String parameters, InfoHandler listener, String title){
    	loader.requestWithDialog(parameters, listener, title);
    }
    /**
     * 获取状态
     */
    public int getStatus(){
    	return loader.getStatus();
    }
    /**
     * 停止loader
     */
    protected void stopLoader(){
    	if (loader != null) {
			loader.cancelRequest();
		}
    }
    /**
     * 当收到新消息
     */
    @Override
    public final void handleStruct(DataStruct dataStruct){
        // Final, so subclasses change handling only through parseStruct.
        parseStruct(dataStruct);
    }

    /**
     * 是否正在请求数据
     */
    public boolean isRequesting() {
	    return loader.isLoading();
    }
}
