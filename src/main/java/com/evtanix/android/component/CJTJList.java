/*
 * Shows a list of buy/sell bar rows for incoming CjtjModel data. receive() folds each DataMessage
 * into a CjtjModel and runs checkAndRefresh(). That method rebuilds only when the session user is
 * not expired and either session flag 3 is set or the online time is at least 2; otherwise it
 * posts a DelayedRefreshRunnable. Rebuilding copies the model cells into a local
 * [row][COLOR..PERCENT] table and turns it into item models with CJTJListItem.getEQCjtjList. It
 * then adds one CJTJListItem plus a divider per model. onActivity() registers this view as a
 * session listener, and onRemove() unregisters it and releases its instance id.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AccountCallback;
import unnamed.CachedItem;
import unnamed.CjtjModel;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.DelayedRefreshRunnable;
import unnamed.ImageClickListener;
import unnamed.InstanceIdPool;
import unnamed.ListRefreshRunnable;
import unnamed.ObjectList;
import unnamed.PageLifecycle;
import unnamed.RefreshRunnable;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StyleableIds;
import unnamed.SessionUser;

public class CJTJList extends LinearLayout implements PageLifecycle,
        RequestChannel, AccountCallback {
    /** 颜色值 */
    public static final int COLOR = 0;

    /** 名称 */
    public static final int NAME = 1;

    /** 买入或卖出金额 */
    public static final int MRMC = 2;

    /** 金额百分比 */
    public static final int PERCENT = 3;

    /**
     * Column keys handed to the model on the first receive(). setCell() and clear() map each key
     * to one of the four slot indexes above, so the model columns may come in any order.
     */
    private static final int[] columnKeys = { 3265, 3266, 3267, 3268 };

    /**
     * Local copy of the model cells, sized [rowCount][key count] and indexed by COLOR, NAME, MRMC
     * and PERCENT. It is reallocated by setEqModel() and clear(), and stays null until a model
     * with at least one row arrives.
     */
    private String[][] cells;

    private RelativeLayout containerLayout;

    private WebView webView;

    private CjtjModel eqModel;

    private Button wydgButton;

    /**
     * This field and the five below are read from style attributes in readStyleAttributes(). With
     * the one-argument constructor they stay 0, so items get zero padding and zero height.
     */
    private int paddingLeft;

    private int paddingRight;

    private int paddingTop;

    private int paddingBottom;

    private int itemSpacing;

    private int itemHeight;

    private int textSize;

    private TextView titleView;

    private ImageView imageView;

    /**
     * Item models built by rebuildItems(), one view per entry. The list is replaced rather than
     * reused, because getEQCjtjList returns the list it appends to.
     */
    private ObjectList modelList = new ObjectList();

    /**
     * Set only by parseRuntimeParam() for runtime types 1 and 21. request() sends its stock code,
     * or an empty code when this field is null.
     */
    private Credentials stockParam;

    public CJTJList(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(context, attrs);
    }

    public CJTJList(Context context) {
        super(context);
    }

    /**
     * Adds, per model, an item with full width and itemHeight pixels, then a 1-pixel divider.
     * Three models give six children. A null or empty list adds nothing.
     */
    private void addItemViews() {
        if (modelList != null && modelList.size() > 0)
            for (int i = 0; i < modelList.size(); i++) {
                CJTJListItem item = new CJTJListItem(this.getContext());
                item.setEqModel(modelList.get(i));
                item.setPaddingBetweenTwo(itemSpacing);
                item.setPadding(paddingLeft, paddingTop, paddingRight,
                        paddingBottom);
                item.setTextSize(textSize);
                item.setLayoutParams(new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT,
                        itemHeight));
                this.addView(item);

                // 分割线
                View splitView = new View(getContext());
                splitView.setLayoutParams(new LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.FILL_PARENT, 1));
                splitView
                        .setBackgroundResource(android.R.drawable.divider_horizontal_dark);
                this.addView(splitView);
            }
    }

    /**
     * Does nothing when there is no session user or the session has expired. The online time
     * counts as a number, and null or empty counts as below 2. For example, online time "3"
     * refreshes at once, while "1" with flag 3 unset posts a delayed refresh with false.
     */
    private void checkAndRefresh() {
        SessionUser info = ServiceFacade.getSessionInfo();
        if (info != null) {
            if (!info.isExpired()) {
                boolean isZZ = false;
                String zhlx = info.getOnlineTime();
                if (zhlx != null && !"".equals(zhlx)) {
                    isZZ = Integer.parseInt(zhlx) >= 2;
                }
                if (hasFlag(3) || isZZ) {
                    if (eqModel != null) {
                        // Re-applying the current model copies its cells again and posts a list
                        // refresh. Both runnables go onto this view's message queue, so they run
                        // after this call returns.
                        updateModel(eqModel);
                    }
                    post(new RefreshRunnable(this));
                } else
                    postRefresh(isZZ);
            }
        }
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * 清除组件
     */
    public void clear() {
        // Keeps each row's color from the current model but writes "0" into the name, amount and
        // percent slots, then rebuilds the views at once instead of posting. The "0" amount parses
        // to 0. The "0" percent has no '%' and also becomes 0, so every bar draws at zero length.
        if (eqModel instanceof CjtjModel) {
            final CjtjModel cjtjModel = (CjtjModel) eqModel;
            final int[] columnsKey = cjtjModel.getColumnKeys();
            final String[][] cells = cjtjModel.getCells();

            if (this.cells != null)
                this.cells = null;
            // With zero rows the table stays null and the views are left as they are.
            if (cjtjModel.getRowCount() != 0) {
                // The table width is the model's key count; with the four keys set in receive() it
                // holds exactly the four slots.
                int[] dimensions = new int[] { cjtjModel.getRowCount(),
                        columnsKey.length };
                this.cells = (String[][]) java.lang.reflect.Array.newInstance(
                        String.class, dimensions);
                for (int i = 0; i < cjtjModel.getRowCount(); i++) {
                    for (int j = 0; j < columnsKey.length; j++) {
                        switch (columnsKey[j]) {
                        case 3265:
                            this.cells[i][COLOR] = cells[i][j];
                            break;
                        case 3266:
                            this.cells[i][NAME] = "0";
                            break;
                        case 3267:
                            this.cells[i][MRMC] = "0";
                            break;
                        case 3268:
                            this.cells[i][PERCENT] = "0";
                            break;
                        default:
                            break;
                        }
                    }
                }
                rebuildItems();
            }
        }
    }

    public Button getBtnWYDG() {
        return wydgButton;
    }

    public int getClassType() {
        return 0;
    }

    public String getDescription() {
        return null;
    }

    public CjtjModel getEqModel() {
        return eqModel;
    }

    public String getReqStr() {
        return null;
    }

    @Override
    public String getUserLicense() {
        return "AndroidCJTJList";
    }

    /**
     * Returns true only when the session flags string has a '1' at bitpos. For flags "0001",
     * hasFlag(3) is true. For "001" it is false because index 3 is out of range, and it is also
     * false when there is no session or no flags.
     */
    private boolean hasFlag(int bitpos) {
        SessionUser info = ServiceFacade.getSessionInfo();
        String flags = info != null ? info.getFlags() : null;
        if (bitpos < 0 || (flags != null ? flags.length() : 0) <= bitpos)
            return false;

        return flags.charAt(bitpos) == '1';
    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public void lock() {
    }

    /**
     * The listener is registered before the check, so later session changes reach onNameChanged()
     * and run the same gating again.
     */
    @Override
    public void onActivity() {
        SessionUser info = ServiceFacade.getSessionInfo();
        if (info != null)
            info.addListener(this);
        checkAndRefresh();
    }

    @Override
    public void onBackground() {
    }

    /**
     * The child views must exist once inflation finishes: initViews() casts them and sets a click
     * listener on the title icon.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground() {
    }

    /**
     * Session listener callback; re-runs the refresh gating against the changed session.
     */
    @Override
    public void onNameChanged(String oldName, String newName) {
        checkAndRefresh();
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Undoes onActivity() by dropping the listener, and also releases the id that request()
     * allocates.
     */
    @Override
    public void onRemove() {
        InstanceIdPool.unregister(this);
        SessionUser info = ServiceFacade.getSessionInfo();
        if (info != null)
            info.removeListener(this);
    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {
    }

    private void initViews() {
        containerLayout = (RelativeLayout) findViewById(R.id.id_cjtjlist_container);
        webView = (WebView) findViewById(R.id.id_cjtjlist_yz_webview);
        titleView = (TextView) findViewById(R.id.id_cjtjlist_title);
        imageView = (ImageView) findViewById(R.id.id_cjtjlist_title_icon);
        imageView.setOnClickListener(new ImageClickListener(this));
    }

    @Override
    public void parseRuntimeParam(RuntimeParam runtimeParam) {
        int type = runtimeParam.getType();
        if (type == 1 || type == 21) {
            stockParam = (Credentials) runtimeParam.getValue();
        }
    }

    /**
     * The first DataMessage creates the model and gives it the column keys, and later messages
     * update that same model. Any other CachedItem is ignored.
     */
    @Override
    public void receive(CachedItem data) {
        if (data instanceof DataMessage) {
            DataMessage ds = (DataMessage) data;
            if (eqModel != null) {
                eqModel.update(ds);
            } else {
                eqModel = new CjtjModel(this);
                eqModel.setColumnKeys(columnKeys);
                eqModel.update(ds);
            }
            checkAndRefresh();
        }
    }

    /**
     * An id of -1 means allocation failed, and nothing is sent. Online time that is null or empty
     * is sent as "0". With no stock parameter and online time "3", the text is "stockcode=" and
     * "onlinetime=3" joined by CRLF.
     */
    @Override
    public void request() {
        int requestId = getRequestId();
        if (requestId != -1) {
            String stockCode = stockParam == null || stockParam.stockCode == null ? ""
                    : stockParam.stockCode;
            String header = "stockcode=" + stockCode;
            SessionUser info = ServiceFacade.getSessionInfo();
            String visitTime = info != null ? info.getOnlineTime() : null;
            header += "\r\n";
            header += "onlinetime="
                    + (visitTime == null || "".equals(visitTime) ? "0"
                            : visitTime);
            ServiceFacade.sendRequestWithText(2205, 1277, requestId, header);
        }
    }

    public void setBtnWYDG(Button wydgButton) {
        this.wydgButton = wydgButton;
    }

    public void setDescription(String description) {
    }

    /**
     * Routes each source column through setCell() by its key, so key order does not matter and
     * unknown keys are dropped. The view rebuild is posted rather than run here. A model with zero
     * rows leaves cells null and posts nothing.
     */
    public void setEqModel(CjtjModel model) {
        if (model != null && model instanceof CjtjModel) {
            final int[] columnsKey = model.getColumnKeys();
            final String[][] cells = model.getCells();

            if (this.cells != null)
                this.cells = null;
            if (model.getRowCount() != 0) {
                int[] dimensions = new int[] { model.getRowCount(), columnsKey.length };
                this.cells = (String[][]) java.lang.reflect.Array.newInstance(
                        String.class, dimensions);
                for (int i = 0; i < model.getRowCount(); i++) {
                    for (int j = 0; j < columnsKey.length; j++) {
                        setCell(i, columnsKey[j], cells[i][j]);
                    }
                }

                post(new ListRefreshRunnable(this));
            }
        }
    }

    private void postRefresh(boolean isLoginIn) {
        post(new DelayedRefreshRunnable(this, isLoginIn));
    }

    /**
     * The temporary item exists only to call getEQCjtjList, which needs a view for its string
     * resources. It is never added to the layout. The resulting list has one totals entry followed
     * by one entry per buy/sell row pair.
     */
    private void rebuildItems() {
        removeAllViews();
        modelList.clear();
        CJTJListItem item = new CJTJListItem(getContext());
        modelList = item.getEQCjtjList(cells, modelList);
        addItemViews();
    }

    /**
     * Reads attribute indexes 0 to 5 and 7 as pixel offsets, with defaults such as 10 for left
     * padding and 60 for item height. The array is recycled once the values are copied out.
     */
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if (context != null && attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs,
                    StyleableIds.cjtjList);
            paddingLeft = array.getDimensionPixelOffset(0, 10);
            paddingRight = array.getDimensionPixelOffset(1, 5);
            paddingTop = array.getDimensionPixelOffset(2, 5);
            paddingBottom = array.getDimensionPixelOffset(3, 5);
            itemSpacing = array.getDimensionPixelOffset(4, 5);
            itemHeight = array.getDimensionPixelOffset(5, 60);
            textSize = array.getDimensionPixelOffset(7, 12);
            array.recycle();
        }
    }

    /**
     * Requires cells to already hold at least four columns for the row. Keys other than the four
     * listed are ignored.
     */
    private void setCell(int row, int column, String text) {
        switch (column) {
        case 3265:
            cells[row][COLOR] = text;
            break;
        case 3266:
            cells[row][NAME] = text;
            break;
        case 3267:
            cells[row][MRMC] = text;
            break;
        case 3268:
            cells[row][PERCENT] = text;
            break;
        }
    }

    @Override
    public void unlock() {
    }

    public void updateModel(CjtjModel model) {
        if (model != null && model instanceof CjtjModel) {
            this.setEqModel(model);
        }
    }

    /**
     * These static accessors give objects that hold only a CJTJList reference access to its
     * private views and its rebuild step.
     */
    public static TextView getTitleView(CJTJList c) {
        return c.titleView;
    }

    public static ImageView getImageView(CJTJList c) {
        return c.imageView;
    }

    public static Button getWydgButton(CJTJList c) {
        return c.wydgButton;
    }

    public static RelativeLayout getContainerLayout(CJTJList c) {
        return c.containerLayout;
    }

    public static WebView getWebView(CJTJList c) {
        return c.webView;
    }

    public static void refreshItems(CJTJList c) {
        c.rebuildItems();
    }

    /**
     * A RequestException is printed and turned into -1, which request() treats as no request.
     */
    private int getRequestId() {
        int requestId = -1;
        try {
            requestId = InstanceIdPool.allocateId(this);
        } catch (RequestException ex) {
            ex.printStackTrace();
        }
        return requestId;
    }

}
