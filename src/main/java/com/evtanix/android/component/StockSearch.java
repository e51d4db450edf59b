/*
 * Stock search panel built from an autocomplete input, a suggestion adapter, a search-history list
 * and a popup (ItemData) attached to the input. A pick from either list, or an IME action on the
 * input, goes to handleSearch. handleSearch records history, hides the popup or keyboard and
 * clears the input, then sends a request whose kind depends on the frameId and pageId pair set
 * through setFrameIdAndPageId. Page lifecycle callbacks drive the shared state: onForeground
 * reloads history, refocuses the input and prepares the popup; onBackground drops focus and resets
 * both lists; onRemove releases the request id and the popup. Toasts and focus changes run as
 * posted tasks rather than directly.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ConnectionManager;
import unnamed.DataMessage;
import unnamed.DebugLog;
import unnamed.ItemAdapter;
import unnamed.ItemData;
import unnamed.ItemDataListener;
import unnamed.LicenseProvider;
import unnamed.CachedItem;
import unnamed.PageView;
import unnamed.QueryResult;
import unnamed.Request;
import unnamed.RequestBody;
import unnamed.RequestBundle;
import unnamed.RequestException;
import unnamed.RequestIdRegistry;
import unnamed.SearchClearFocusTask;
import unnamed.SearchRequestFocusTask;
import unnamed.SearchToastTask;
import unnamed.ServiceFacade;
import unnamed.SoftKeyboardController;
import unnamed.StockCodeParam;
import unnamed.StockListAdapter;
import unnamed.StockSearchTextWatcher;
import unnamed.StringFormatter;

/**
 *股票搜索view
 */
