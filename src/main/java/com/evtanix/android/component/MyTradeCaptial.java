/*
 * Shows a trading account's capital figures (total assets, profit, cash, market value, position
 * ratio) and the last update time in a RelativeLayout panel. request() hands control to
 * decision(), which reads state from the TradeCaptialManager singleton and picks a request: a
 * pending post, the used flag, cached data, the stored user id and account, and the time of the
 * last request measured against one day and a night cutoff. Replies come back through callback
 * objects and receive(). The notify methods post tasks that change the views on the UI thread.
 * onForeground schedules refreshTask on a single-thread scheduler, and onBackground and onRemove
 * shut that scheduler down. The static accessors give the helper task classes access to private
 * fields.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.AccountInfo;
import unnamed.ActionData;
import unnamed.AlertResponse;
import unnamed.CachedItem;
import unnamed.ChicangCallback;
import unnamed.CloseRetryDismissListener;
import unnamed.CloseSecondaryDismissListener;
import unnamed.ClosePrimaryDismissListener;
import unnamed.CollapseHeaderTask;
import unnamed.CancelClickListener;
import unnamed.DataMessage;
import unnamed.DeleteSiteConfirmListener;
import unnamed.FillPriceFieldsTask;
import unnamed.HangqingPollTask;
import unnamed.InstanceIdPool;
import unnamed.ModuleManager;
import unnamed.MyTradeCaptialUpdateTask;
import unnamed.MyTradeCapitalAlertOkListener;
import unnamed.PageLifecycle;
import unnamed.RefreshTimeCallback;
import unnamed.RefreshTradeTask;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.SecondaryDataCallback;
import unnamed.ServiceFacade;
import unnamed.SetCodeTextTask;
import unnamed.SetLabelTextTask;
import unnamed.SetNameTextTask;
import unnamed.SetProfitTextTask;
import unnamed.SetSummaryTextTask;
import unnamed.SharedPrefs;
import unnamed.ShowTradeViewsTask;
import unnamed.StopPollCallback;
import unnamed.TradeCaptialManager;
import unnamed.TradeDialogConfirmListener;
import unnamed.TradeStatusCallback;

public class MyTradeCaptial extends RelativeLayout implements View.OnClickListener,PageLifecycle,RequestChannel {
    private Button tradeButton;
    private TextView updateTimeView;
    private TextView assetView;//总资产
    private TextView profitView;//今日盈亏
    private TextView cashView;//可用现金
    private TextView marketValueView;//市值
    private TextView ratioView;//仓位
    private String updateTime;
    private Context context;
    /**
     * One day in milliseconds: 1000 * 60 * 60 * 24 = 86,400,000. decision() compares the time
     * since the last request against it.
     */
    private static long dayMillis = 1000 * 60 * 60 * 24;

    private StopPollCallback hangqingRequest;
    private Button secondaryButton;
    private ScheduledExecutorService scheduler = null;
    /**
     * getRequestIds returns this same array object, not a copy, so any caller that writes into it
     * changes it for every user.
     */
    private static final int[] requestIds = new int[]{
        36628,
            36625
        ,36626,
        36629
    };
    /**
     * Delay before refreshTask runs, with timeUnit giving 15 seconds. Helper tasks read it through
     * getPeriod and getTimeUnit.
     */
    private long period = 15;//设置定时刷新时间
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    public MyTradeCaptial(Context context)
    {
        super(context);
        this.context = context;
    }
    
    public MyTradeCaptial(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
    }
    
    public MyTradeCaptial(Context context,AttributeSet attrs,int defStyle)
    {
        super(context,attrs,defStyle);
        this.context = context;
    }
    /**
     * 初始化控件
     */
    private void initViews() {
        updateTimeView = (TextView) findViewById(R.id.mycaptail_shownetdate);
        tradeButton = (Button)findViewById(R.id.activity_drag_table_trade_all_stock);
        assetView = (TextView)findViewById(R.id.assetView);
        profitView = (TextView)findViewById(R.id.profitView);
        marketValueView = (TextView)findViewById(R.id.marketValueView);
        cashView = (TextView)findViewById(R.id.cashView);
        ratioView = (TextView)findViewById(R.id.ratioView);
        
        String updateTimeStr = TradeCaptialManager.getInstance().loadUpdateTime(context);
        if (updateTimeStr == null || "".equals(updateTimeStr)) {
        }
        else {
            try {
                Date time = new Date(Long.parseLong(updateTimeStr));
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                updateTime = formatter.format(time);
                updateTimeView.setText(updateTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            
        }
        if (tradeButton != null) {
            tradeButton.setOnClickListener(this);
        }
        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(this);
        }
        
        //增加当资金账户和部分以下的组件消失
        TradeCaptialManager manager = TradeCaptialManager.getInstance();
        // Uses the in-memory account first and falls back to the stored account when that is null
        // or empty.
        String capitalA = manager.capitalAccount;
        if (capitalA==null||"".equals(capitalA)) {
            capitalA = TradeCaptialManager.getInstance().loadAccount();
        }
        
        // Only when no post is pending and the account is "-1" does it hide the trade button,
        // title, subtitle and update time, and shrink the cainiufuwu block to 20 pixels high.
        if (!manager.postPending) {
	        if ("-1".equals(capitalA)) {
	        	if (tradeButton != null) {
					tradeButton.setVisibility(View.GONE);
	        	}
	        	RelativeLayout cainiufuwu = (RelativeLayout)findViewById(R.id.cainiufuwu);
	        	if (cainiufuwu != null) {
					cainiufuwu.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,20));
	        	}
	        	TextView mycaptialTextView = (TextView)findViewById(R.id.mycaptialTextView);
	        	if (mycaptialTextView != null) {
					mycaptialTextView.setVisibility(View.GONE);
	        	}
	        	TextView jikongr = (TextView)findViewById(R.id.jikongr);
	        	if (jikongr != null) {
	        		jikongr.setVisibility(View.GONE);
	        	}
	        	TextView  mycaptail_shownetdate = (TextView)findViewById(R.id.mycaptail_shownetdate);
	        	if (mycaptail_shownetdate != null) {
	        		mycaptail_shownetdate.setVisibility(View.GONE);
	        	}
	        	
	        }
        }
    }
    /**
     * Always returns 0 and does nothing else.
     */
    public int OnNotifyProcess(String param) {
    	return 0;
    }
    @Override
    public void lock() {
    	
    }
    @Override
    public void unlock() {
    	
    }
    /**
     * 请求消息入口
     * */
    @Override
    public void request() {
        decision();
    }
    /**
     * 根据数据判断执行
     */
    public void decision() {
        TradeCaptialManager capitalManager = TradeCaptialManager.getInstance();
        // With a post pending, it saves the account, the trimmed user id, the current time as the
        // request time and the used flag, then asks for entrust capital and holdings and returns
        // without checking anything else.
        if (capitalManager.postPending) {
        	AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
        	String userId = ServiceFacade.getSessionInfo().getUserId();
        	TradeCaptialManager.getInstance().saveAccount(accountInfo.getAccount());//保存资金账户
        	TradeCaptialManager.getInstance().saveUserId(context,userId.trim());//保存UserId
        	TradeCaptialManager.getInstance().saveRequestTime(context,new Date().getTime()+"");//保存请求时间
        	capitalManager.saveHaveUsed(context,true);
        	requestWeituoChicang();
            return;
        }
        
        // If the panel has never been used, it only posts the jump to the holdings home page and
        // requests nothing.
        boolean haveUse = capitalManager.isHaveUsed(context);
        if (!haveUse) {
            //需去持仓首页
            notifyGotoChicangShouye();
            return;
        }
        
        // A true result means cached data is present, and decision() ends without any request.
        boolean hasData = capitalManager.loadCaptialData();
        if (!hasData) {
            capitalManager.loadStockInfo();
            String cuurentUserId = ServiceFacade.getSessionInfo().getUserId();
            String userId = capitalManager.loadUserId(context);
            // Takes the account path when no user id is stored or it matches the current session
            // user (or the current user is null); a different logged-in user goes straight to
            // requestWebSite.
            if (userId==null||"".equals(userId)||!capitalManager.isHaveUsed(context)||cuurentUserId==null ||cuurentUserId.trim().equals(userId)) {
            	String capital = TradeCaptialManager.getInstance().loadAccount();
            	// A missing account, or an account of "-1", always leads to the web-site request.
            	if (capital==null||"".equals(capital)||"-1".equals(capital)) {
            		requestWebSite();
            		return;
                }else{
                	String lastRequestTimeStr = SharedPrefs.getString(context, "_sp_trade_capital",
							"mycapital_updatetime");
					// A missing or unparsable stored time stays 0, so the difference from now is
					// far over one day and requestXiaoCaiSheng is chosen.
					long lastRequestTimeMillis = 0;
					if (lastRequestTimeStr==null||"".equals(lastRequestTimeStr)) {
					}else{
						try{
							lastRequestTimeMillis = Long.parseLong(lastRequestTimeStr);
							}catch(NumberFormatException e){
							e.printStackTrace();
						}
					}
					long curremtTimeMillis = new Date().getTime();
					// Example: a last request 25 hours ago gives 90,000,000 > 86,400,000, so
					// XiaoCaiSheng data is requested. Within a day, the web site is requested
					// before the night cutoff and also after it if the last request was already
					// past it. Only a last request from before the cutoff, seen after the cutoff,
					// brings a fresh XiaoCaiSheng request.
					if (curremtTimeMillis - lastRequestTimeMillis > dayMillis) {
						requestXiaoCaiSheng();//请求小财神数据
					}else {
						long nightMillis = TradeCaptialManager.getInstance().getNightCutoffTime();
						if (curremtTimeMillis < nightMillis) {
							requestWebSite();
						}else {
							if (lastRequestTimeMillis > nightMillis) {
								requestWebSite();
							}else {
								requestXiaoCaiSheng();//请求小财神数据
							}
						}
					}
                }
            }else {
                requestWebSite();
            }
        }
    }
    /**
     * 寄出web站点数据
     */
    public void postWebSite() {
        // postWebSite, postWebSiteZJZH, requestWebSite and deleteWebSite all use ChicangCallback
        // and differ only in the int passed: 0, 3, 1 and 2.
        ChicangCallback httpRequestCallback = new ChicangCallback(this,0);
        httpRequestCallback.request();
    }
    /**
     * 寄出资金账号数据
     */
    public void postWebSiteZJZH() {
        ChicangCallback httpRequestCallback = new ChicangCallback(this,3);
        httpRequestCallback.request();
    }
    /**
     * 请求web站点数据
     * */
    public void requestWebSite() {
        ChicangCallback httpRequestCallback = new ChicangCallback(this,1);
        httpRequestCallback.request();
    }
    /**
     * 请求小财神数据
     */
    public void requestXiaoCaiSheng() {
        // Starts the refresh-time request and then the secondary-data request.
        new RefreshTimeCallback(this).request();
        new SecondaryDataCallback(this).request();
    }
    /**
     * 按钮点击事件
     * */
    @Override
    public void onClick(View v) {
        // Only the trade button is handled. A logged-out user gets the error dialog, and a
        // logged-in account that differs from the stored one gets the alert dialog. Entrust data
        // is requested only when the two accounts match.
        switch (v.getId()) {
            case R.id.activity_drag_table_trade_all_stock:
	       		AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
	       	  if (!accountInfo.isLoggedIn()) {//接口返回未登陆
	       	      String alertMsg = getResources().getString(R.string.alert_fail_login);
	       	      String title = getResources().getString(R.string.alert_dialog_title);
	       	      showErrorDialog(title,alertMsg);
	       	      return;
	       	  }
	       	  String local = TradeCaptialManager.getInstance().loadAccount();
	       	  if (!accountInfo.getAccount().equals(local)) {
	       		  String alertMsg = getResources().getString(R.string.alert_fail_login_other_account);
	       		  String title = getResources().getString(R.string.alert_dialog_title);
	       		  this.showAlertDialog(title,alertMsg);//显示提示对话框
	       		  return;
	           }
                requestWeituoChicang();
                break;
            default:
        }
    }
    
    /**
     * Each of the three dialogs adds ":" to the title and has its own confirm and dismiss
     * listeners, which receive this view.
     */
    private void showAlertDialog(String title,String content) {
        String confirmSite = getResources().getString(R.string.alert_dialog_confirm);
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(content) 
        .setPositiveButton(confirmSite, new MyTradeCapitalAlertOkListener(this)) 
        .create();
        dialog.setOnDismissListener(new ClosePrimaryDismissListener(this));
        dialog.show();
    }
    
    private void showErrorDialog(String title,String content) {
        String confirmSite = getResources().getString(R.string.alert_dialog_confirm);
        Dialog dialog = new AlertDialog.Builder(getContext()).setTitle(title + ":").setMessage(content) 
        .setPositiveButton(confirmSite, new TradeDialogConfirmListener(this)) 
        .create();
        dialog.setOnDismissListener(new CloseSecondaryDismissListener(this));
        dialog.show();
    }
    
    private void showConfirmDialog() {
        String confirmSite = getResources().getString(R.string.alert_dialog_confirm);
        String cancelSite = getResources().getString(R.string.alert_dialog_select_cancel);
        String title = getResources().getString(R.string.alert_dialog_delete_title);
        String content = getResources().getString(R.string.alert_dialog_delete_content);
        Dialog dialog = new AlertDialog.Builder(getContext())
            .setTitle(title + ":").setMessage(content)
        .setPositiveButton(confirmSite, new DeleteSiteConfirmListener(this))
        .setNegativeButton(cancelSite, new CancelClickListener(this)).create();
        dialog.setOnDismissListener(new CloseRetryDismissListener(this));
        dialog.show();
    }
    
    @Override
    protected void onFinishInflate() {
        // initViews runs here, not in the constructors, because its findViewById lookups need the
        // inflated children.
        initViews();
        super.onFinishInflate();
    }
    @Override
    public void onRemove() {
        // shutdownNow() drops an already scheduled refreshTask, as onBackground also does, so
        // the pending run is dropped.
        InstanceIdPool.unregister(this);
        //关闭定时轮询任务
        if (scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
    }
    @Override
    public void onBackground() {
    	// Any exception from the shutdown is swallowed, and the scheduler is cleared so
    	// onForeground creates a fresh one.
    	try {
			if (scheduler != null) {
				scheduler.shutdownNow();
				scheduler = null;
			}
		} catch (Exception e) {}
    }
    @Override
    public void onForeground() {
    	// onBackground and onRemove set the scheduler to null, so it is created again here. Each
    	// call schedules one more run of refreshTask, so repeated calls with no background in
    	// between queue several runs.
    	if (scheduler == null) {
			scheduler = Executors.newSingleThreadScheduledExecutor();
		}
		try {
			scheduler.schedule(refreshTask, period, timeUnit);
		} catch (Exception e) {}
    }
    
    @Override
    public void onActivity() {
    }
    @Override
    public void onPageFinishInflate() {
    }
    public static int[] getRequestIds() {
        return requestIds;
    }
    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        //接收到通知刷新小财神数据
        if (param.getType() == 30) {
            if (((ActionData)param.getValue()).getId() == 6093) {
                showConfirmDialog();//显示是否删除数据对话框
            }
        }
    }
    
	@Override
	public void receive(CachedItem item) {
		// DataMessage items go to the manager's table handling, and AlertResponse items become a
		// posted dialog update. Any other item type is ignored.
		if (item instanceof DataMessage) {
			TradeCaptialManager.getInstance().handleTableResponse(item);
		} else if (item instanceof AlertResponse) {
			AlertResponse res = (AlertResponse)item;
			String title = res.getTitle();
			String mesg = res.getContent();
			int errcode = res.getErrorCode();
			// Error code 3000 replaces the server's title and message with the alert_notcert
			// strings.
			if (errcode == 3000) {
				title = getResources().getString(R.string.alert_notcert_title);
				mesg = getResources().getString(R.string.alert_notcert_content);
			}
			post(new MyTradeCaptialUpdateTask(this,title,mesg));
		}
	}
	
    /**
     * 请求委托信息
     * */
    public void requestWeituoCaptial() {
        // Sends the request with empty parameters under an id allocated for this instance, which
        // onRemove unregisters. A RequestException is only logged.
        try {
            ServiceFacade.sendPlainRequest(
                    2605, 1807, 
                    InstanceIdPool.allocateId(this),"");
        } catch (RequestException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 请求委托持仓
     * */
    public void requestWeituoChicang() {
        //请求委托资金
        this.requestWeituoCaptial();
        // Capital is requested first, then trade status through TradeStatusCallback.
        TradeStatusCallback tradeStatusCallback = new TradeStatusCallback(this);
        tradeStatusCallback.request();
    }
    /**
     * 通知小财神跳转首页持仓
     *
     */
    public void notifyGotoChicangShouye() {
        // Each notify method only posts a task. The views change later on the UI thread, not
        // during the call, so these methods can be called off the UI thread.
        MyTradeCaptial.this.post(new RefreshTradeTask(this));
    }
    
    /**
     * 隐藏小财神内容 隐藏标题
     */
    public void notifyHiddleByVIRTUALACCOUNT() {
        MyTradeCaptial.this.post(new CollapseHeaderTask(this));
    }
    
    
    //设置各个控件的显示数据
    // 总市值
    public void notifySetZongshizhiData(String data) {
        MyTradeCaptial.this.post(new SetNameTextTask(this,data));
    }
    // 总盈亏
    public void notifySetZongyingkuiData(String data) {
        MyTradeCaptial.this.post(new SetProfitTextTask(this,data));
    }
    // 总资产
    public void notifySetZongzicanData(String data) {
        MyTradeCaptial.this.post(new SetCodeTextTask(this,data));
    }
    // 今日盈亏
    public void notifySetJRYKData(String data) {
        MyTradeCaptial.this.post(new SetSummaryTextTask(this,data));
    }
    // 资金余额
    public void notifySetZJYEData(String data) {
        MyTradeCaptial.this.post(new SetLabelTextTask(this,data));
    }
    
    //显示大数字列表的数据
    public void notifySetData(Hashtable dataTable) {
        MyTradeCaptial.this.post(new FillPriceFieldsTask(this,dataTable));
    }
    /**
     * 格式化新的更新时间并刷新显示
     * @param time 毫秒时间戳
     */
    public void notifyUpdateTimeChange(String time) {
        // Null or empty input is ignored. A non-numeric string makes Long.parseLong throw
        // NumberFormatException to the caller. The formatted text is kept in updateTime, which
        // getUpdateTime exposes.
        if (time != null && !"".equals(time)) {
            Date date = new Date(Long.parseLong(time));
            updateTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
            MyTradeCaptial.this.post(new ShowTradeViewsTask(this));
        }
    }
    /**
     * 调用请求行情数据
     * @param requestParameters 参数
     */
    public void requesthangqing(String requestParameters){
        // One StopPollCallback is created on first use and reused, and each call overwrites its
        // requestParam before requesting.
        if (hangqingRequest == null) {
            hangqingRequest = new StopPollCallback(this);
        }
        hangqingRequest.requestParam = requestParameters;
        hangqingRequest.request();
    }
    
    /**
     * 删除webSite
     *
     */
    public void deleteWebSite() {
        ChicangCallback httpRequestCallback = new ChicangCallback(this,2);
        httpRequestCallback.request();
    }
    
    //开始轮询调用行情
    Runnable refreshTask = new HangqingPollTask(this);

    /**
     * These static accessors let the task and listener classes read, and for the scheduler also
     * replace, state that is otherwise private.
     */
    public static Button getTradeButton(MyTradeCaptial trade) {
        return trade.tradeButton;
    }

    public static TextView getUpdateTimeView(MyTradeCaptial trade) {
        return trade.updateTimeView;
    }

    public static TextView getAssetView(MyTradeCaptial trade) {
        return trade.assetView;
    }

    public static TextView getProfitView(MyTradeCaptial trade) {
        return trade.profitView;
    }

    public static TextView getCashView(MyTradeCaptial trade) {
        return trade.cashView;
    }

    public static TextView getMarketValueView(MyTradeCaptial trade) {
        return trade.marketValueView;
    }

    public static TextView getRatioView(MyTradeCaptial trade) {
        return trade.ratioView;
    }

    public static String getUpdateTime(MyTradeCaptial trade) {
        return trade.updateTime;
    }

    public static Context getAppContext(MyTradeCaptial trade) {
        return trade.context;
    }

    public static ScheduledExecutorService getScheduler(MyTradeCaptial trade) {
        return trade.scheduler;
    }

    /**
     * A scheduler set here is the one that onBackground and onRemove shut down and clear.
     */
    public static void setScheduler(MyTradeCaptial trade, ScheduledExecutorService scheduler) {
        trade.scheduler = scheduler;
    }

    public static long getPeriod(MyTradeCaptial trade) {
        return trade.period;
    }

    public static TimeUnit getTimeUnit(MyTradeCaptial trade) {
        return trade.timeUnit;
    }

    public static void invokeShowAlertDialog(MyTradeCaptial trade, String title, String content) {
        trade.showAlertDialog(title, content);
    }
}
