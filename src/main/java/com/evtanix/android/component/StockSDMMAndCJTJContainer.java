/*
 * Hosts the PageStockSDMM and CJTJList children together with one shared button, and decides from
 * the session's login state and permission flags whether that button is shown. When it is shown,
 * the container loads SMS-pay configuration through SmsPayConfigLoader and caches the returned
 * map, its pay status and the user it was loaded for. A click then dispatches a DataMessage chosen
 * by that status. Without a session the click sends a LoginRequest instead, and with a session but
 * no token it sends a message carrying tabIndex. A click that arrives before the configuration
 * sets pendingRequest, so receiveSMSPayConfigData posts a StockContainerRefreshTask when the data
 * lands.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.util.HashMap;

import unnamed.ConnectionManager;
import unnamed.DataMessage;
import unnamed.LoginRequest;
import unnamed.PushRegistry;
import unnamed.RequestBody;
import unnamed.ServiceFacade;
import unnamed.SmsPayConfigListener;
import unnamed.SmsPayConfigLoader;
import unnamed.StockContainerRefreshTask;
import unnamed.StyleableIds;

public class StockSDMMAndCJTJContainer extends RelativeLayout
    implements View.OnClickListener, SmsPayConfigListener {

    private Context context;

    /**
     * Read from the attribute at index 1 of StyleableIds.SDMM_CONTAINER_ATTRS; it picks the
     * request URL in requestPayData, and canShowButton checks the permission flag at tabIndex
     * minus one.
     */
    private int tabIndex = 0;

    private Button btnWYDG;
    private boolean buttonVisible;
    private PageStockSDMM sdmmPage;
    private CJTJList cjtjList;
    private String requestUrl;

    /**
     * 是否可以交易.true 可交易.false 不可交易
     */
    private boolean stockTradable;

    /**
     * A new loader is created on each requestPayData call, and it detaches itself again in
     * receiveSMSPayConfigData.
     */
    private SmsPayConfigLoader dataRequest;
    /**
     * Cached result of the last pay-config load; payStatus is read from it and userCode is the
     * trimmed user id it was loaded for, and onClick reuses the cache only while that id matches
     * the session user.
     */
    private HashMap payConfigData;
    private int payStatus;
    private String userCode;
    /**
     * Set when a click is waiting on a pay-config load, so the arrival of the data triggers a
     * follow-up task.
     */
    private boolean pendingRequest = false;

    public StockSDMMAndCJTJContainer(Context context) {
        // Only the two-argument constructor reads attributes and computes the button state; this
        // constructor and the three-argument one leave tabIndex at 0 and both flags false, so
        // initViews hides the button.
        super(context);
    }

    public StockSDMMAndCJTJContainer(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SDMM_CONTAINER_ATTRS);
        tabIndex = a.getInt(1, 0);
        a.recycle();

        initState();
    }

    public StockSDMMAndCJTJContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    /**
     * 初始化状态
     */
    private void initState() {
        updateState(context);
    }

    private void updateState(Context context) {
        // After the negation below, buttonVisible holds the opposite of canShowButton's result;
        // stockTradable only reflects whether a session exists and is not logged out.
        buttonVisible = canShowButton();
        stockTradable = hasUserSession();
        buttonVisible = !buttonVisible;
    }

    public static void triggerSendOrder(
            StockSDMMAndCJTJContainer stockSDMMAndCJTJContainer) {
        // Static entry point that runs the status-based dispatch for the given container from
        // outside the instance.
        stockSDMMAndCJTJContainer.sendOrderRequest();
    }

    /**
     * 请求短信支付配置数据
     * 
     * @param onch
     *            true 时调用 sendRequest，否则调用 request
     */
    private void requestPayData(boolean onch) {
        // No request is made without a non-empty session token, or when ConnectionManager has no
        // URL for this tabIndex; in those cases dataRequest keeps its previous value.
        String uid = ServiceFacade.getSessionInfo().getToken();
        if (uid != null && !uid.equals("")) {
            ConnectionManager conn = ConnectionManager.getInstance();
            requestUrl = conn.getRequestUrl(tabIndex);
            if (requestUrl != null) {
                dataRequest = new SmsPayConfigLoader();
                dataRequest.setRequestParam(requestUrl);
                // Registering this container routes the loaded map back into
                // receiveSMSPayConfigData.
                dataRequest.addListener(this);
                if (onch) {
                    dataRequest.sendRequest();
                } else {
                    dataRequest.request();
                }
            }
        }
    }

    /**
     * 检查用户权限位
     * 
     * @param index
     *            index
     * @return boolean
     */
    private boolean isFlagSet(int index) {
        boolean b = false;
        // A negative index, a missing session or a flag string that is too short all yield false;
        // with flags "0110", index 1 gives true, while index 4 gives false because a length of 4
        // is not greater than 4.
        if (index >= 0) {
            PushRegistry user = ServiceFacade.getSessionInfo();
            String flag = null;
            if (user != null) {
                flag = user.getFlags();
            }
            int i = flag == null ? 0 : flag.length();
            if ((i > index) && (flag.charAt(index) == '1')) {
                b = true;
            }
        }

        return b;
    }

    public static boolean setPendingRequest(StockSDMMAndCJTJContainer stockSDMMAndCJTJContainer,
            boolean pendingRequest) {
        // Static setter that returns the value it stored.
        stockSDMMAndCJTJContainer.pendingRequest = pendingRequest;
        return pendingRequest;
    }

    private void initViews() {
        // Both children receive the same button instance that this container controls.
        btnWYDG = (Button) findViewById(R.id.btn_wydg);
        
        sdmmPage = (PageStockSDMM) findViewById(R.id.page_stock_sdmm);
        if(sdmmPage != null){
            sdmmPage.setBtnWYDG(btnWYDG);
        }

        cjtjList = (CJTJList) findViewById(R.id.cjtj_list);
        if(cjtjList != null){
            cjtjList.setBtnWYDG(btnWYDG);
        }
                
        // Only the visible case wires the click listener and preloads the pay config, using the
        // sendRequest path while pendingRequest is still false.
        if (buttonVisible) {
            btnWYDG.setVisibility(View.VISIBLE);
            btnWYDG.setOnClickListener(this);
            requestPayData(true);
        } else {
            btnWYDG.setVisibility(View.INVISIBLE);
        }
    }

    /*
     * 根据支付状态跳转到对应页面
     */
    private void sendOrderRequest() {
        // The first three statuses share message 2788 and the two SMS statuses map to 1719 and
        // 1720; any other value sends nothing.
        if (payStatus == TejiBuyDescriptionDialog.GOTO_PURCHASE_PAGE
                || payStatus == TejiBuyDescriptionDialog.GOTO_DEFAULT
                || payStatus == TejiBuyDescriptionDialog.GOTO_PURCHASE_PAGE_ALT) {

            DataMessage succCos =
                    new DataMessage(1, 2788);
            succCos.addParam(new RequestBody(0,
                    payConfigData));
            ServiceFacade.setLogListener(succCos);
        }
        else if (payStatus == TejiBuyDescriptionDialog.GOTO_SMS_PAY) {
            DataMessage n5MinSellReq =
                    new DataMessage(1, 1719);
            n5MinSellReq.addParam(new RequestBody(0,
                    payConfigData));
            ServiceFacade.setLogListener(n5MinSellReq);
        }
        else if (payStatus == TejiBuyDescriptionDialog.GOTO_SMS_PAY_THREE_STEP) {
            DataMessage intelligentPositionReq =
                    new DataMessage(1, 1720);
            intelligentPositionReq.addParam(new RequestBody(
                    0, payConfigData));
            ServiceFacade.setLogListener(intelligentPositionReq);
        }
    }

    /**
     * 检查交易登录状态
     */
    private boolean hasUserSession() {
        // The result is stored once in stockTradable, which decides whether a click starts a login
        // request.
        boolean b = true;
        PushRegistry user = ServiceFacade.getSessionInfo();
        if (user == null || user.isLoggedOut()) {
            b = false;
        }

        if (user == null || user.isLoggedOut()) {
            b = false;
        }

        return b;
    }

    /**
     * 检查是否有权限显示买入按钮
     * 
     * @return boolean
     */
    private boolean canShowButton() {
        boolean b = false;
        PushRegistry user = ServiceFacade.getSessionInfo();
        // With tabIndex 0 the flag index is -1, so isFlagSet returns false; tabIndex 2 checks the
        // second flag character.
        if (user == null || user.isLoggedOut()) {
            b = false;
        } else {
            b = isFlagSet(tabIndex - 1);
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_wydg: {
                // stockTradable is computed only during construction, so a later login does not
                // change this branch until the view is rebuilt.
                if (stockTradable) {
                    String uid = null;
                    String userCodeStr = null;
                    PushRegistry user = ServiceFacade.getSessionInfo();
                    if (user != null) {
                        uid = user.getToken();
                        // Trimmed so that it compares equal to userCode, which
                        // receiveSMSPayConfigData also stores trimmed.
                        userCodeStr = user.getUserId().trim();
                    }
                    if (uid != null && !uid.equals("")) {
                        // The cache is reloaded when nothing has loaded yet, when no user was
                        // recorded, or when the session user has changed; pendingRequest makes the
                        // reply finish the click.
                        if (payConfigData == null || userCode == null
                                || !userCode.equals(userCodeStr)) {
                            pendingRequest = true;
                            requestPayData(false);
                        } else {
                            sendOrderRequest();
                        }
                    } else {
                        // With a session but an empty token, a message carrying tabIndex is sent
                        // instead of an order.
                        DataMessage tijiao =
                                new DataMessage(1, 1721);
                        tijiao.addParam(new RequestBody(0,
                                tabIndex));
                        ServiceFacade.setLogListener(tijiao);
                    }

                } else {
                    // Without a usable session, the click only issues a LoginRequest.
                    LoginRequest n6MinTurnsReq =
                            new LoginRequest(1, 0, false);
                    ServiceFacade.sendRequest(n6MinTurnsReq);
                }
            }
                break;
    
            default:
                break;
       
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are looked up only after inflation has finished, because they do not exist
        // yet during the constructor.
        initViews();
    }

    @Override
    public void receiveSMSPayConfigData(HashMap data) {
        PushRegistry user = ServiceFacade.getSessionInfo();
        if (user != null) {
            // Records which user the config belongs to, for the cache check in onClick.
            userCode = user.getUserId().trim();
        }
        payConfigData = data;
        // The status is read from the map under TejiBuyDescriptionDialog.dataIDS[2] and unboxed,
        // so the map must hold an Integer there.
        payStatus = (Integer) payConfigData.get(TejiBuyDescriptionDialog.dataIDS[2]);

        if (pendingRequest) {
            // post queues the task on this view's UI thread rather than running it inside the
            // loader callback.
            post(new StockContainerRefreshTask(this));
        }

        // cancel
        dataRequest.removeListener(this);
    }

}
