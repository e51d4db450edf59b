/*
 * Shows a grid of twelve shortcut entries and turns a tap into a ShowFrameRequest sent through
 * ServiceFacade. SELECT_NAME, RESOURCEIDS and FRAME_IDS are parallel arrays indexed by grid
 * position, so an entry must change in all three together. On inflation the view sets its title,
 * replaces URL with the text under key "343", copies each icon into bitmaps and attaches a
 * FirstPageSpAdapter built with this view, which can reach the copies through getBitmaps. onRemove
 * recycles those copies, and onForeground reconnects ConnectionManager when it is not connected.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AccountInfo;
import unnamed.ConnectionManager;
import unnamed.FirstPageSpAdapter;
import unnamed.ModuleManager;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;

public class FirstPageSp extends LinearLayout implements AdapterView.OnItemClickListener, PageLifecycle {

    /**
     * 图标
     */
    public static final String ITEM_IMAGE = "ItemImage";

    /**
     * 图标名称
     */
    public static final String ITEM_TEXT = "ItemText";

    /**
     * 图标名称
     */
    public static final String[] SELECT_NAME = new String[] { "系统设置", "我的自选", "委托交易", "我的持仓", "大盘走势", "分类排名", "热门板块", "其它市场", "实时资讯", "决策密码", "Level-2", "选股模型" };

    /**
     * 图标
     */
    public static final int[] RESOURCEIDS = new int[] { R.drawable.more_setting, R.drawable.more_optional, R.drawable.more_transaction, R.drawable.more_position, R.drawable.more_market, R.drawable.more_stock, R.drawable.more_value, R.drawable.more_blocks, R.drawable.more_market_terminal, R.drawable.more_decision, R.drawable.more_level2, R.drawable.more_monitor };

    /**
     * 点击事件id
     */
    public static final int[] FRAME_IDS = new int[] { 2282, 2201, 2602, 2250, 2202, 2203, 2204, 2271, 2708, 2784, 2785, 2781 };

    private GridView gridView;

    private TextView titleView;

    /**
     * Copies owned by this view, parallel to RESOURCEIDS; null before loadBitmaps and after
     * onRemove.
     */
    private Bitmap[] bitmaps = null;

    public String URL = "http://i.stockapp.example/mobile/index.php?platform=gphone";

    public FirstPageSp(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes an immutable copy of each icon resource, keeping its config or using ARGB_8888 when it
     * has none, so that onRemove recycles only bitmaps this view owns. Each resource must be a
     * BitmapDrawable, or the cast throws. Nothing is reloaded while bitmaps already holds
     * RESOURCEIDS.length entries.
     */
    private void loadBitmaps() {
        if (bitmaps == null || bitmaps.length != RESOURCEIDS.length) {
            if (bitmaps == null) {
                bitmaps = new Bitmap[RESOURCEIDS.length];
            }
            Resources res = getResources();
            for (int i = 0; i < RESOURCEIDS.length; i++) {
                Drawable drawable = res.getDrawable(RESOURCEIDS[i]);
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                bitmaps[i] = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
            }
        }
    }

    @Override
    protected void onFinishInflate() {

        titleView = (TextView) findViewById(R.id.query_stock_textView);
        if (titleView != null) {
            titleView.setText(this.getContext().getResources().getString(R.string.sel_tab_stockmore_title));
        }

        String resVal = ServiceFacade.readText("343");
        URL = resVal;

        gridView = (GridView) findViewById(R.id.stock_query_gridview);

        loadBitmaps(); // 加载图片

        // GridView spacing is given in pixels.
        gridView.setVerticalSpacing(15);

        // loadBitmaps has already run, so getBitmaps returns filled copies whenever the adapter is
        // asked for views.
        FirstPageSpAdapter adapter = new FirstPageSpAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onForeground() {
        // Brings the connection back whenever the page comes to the foreground while it is down.
        ConnectionManager cm = ConnectionManager.getInstance();
        if (!cm.isConnected()) {
            cm.connect();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * 从删除容器中删除
     */
    @Override
    public void onRemove() {
        // After this, getBitmaps returns null until loadBitmaps runs again.
        if (bitmaps != null) {
            for (Bitmap bitmap : bitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            bitmaps = null;
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    public static Bitmap[] getBitmaps(FirstPageSp firstPageSp) {
        return firstPageSp.bitmaps;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Positions past the end of FRAME_IDS keep the fallback frame 2790; each valid position
        // uses its FRAME_IDS entry, for example position 0 gives 2282.
        ShowFrameRequest message = new ShowFrameRequest(1, 2790);
        // 点击触发消息
        if (FRAME_IDS.length > position) {
            int moduleId = FRAME_IDS[position];
            message = new ShowFrameRequest(1, moduleId);
            // 如果是"我的自选"，根据登录状态选择跳转页面
            if (position == 1) {
                // A null account info, or one that is not logged in, keeps the FRAME_IDS value
                // 2201.
                AccountInfo info = ModuleManager.getFrame().getAccountInfo();
                if (info != null && info.isLoggedIn()) {
                    message = new ShowFrameRequest(1, 2680);

                }
            }
        }
        // 分发消息
        ServiceFacade.sendMessage(message);
    }
}
