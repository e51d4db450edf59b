/*
 * Shows a buy side and a sell side for the stock in stockInfo, each with a Queue, a Graduation and
 * total and average texts. request() asks the service for data. receive() sorts each DataMessage
 * row into one side by a flag bit, stores texts and counts, and posts tasks that run on the UI
 * thread. refreshViews() copies the stored texts into the views. The state field ties clear() to
 * the page lifecycle, and refreshRunnable is posted to handler 8000 ms after each onForeground.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Vector;

import unnamed.CachedItem;
import unnamed.Credentials;
import unnamed.DataMessage;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RequestException;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.StockMMDLRefresher;
import unnamed.QueueValuesTask;
import unnamed.StockMMDLTask;

public class StockMMDL extends RelativeLayout implements PageLifecycle, RequestChannel {
    /**
     * These texts are written by receive() and resetValues(). They reach the views only through
     * refreshViews().
     */
    private String buyTotalText;
    private String sellTotalText;
    private String buyAverageText;
    private String sellAverageText;

    private TextView titleView;
    private Queue buyQueue;
    private Queue sellQueue;
    private TextView buyAverageView;

    private Graduation buyGraduation;
    private TextView buyTotalView;

    private TextView sellAverageView;

    private TextView sellTotalView;
    private Graduation sellGraduation;
    /**
     * onForeground posts refreshRunnable through this handler and onBackground removes it, so both
     * calls must use these same two instances.
     */
    private Handler handler = new Handler();
    private Runnable refreshRunnable = new StockMMDLRefresher(this);
    /**
     * Starts true, so resetValues() does not call refreshViews() before the first onForeground.
     */
    private boolean paused = true;
    public static final int EX_MMDL_BIGCOUNT = 0x00000001;
    /**
     * 0 until the first lifecycle call, 1 after onForeground and 3 after onBackground. It becomes
     * 2 when clear() runs while in state 3.
     */
    private int state;
    /**
     * receive() stores field FIELD_IDS[i] in column i. It reads column 2 as the total, 3 as the
     * count, 4 as the queue value and the last column as the flags.
     */
    private static final int[] FIELD_IDS = {1, 10, 34103, 34104, 34105, 34106};

    private Credentials stockInfo;

    public StockMMDL(Context context) {
        this(context, null);
    }

    // Accessors for the refresh tasks (StockMMDLTask, StockMMDLRefresher).

    public static void refreshViewsOf(StockMMDL mmdl) {
        mmdl.refreshViews();
    }

    public static boolean isPaused(StockMMDL mmdl) {
        return mmdl.paused;
    }

    public static Credentials getStockInfo(StockMMDL mmdl) {
        return mmdl.stockInfo;
    }

    public static int getSessionIdOf(StockMMDL mmdl) {
        return mmdl.getInstanceId();
    }

    public static Handler getHandler(StockMMDL mmdl) {
        return mmdl.handler;
    }

    public static Runnable getRefreshTask(StockMMDL mmdl) {
        return mmdl.refreshRunnable;
    }

    public StockMMDL(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public StockMMDL(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }


    /**
     * Returns -1 when no id can be allocated; request() then sends nothing, while the
     * refresh task (StockMMDLRefresher) still sends with it.
     */
    private int getInstanceId() {
        try {
            return InstanceIdPool.allocateId(this);
        }
        catch (RequestException requestException) {
            requestException.printStackTrace();
        }
        return -1;
    }

    /**
     * Every view is null-checked, so this can run before onFinishInflate. The Queue and Graduation
     * views are only invalidated, because their data is set elsewhere.
     */
    private void refreshViews() {
        if (buyQueue != null) {
            buyQueue.invalidate();
        }
        if (sellQueue != null) {
            sellQueue.invalidate();
        }
        if (buyTotalView != null) {
            buyTotalView.setText(buyTotalText);
        }
        if (buyAverageView != null) {
            buyAverageView.setText(buyAverageText);
        }
        if (buyGraduation != null) {
            buyGraduation.invalidate();
        }
        if (sellTotalView != null) {
            sellTotalView.setText(sellTotalText);
        }
        if (sellAverageView != null) {
            sellAverageView.setText(sellAverageText);
        }
        if (sellGraduation != null) {
            sellGraduation.invalidate();
        }
    }

    /**
     * Uses the queues and graduations without null checks, so this must run after onFinishInflate.
     * All texts become "--" and both graduations return to zero.
     */
    private void resetValues() {
        buyQueue.setValues(null);
        sellQueue.setValues(null);
        buyTotalText = "--";
        buyAverageText = "--";
        sellTotalText = "--";
        sellAverageText = "--";
        buyGraduation.setBigCount(0);
        buyGraduation.setTotal(0);
        sellGraduation.setBigCount(0);
        sellGraduation.setTotal(0);
        if (!paused) {
            refreshViews();
        }
    }

    public int OnNotifyProcess(String pValue) {
        return 0;
    }

    /**
     * In state 1 the values are reset at once. In state 3 only state 2 is recorded, and
     * onForeground does the reset. State 0 or 2 does nothing.
     */
    public void clear() {
        if (state == 1) {
            resetValues();
        }
        else if (state == 3) {
            state = 2;
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {
        clear();
    }

    @Override
    public void onBackground() {
        state = 3;
        // Removing the pending runnable stops a delayed refresh from running while in the
        // background.
        handler.removeCallbacks(refreshRunnable);
        paused = true;
    }

    @Override
    protected void onFinishInflate() {
        buyGraduation = (Graduation) findViewById(R.id.buy_large_transaction);
        buyTotalView = (TextView) findViewById(R.id.buy_total_transaction);
        buyAverageView = (TextView) findViewById(R.id.buy_average_transaction);
        sellGraduation = (Graduation) findViewById(R.id.sell_large_transaction);
        sellTotalView = (TextView) findViewById(R.id.sell_total_transaction);
        sellAverageView = (TextView) findViewById(R.id.sell_average_transaction);
        buyQueue = (Queue) findViewById(R.id.buy_queue);
        sellQueue = (Queue) findViewById(R.id.sell_queue);
        titleView = (TextView) findViewById(R.id.title);
        super.onFinishInflate();
    }

    @Override
    public void onForeground() {
        // This applies a clear that arrived in the background. resetValues runs while paused is
        // still true, so it stores the placeholders without calling refreshViews().
        if (state == 2) {
            resetValues();
        }
        state = 1;
        handler.postDelayed(refreshRunnable, 8000L);
        paused = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Aligns the title's bottom with the taller queue. Heights come from the previous layout
        // pass, so on the first measure both are 0 and the else branch anchors to sellQueue (id
        // 2).
        RelativeLayout.LayoutParams ly = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Ids 1 and 2 let addRule refer to the queues. addRule replaces the earlier ALIGN_BOTTOM
        // anchor, so repeated measures switch the anchor rather than stack rules.
        buyQueue.setId(1);
        sellQueue.setId(2);
        if (buyQueue.getHeight() > sellQueue.getHeight()) {
            ly.addRule(RelativeLayout.ALIGN_BOTTOM, 1);
        }
        else {
            ly.addRule(RelativeLayout.ALIGN_BOTTOM, 2);
        }
        requestLayout();
        postInvalidate();
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        // Pairs with the InstanceIdPool.allocateId calls made in getInstanceId().
        InstanceIdPool.unregister(this);
    }

    @Override
    public void parseRuntimeParam(RuntimeParam pRuntimeParam) {
        // Only a Credentials value replaces stockInfo. A null param or any other type keeps the
        // previous stock.
        if (pRuntimeParam != null) {
            Object paramValue = pRuntimeParam.getValue();
            if (paramValue != null && (paramValue instanceof Credentials)) {
                stockInfo = (Credentials) paramValue;
            }
        }
    }

    @Override
    public void receive(CachedItem pOb) {
        if (pOb != null && (pOb instanceof DataMessage)) {
            DataMessage dataInfo = (DataMessage) pOb;
            int row = dataInfo.getRowCount();
            // With no rows, every stored value and view stays as it was.
            if (row <= 0) {
                return;
            }
            String[][] data = new String[row][FIELD_IDS.length];
            int[][] colors = new int[row][FIELD_IDS.length];
            for (int i = 0; i < FIELD_IDS.length; i++) {
                int[] rowColors = dataInfo.getDataColor(FIELD_IDS[i]);
                String[] rowValues = dataInfo.getData(FIELD_IDS[i]);
                // A field with no values or no colours leaves its column null in every row.
                if (rowValues == null || rowValues.length < 1 || rowColors == null || rowColors.length < 1) {
                    continue;
                }
                for (int j = 0; j < row; j++) {
                    data[j][i] = rowValues[j];
                    colors[j][i] = rowColors[j];
                }
            }
            Vector vectorBuy = new Vector();
            int buyBigCount = 0;
            Vector vectorSell = new Vector();
            int sellBigCount = 0;
            for (int i = 0; i < data.length; i++) {
                int flags = -1;
                try {
                    // -1 is kept when the flag column is missing or not a number. With all bits
                    // set, such a row goes to the sell side, and since flags & 3 is then 3 it is
                    // not counted as big.
                    flags = Integer.parseInt(data[i][FIELD_IDS.length - 1]);
                }
                catch (Exception executeTransactionEx) {
                }
                // Bit 0x1000 picks the side: clear means buy, set means sell. The total text and
                // the graduation total are overwritten for each row, so the last row of each side
                // wins.
                if ((flags & 0x1000) == 0) {
                    buyTotalText = data[i][2] + "手";
                    try {
                        String[] queueVector = new String[]{data[i][4], "0"};
                        // If any number fails to parse, the rest of the row is skipped, including
                        // its queue entry.
                        int total = Integer.parseInt(data[i][2]);
                        buyGraduation.setTotal(total);
                        int count = Integer.parseInt(data[i][3]);
                        int queueValue = Integer.parseInt(data[i][4]);
                        // A row whose two low flag bits equal 1 adds its queue value to the big
                        // count and is marked "1". For example, flags 0x1001 gives 1 and counts on
                        // the sell side, while flags 0x0003 gives 3 on the buy side and does not
                        // count.
                        if ((flags & 0x00000003) == 1) {
                            buyBigCount += queueValue;
                            queueVector[1] = "1";
                        }
                        vectorBuy.add(queueVector);
                        // The average keeps its fractional part, e.g. 250 / 3 gives about 83.33.
                        // A zero count throws after the entry was added, so the average keeps its
                        // previous text.
                        buyAverageText = (total / count + (float) (total % count) / count) + "手/笔";
                    }
                    catch (Exception executeTransactionEx) {
                    }
                }
                else if ((flags & 0x1000) == 0x1000) {
                    sellTotalText = data[i][2] + "手";
                    try {
                        String[] queueVector = new String[]{data[i][4], "0"};
                        int total = Integer.parseInt(data[i][2]);
                        sellGraduation.setTotal(total);
                        int count = Integer.parseInt(data[i][3]);
                        int queueValue = Integer.parseInt(data[i][4]);
                        if ((flags & 0x00000003) == 1) {
                            sellBigCount += queueValue;
                            queueVector[1] = "1";
                        }
                        vectorSell.add(queueVector);
                        sellAverageText = (total / count + (float) (total % count) / count) + "手/笔";
                    }
                    catch (Exception executeTransactionEx) {
                    }
                }
            }
            // The queues lay themselves out again, which only the UI thread may do.
            post(new QueueValuesTask(buyQueue, vectorBuy));
            post(new QueueValuesTask(sellQueue, vectorSell));
            // The graduations get their big counts directly on the calling thread; only the queue
            // updates and the final task are posted.
            buyGraduation.setBigCount(buyBigCount);
            sellGraduation.setBigCount(sellBigCount);
            // Posted after both QueueValuesTask posts, so on the same message queue it runs after
            // the queues have their new values.
            post(new StockMMDLTask(this)); //刷新数据
        }
    }

    @Override
    public void request() {
        if (stockInfo != null && getVisibility() == View.VISIBLE) {
            String stockcode = stockInfo.stockCode;
            if (stockcode != null && !"".equals(stockcode)) {
                stockcode = "\r\nstockcode=" + stockcode;
                // Sent only while visible with a non-empty stock code and once an id was
                // allocated. The body is "\r\nstockcode=" followed by the code.
                int id = getInstanceId();
                if (id == -1) {
                    return;
                }
                ServiceFacade.sendRequestWithText(2205, 1276, id, stockcode);
            }
        }
    }

    @Override
    public void unlock() {

    }

}