public class StockSearch extends LinearLayout
    implements View.OnClickListener, View.OnFocusChangeListener,
    View.OnTouchListener, AdapterView.OnItemClickListener, SoftKeyboardController,
    PageView, LicenseProvider, ItemDataListener {

    protected String description = "StockSearch";

    private AutoCompleteTextView searchInput;

    /**
     * Filled lazily by isValidStockCode with the seven accepted type strings.
     */
    private ArrayList validCodes;

    private StockListAdapter suggestAdapter;
    private ItemAdapter historyAdapter;
    private TextView emptyHint;
    private ListView historyList;
    /**
     * Popup attached to searchInput; it is created in initAutoComplete, and onForeground creates
     * it again if it is missing.
     */
    private ItemData searchPopup;

    /**
     * Both stay -1 until setFrameIdAndPageId is called; with -1 no dispatch branch in handleSearch
     * matches, so a search does everything except send a request.
     */
    private int frameId = -1;
    private int pageId = -1;

    /**
     * 搜索的关键字, 用来搜索日志的显示
     */
    private String searchKeyword;

    public StockSearch(Context context) {
        super(context);
    }

    public StockSearch(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Static accessors give outside code the input and let it set the keyword; the setter returns
     * its argument.
     */
    public static AutoCompleteTextView getSearchInput(StockSearch search) {
        return search.searchInput;
    }

    public static String setSearchKeyword(StockSearch search, String keyword) {
        search.searchKeyword = keyword;
        return keyword;
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Suggestions start with no cursor; setKeyboardHelper hands this view over as the
        // adapter's SoftKeyboardController.
        suggestAdapter = new StockListAdapter(getContext(), null, false);
        suggestAdapter.setKeyboardHelper(this);

        searchInput = (AutoCompleteTextView) findViewById(R.id.SearchText);
        // Only the custom subclass reports the back key, so the hide listener is attached only
        // when the layout uses that subclass.
        if (searchInput instanceof StockSearchAutoCompleteTextView) {
            ((StockSearchAutoCompleteTextView) searchInput).setOnHideSoftKeyboardListener(this);
        }

        if (searchInput != null) {
            // A threshold of 1 starts suggesting after the first typed character.
            searchInput.setThreshold(1);
            searchInput.setAdapter(suggestAdapter);
            searchInput.setOnItemClickListener(this);
            searchInput.setOnFocusChangeListener(this);
            searchInput.setOnClickListener(this);
            searchInput.setFocusable(true);
            searchInput.setFocusableInTouchMode(true);
            // Text changes go to a StockSearchTextWatcher that is constructed with this view.
            searchInput.addTextChangedListener(new StockSearchTextWatcher(this));

            //初始化查询窗口
            initAutoComplete();
        }

        // query the stocks in journal
        QueryResult c = getSearchLogCursor();

        // set up the search list view
        emptyHint = (TextView) findViewById(R.id.emptyHint);
        historyList = (ListView) findViewById(R.id.search_history_list);
        // The history adapter is built from the same cursor that decides the visibility below.
        historyAdapter = new ItemAdapter(getContext(), c);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(this);
        historyList.setOnTouchListener(this);
        //显示搜索提示文字还是历史纪录列表
        if (c == null || !c.hasRows()) {
            // With no cursor or no rows, both the list and the hint are hidden; onItemClick makes
            // them visible again on the next pick.
            historyList.setVisibility(View.GONE);
            emptyHint.setVisibility(View.GONE);
        }
    }

    /**
     * @param searchType
     *            0 按照搜索建议选择 1 按照股票代码进行搜索
     * @param searchStockCode
     *            股票代码
     */
    private void sendRequest(int searchType, String searchStockCode) {

        // If id allocation throws, the trace is printed and tid stays 0 for the update call.
        int tid = 0;
        try {
            tid = RequestIdRegistry.allocateId(this);
        } catch (RequestException e1) {
            e1.printStackTrace();
        }

        if(searchStockCode == null) {
            // A null code becomes an empty string before it reaches ServiceFacade.
            searchStockCode = "";
        }
        boolean isUpdate =
            ServiceFacade.updateStockCode(frameId, tid,
                searchStockCode, null);
        // A false result from updateStockCode shows the invalid-code toast.
        if (isUpdate == false) {
            //显示错误的Toast信息
            String toastMessage =
                getContext().getString(R.string.alert_stock_code_err);
            showToast(toastMessage);
        } else {
            ServiceFacade.updateStockCode(frameId,
                tid, searchStockCode, null);
        }
    }

    /**
     * 开始搜索
     *
     * @param type
     *                0 按照搜索建议选择 或者本地搜索 1 按照股票代码进行搜索
     * @param searchStockName
     *                股票名称
     * @param searchStockCode
     *                股票代码
     */
    private void handleSearch(int type, String searchStockName, String searchStockCode) {

        // Type 0 needs both a name and a code and saves the code to history; type 1 needs only a
        // code and reuses it as the name; any other type skips both checks.
        if (type == 0) {
            if (searchStockName == null || searchStockCode == null ||
                searchStockName.length() == 0 || searchStockCode.length() == 0) {
                return;
            }
            // push the request to the front of the history
            saveSearchHistory(searchStockCode);
        }
        else if (type == 1) {
            if (searchStockCode == null || searchStockCode.length() == 0) {
                return;
            }
            // 按代码搜索时没有名称，用代码代替
            searchStockName = searchStockCode;
        }

        // hideSoftKeyboard returns true only when it dismissed a showing popup, so the IME is
        // hidden only when nothing was dismissed.
        if (!hideSoftKeyboard()) {
            hideKeyboard();
        }

        searchInput.setText("");

        // Three frame and page pairs are handled: the first forwards to sendRequest, the second
        // sends a Request built with 2205, and the third checks the stored type before sending
        // DataMessage 2253; any other pair sends nothing.
        if (this.frameId == 2289 && pageId == 1359) {
            if (type == 0 || type == 1) {
                sendRequest(type, searchStockCode);
            }

        } else if (this.frameId == 2299 &&
            pageId == 1241) {
            Request r = new Request(1, 2205, (byte) 1);
            StockCodeParam sscRuntimeParam =
                new StockCodeParam(searchStockName, searchStockCode);

            RequestBody body = new RequestBody(1,
                sscRuntimeParam);
            body.prepare();
            r.setBody(body);

            ServiceFacade.sendRequest(r);

        } else if (this.frameId == 2302 &&
        pageId == 1241) {
            // The code is mapped through ServiceFacade.getStoredString, and the result must be one
            // of the accepted type strings; otherwise a toast is shown and nothing is sent.
            if (!isValidStockCode(ServiceFacade.getStoredString(searchStockCode))) {
                showToast(getContext().getString(R.string.error_newshare_hint));
                return;
            }
            DataMessage jiaoyiTiaojian =
                new DataMessage(1, 2253);

            StockCodeParam sscRuntimeParam =
                new StockCodeParam(searchStockName, searchStockCode);
            RequestBody body = new RequestBody(1,
                sscRuntimeParam);

            body.prepare();
            jiaoyiTiaojian.addParam(body);
            ServiceFacade.setLogListener(jiaoyiTiaojian);
        }
    }

    /**
     * 更新搜索记录并刷新历史列表
     *
     * @param key
     *                股票代码
     *
     */
    private void saveSearchHistory(String key) {
        // Calls ServiceFacade.deleteValue with the code, then reloads the history cursor into the
        // adapter so the list matches the store after that call.
        ServiceFacade.deleteValue(key);
        QueryResult c = getSearchLogCursor();
        historyAdapter.updateItems(c);
    }

    /**
     * 刷新搜索历史
     *
     */
    private void refreshHistory() {
        QueryResult c = getSearchLogCursor();
        // Reuses the existing adapter when there is one; otherwise it builds one from the fresh
        // cursor.
        if (historyAdapter != null) {
            historyAdapter.updateItems(c);
        } else {
            historyAdapter = new ItemAdapter(getContext(), c);
            historyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断类型是否在支持的列表中
     *
     * @param typename
     *                类型
     *
     * @return boolean true 合法 false 不合法
     */
    private boolean isValidStockCode(String typename) {
        boolean valid;
        // Null and empty strings are rejected; anything else must match exactly, so "33" passes
        // while "19" or " 33" fail.
        if (typename != null && !"".equals(typename)) {
            if (validCodes == null) {
                validCodes = new ArrayList(10);
                //17 18 20 33 34 35 36 是合法的
                validCodes.add("17");
                validCodes.add("18");
                validCodes.add("20");
                validCodes.add("33");
                validCodes.add("34");
                validCodes.add("35");
                validCodes.add("36");
            }

            valid = validCodes.contains(typename);
        } else {
            valid = false;
        }

        return valid;
    }

    /**
     * 初始化查询窗口
     *
     */
    private void initAutoComplete() {
        // The popup is attached to the input, dismisses itself automatically, and reports back to
        // this view as its ItemDataListener.
        searchPopup =
            new ItemData(getContext(), 0);
        searchPopup.attachTo(searchInput);
        searchPopup.setAutoDismiss(true);
        searchPopup.setListener(this);
    }

    /**
     * 隐藏软键盘
     *
     */
    private void hideKeyboard() {
        if (searchInput != null) {
            // TYPE_NULL marks the field as not text-editable for the IME before the IME window is
            // hidden with HIDE_NOT_ALWAYS.
            searchInput.setRawInputType(InputType.TYPE_NULL);

            InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput
                .getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Description: 重置搜索区域
     *
     */
    private void resetSuggestions() {
        // Assumes initViews has run, because both adapters are used here without null checks.
        suggestAdapter.closeCursor();
        if (searchPopup != null) {
            searchPopup.release();
        }
        historyAdapter.clearItems();
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * PageView callbacks that report no processing, class type 0 and no request string.
     */
    public int OnNotifyProcess(String sb) {
        return 0;
    }

    public int getClassType() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getReqStr() {
        return null;
    }

    /**
     * Description:获取搜索日志
     *
     * @return
     */
    public QueryResult getSearchLogCursor() {

        // The history cursor comes from ServiceFacade.getStock; initViews, saveSearchHistory and
        // refreshHistory all reload through this method.
        return ServiceFacade.getStock(10);
    }

    @Override
    public boolean hideSoftKeyboard() {
        // Dismisses the popup only when it is showing and reports whether it did;
        // StockSearchAutoCompleteTextView uses this result as its back-key return value.
        boolean hidePopupKeyBoard = false;
        if (searchPopup != null && searchPopup.isShowing()) {
            searchPopup.dismiss();
            hidePopupKeyBoard = true;
        }
        return hidePopupKeyBoard;
    }

    @Override
    public void lock() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {

        // 取消搜索栏的焦点
        if (searchInput != null) {
            // Focus is cleared by a task posted to this view rather than directly.
            post(new SearchClearFocusTask(this));
        }
        // 清除查询窗口
        if (searchPopup != null) {
            searchPopup.dismiss();
        }
        //重置搜索区域
        resetSuggestions();
    }

    @Override
    public void onClick(View v) {
        if (v == searchInput) {
            // Before Android 4.0 the field is also switched to TYPE_NULL; on every version the
            // system IME is hidden and the popup is shown in its place.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                searchInput.setRawInputType(InputType.TYPE_NULL);
            }
            InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
            searchPopup.show(true, getContext() );
        }
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // 符合条件下显示查询窗口
        if (view == searchInput) {
            if (hasFocus) {
                // Gaining focus shows the popup and losing focus dismisses it.
                searchPopup.show(true, getContext());
            } else {
                searchPopup.dismiss();
            }
        }
    }

    @Override
    public void onForeground() {

        // History is reloaded each time the page returns to the foreground.
        refreshHistory();

        // 获取搜索框的焦点
        if (searchInput != null) {
            post(new SearchRequestFocusTask(this));
        }
        //初始化查询窗口
        if (searchPopup != null) {
            // A popup with no selection is reinitialised and reloaded, one that already holds a
            // selection is left as it is, and a missing popup is created.
            if (searchPopup.getSelected() == null) {
                searchPopup.init(getContext());
                searchPopup.load();
            }
        } else {
            initAutoComplete();
        }
    }

    @Override
    public void onImeAction() {
        if (this.searchInput != null) {
            // Only IME action id 7 triggers a search; any other action is ignored.
            if (searchInput.getImeActionId() == 7) {
                //确定搜索，默认为前排股票
                if (suggestAdapter.getCount() > 0) {
                    try {
                        // With suggestions present, the first row is searched as if it had been
                        // picked; any exception from the adapter or the session is swallowed.
                        String stockName = suggestAdapter.getNameAt(0);
                        String stockCode = suggestAdapter.getCodeAt(0);
                        ServiceFacade.getSession().recordPage(stockCode,
                            searchInput.getText().toString());
                        handleSearch(0, stockName, stockCode);
                    } catch (Exception ex) {
                    }
                }
                //本地判断股票代码是否合法
                else {
                    // With no suggestions, the raw text is searched by code only if
                    // StringFormatter.isStockCodeInput accepts it.
                    String stockCode = searchInput.getText().toString();
                    if (StringFormatter.isStockCodeInput(stockCode)) {
                        handleSearch(1, null, stockCode);
                    }
                }
            }
        }
    }

    /**
     * 点击后完成搜索操作
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position,
    long rowID) {
        String stockCode = "";
        String stockName = "";

        // History rows hold the code as title and the name as subtitle and are recorded with an
        // empty keyword; suggestion rows record the last keyword stored through setSearchKeyword.
        if (parent == historyList) {
            //选择历史记录
            stockCode = historyAdapter.getTitle(position);
            stockName = historyAdapter.getSubtitle(position);
            ServiceFacade.getSession().recordPage(stockCode, "");
        } else {
            //选择建议
            stockCode = suggestAdapter.getCodeAt(position);
            stockName = suggestAdapter.getNameAt(position);
            // save the keyword
            ServiceFacade.getSession().recordPage(stockCode, searchKeyword);
        }

        if (stockCode != null) {
            // Both history views are shown here, undoing the hiding done in initViews when history
            // was empty; handleSearch still rejects an empty name or code.
            emptyHint.setVisibility(View.VISIBLE);
            historyList.setVisibility(View.VISIBLE);
            handleSearch(0, stockName, stockCode);
        }
    }

    @Override
    public void onPageFinishInflate() {
    }

    @Override
    public void onRemove() {
        // Releases the id registered through RequestIdRegistry.allocateId in sendRequest.
        RequestIdRegistry.unregister(this);
        if (searchPopup != null) {
            searchPopup.release();
        }
        if (suggestAdapter != null) {
            suggestAdapter.setKeyboardHelper(this);
        }
    }

    /**
     * 滑动历史列表时隐藏键盘
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 2 is MotionEvent.ACTION_MOVE, so dragging the history list dismisses the popup;
        // returning false leaves the scroll to the list.
        int action = event.getAction();
        DebugLog.logDebug("StockSearch","View.OnTouchListener() action=>" + action);
        //取消输入法
        if (view == historyList && 2 == action)
            hideSoftKeyboard();
        return false;
    }

    @Override
    public void parseRuntimeParam(RequestBundle requestBundle) {
    }

    @Override
    public void receive(CachedItem msg) {
    }

    /**
     * 未连接时发起连接
     */
    public void request() {
        ConnectionManager conn = ConnectionManager.getInstance();
        // Connects only when ConnectionManager reports no connection.
        if (!conn.isConnected()) {
            conn.connect();
        }
    }

    public void setDescription(String desc) {
        this.description = desc;
    }

    public void setFrameIdAndPageId(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
        // Requires suggestAdapter to exist, which holds once this view's own onFinishInflate has
        // run; the 2299/1241 pair also turns on the adapter's hint.
        if (frameId == 2299 && pageId == 1241)
            suggestAdapter.setHintEnabled(true);
    }

    /**
     * Description:弹出信息框
     *
     */
    public void showToast(String toastMessage) {
        // The toast is shown by a task posted to this view rather than directly.
        post(new SearchToastTask(this, toastMessage));
    }

    @Override
    public void unlock() {
    }


}
