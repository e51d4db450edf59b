/*
 * A home-page view built from three parallel arrays of menu names, icon drawables and frame ids.
 * The constructor turns these arrays into MenuEntry objects. onFinishInflate sizes the ad banner
 * to the screen width, starts a background news-list task, builds a two-page scroller (an icon
 * grid and a list) and loads the icons. Item clicks go to listener objects constructed with this
 * page, and handleMenuItem maps a chosen entry's frame id to a request id and sends a DataMessage.
 * Static helpers that take an instance let other classes open the private dialogs and read private
 * fields, and the static fields are shared by every instance.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.ADViewPapers;
import com.evtanix.android.view.ViewScrollerWithIndex;

import java.util.ArrayList;

import unnamed.AccountInfo;
import unnamed.AppHelper;
import unnamed.AppManager;
import unnamed.CancelListener;
import unnamed.CloseDialogListener;
import unnamed.CodeCancelListener;
import unnamed.CodeConfirmListener;
import unnamed.ConfigData;
import unnamed.ConfirmListener;
import unnamed.DataMessage;
import unnamed.DebugLog;
import unnamed.ExecutorHolder;
import unnamed.GridAdapter;
import unnamed.GridItemClickListener;
import unnamed.ListItemClickListener;
import unnamed.MainHandler;
import unnamed.MenuAdapter;
import unnamed.MenuEntry;
import unnamed.NewsCategory;
import unnamed.NewsListTask;
import unnamed.PageAdapter;
import unnamed.PageView;
import unnamed.PushListener;
import unnamed.RequestBody;
import unnamed.RequestBundle;

public class FirstPageXiNan extends LinearLayout implements View.OnClickListener,
        PageView, PushListener {
    /**
     * 选项条目内容
     */
    public static String[] SELECT_NAME = { "金点子签约", "金点子咨询", "实时资讯", "自选资讯",
            "大盘指数", "涨跌排名", "热门板块", "客户服务" };
    
    /**
     * 图标资源ID
     */
    public static final int[] RESOURCEIDS =
        new int[] { 2130837808,         // 金点子签约
                    2130837809,         // 金点子咨询
                    2130837812,         // 实时资讯
                    2130837816,         // 自选资讯
                    2130837806,         // 大盘指数
                    2130837815,         // 涨跌排名
                    2130837811,         // 热门板块
                    2130837810,         // 客户服务
                    };
    
    /**
     * 点击事件的界面ID
     */
    public static final int[] FRAME_IDS = new int[]{3061, 3062, 3065, 3066, 2202, 2203, 2204, 3064};
    
    public static final int HANDLER_LOGIN_FIRST = 6;
    private ImageView imageView;
    
    /**
     * Filled from RESOURCEIDS by loadDrawables, set back to null by onRemove, and handed out
     * through getStateDrawables.
     */
    private StateListDrawable[] stateDrawables = null;
    
    // 首页菜单项
    private ArrayList menuItems = null;
    
    private ADViewPapers adView = null;
    private ViewScrollerWithIndex scroller = null;
    private PageAdapter pagerAdapter = null;
    private ArrayList pageViews = null;
    private MenuAdapter menuAdapter;
    private GridAdapter gridAdapter;
    private GridView gridView;
    
    private LayoutParams adLayoutParams = null;
    
    private AbsListView.LayoutParams gridLayoutParams = null;
    private static int selectedIndex = 1;
    /**
     * Static, so it is shared by every instance in the process: only the first onForeground call
     * of any instance skips the ad refresh.
     */
    private static boolean firstLaunch = true;
    /**
     * Starts empty, so isItemEnabled answers false for every id until onFinishInflate copies
     * ConfigData.enabledItemIds here; being static, the latest copy applies to all instances.
     */
    private static String[] enabledItems = new String[0];
    AccountInfo sessionInfo;
    
    /**
     * Menu entries are built here rather than in onFinishInflate, so getMenuItems has them as soon
     * as the view is constructed.
     */
    public FirstPageXiNan(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuItems = buildMenuItems();
    }

    // 加载图标资源
    private void loadDrawables(){
        // An array that already exists is refilled in place; RESOURCEIDS has eight entries, so an
        // array created here has length 8, which is below 12, and every call reloads the drawables
        // from resources. Each cast requires the resource to be a StateListDrawable, otherwise a
        // ClassCastException is thrown.
        if(this.stateDrawables == null || this.stateDrawables.length < 12 ){
            int size = RESOURCEIDS.length;
            if(this.stateDrawables == null){
                this.stateDrawables = new StateListDrawable[size];
            }
            Resources res = getResources();
            if(res != null){
                Drawable d;
                for(int i = 0; i < size; i ++ ){
                    d = res.getDrawable(RESOURCEIDS[i]);
                    if(d != null){
                        this.stateDrawables[i] = (StateListDrawable) d;
                    }
                }
            }
        }
    }

    // 登录跳转
    public static void triggerLoginDialog(FirstPageXiNan firstpage) {
        // Lets other classes, which cannot call the private method, open the login prompt on a
        // given page.
        firstpage.showLoginDialog();
    }    

    /**
     * 执行任务
     * 
     * @param param 参数
     * @param handler 处理返回结果
     */
    private void runTask(String param, Handler handler){
      // The task runs on the shared executor, so this call does not wait for it.
      ExecutorHolder.getExecutor().execute(new NewsListTask(param, handler));
    }
    
    private MainHandler handlerField = new MainHandler(this, null);
    
    /*
     * 创建图标
     */
    private ArrayList buildMenuItems() {
        // Entry i of SELECT_NAME, RESOURCEIDS and FRAME_IDS together describe one menu item, so
        // the three arrays must stay the same length and in the same order; only the lengths are
        // checked here.
        int j = SELECT_NAME.length;
        int k = RESOURCEIDS.length;
        int l = FRAME_IDS.length;
        ArrayList<MenuEntry> al = null;

        // Any length mismatch logs an error and leaves al null, so the method returns null and
        // every caller of getMenuItems must allow for that.
        if ((j != k) || (k != l) || (l != j)) {
            Log.e("FirstPageXiNan", "首页menu读取失败");
        } else {
            al = new ArrayList(j);
            // With the current eight-element arrays this yields eight entries; entry 0, for
            // example, pairs the first name with the first icon id and frame id 3061.
            for (int i = 0; i < j; i++) {
                MenuEntry entry = new MenuEntry(this);
                entry.name = SELECT_NAME[i];
                entry.resId = RESOURCEIDS[i];
                entry.frameId = FRAME_IDS[i];
                al.add(entry);
            }
        }

        return al;
    }
    
    /*
     * 金点子权限设置跳转
     */
    public static void triggerPrivilegeDialog(FirstPageXiNan firstpage) {
        firstpage.showPrivilegeDialog();
    }

    /*
     * 登录提示框
     */
    private void showLoginDialog() {
        Resources res = getResources();
        // The request code 2602 is handed to the CodeConfirmListener built in showDialogWithCode;
        // showPrivilegeDialog passes 2701 instead.
        showDialogWithCode(
                res.getString(2131296646),
                res.getString(2131296562),
                res.getString(2131296767),
                2602);

    }
    
    /*
     * 金点子资讯提示框
     */
    public static void triggerNoticeDialog(FirstPageXiNan firstpage) {
        firstpage.showNoticeDialog();
    }
    
    /*
     * 权限设置提示框
     */
    private void showPrivilegeDialog() {
        Resources res = getResources();
        showDialogWithCode(res.getString(2131296646),
                res.getString(2131296564),
                res.getString(2131296544),
                2701);

    }

    /*
     * 金点子资讯提示框程序
     */
    private void showNoticeDialog() {
        Resources res = getResources();
        showDialog(res.getString(2131296646),
                res.getString(2131296568),
                res.getString(2131296623));
    }

    @Override
    protected void onFinishInflate() {
        // Copied into the static field on every inflation, so isItemEnabled reflects the
        // configuration current at that moment for all instances.
        enabledItems = ConfigData.enabledItemIds;
        // 获取窗口管理
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        
        // 获取度量指标
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        
        // The bitmap is decoded only to read its size, which fixes the banner's aspect ratio.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837505);
        int bitmapwidth = bitmap.getWidth();
        int bitmapheight = bitmap.getHeight();
        
        // 初始化LayoutParams
        adLayoutParams= new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // 调整比例
        adLayoutParams.height = (int)(bitmapheight * ((double)outMetrics.widthPixels/bitmapwidth));
        // The banner height scales the bitmap height by screen width over bitmap width, and the
        // width then follows from that height: for a 640×200 bitmap on a 1080-pixel-wide screen,
        // height = (int)(200 × 1.6875) = 337 and width = (int)(640 × 337 / 200) = 1078, so integer
        // truncation can leave the width a pixel short of the screen.
        int width = (int) (bitmapwidth * ((double)adLayoutParams.height/bitmapheight));
        gridLayoutParams = new AbsListView.LayoutParams(
                getResources().getDimensionPixelSize(2131230754), 
                getResources().getDimensionPixelSize(2131230755));
        
        if(pageViews == null){
            pageViews = new ArrayList();
        }
           
        ArrayList arraylist = new ArrayList();
        menuAdapter = new MenuAdapter(FirstPageXiNan.this, arraylist);
        
        // Starts the background task with the parameter string "1001,1005" and handlerField before
        // the views below are looked up, so the task can already be running while the pages are
        // built.
        runTask("1001,1005", handlerField);
        // 获取广告视图控件
        adView = (ADViewPapers) findViewById(2131100026);
        adView.setLayoutParams(adLayoutParams);
        // 加载广告图
        adView.addADViews("1", width, adLayoutParams.height);
        adView.setDeafaultImage();
        // 信息轮播条
        scroller = ((ViewScrollerWithIndex) findViewById(2131100027));
        // The adapter is given pageViews before any page is in it, which is why
        // notifyDataSetChanged is called once both pages have been added.
        pagerAdapter = new PageAdapter(FirstPageXiNan.this, pageViews, null);
        scroller.setAdapter(pagerAdapter);
        gridView = new GridView(getContext());
        gridView.setNumColumns(4);
        gridView.setVerticalSpacing(15);
        gridView.setLayoutParams(gridLayoutParams);
        gridAdapter = new GridAdapter(FirstPageXiNan.this);
        gridView.setAdapter(gridAdapter);
        gridView.setClipChildren(false);
        gridView.setSelector(2131165196);
        gridView.setOnItemClickListener(new GridItemClickListener(FirstPageXiNan.this));
        // Added first, so the icon grid is page 0 of the scroller and the list below is page 1.
        pageViews.add(gridView);
        // 加载列表视图
        ListView lv = new ListView(getContext());
        lv.setAdapter(menuAdapter);
        lv.setCacheColorHint(getResources().getColor(2131165196));
        lv.setDivider(getResources().getDrawable(2131165267));
        lv.setDividerHeight(1);
        lv.setOnItemClickListener(new ListItemClickListener(FirstPageXiNan.this));
        pageViews.add(lv);
        pagerAdapter.notifyDataSetChanged();
        // Icons are loaded after the pages are built; getStateDrawables returns null until this
        // has run.
        loadDrawables();
        if(sessionInfo == null){
            sessionInfo = AppManager.getFrame().getSessionInfo();
        }
    }
    
    @Override
    public void onRemove() {
        // Dropping the array releases the drawables; a later loadDrawables call allocates a new
        // one.
        if(stateDrawables != null){
            for(StateListDrawable d : stateDrawables){
            }
            stateDrawables = null;
        }
    }
    

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    @Override
    public void onForeground() {
        // The first foreground in the process only clears the flag; every later one, when an ad
        // view is present, asks it to send its HTTP requests again.
        if(!firstLaunch && adView != null){
            adView.sendHttpRequests();
        }
        firstLaunch = false;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void parseRuntimeParam(RequestBundle param) {
        
    }

    public int OnNotifyProcess(String contents) {
        return 0;
    }

    @Override
    public void notityPushUpdate() {
        
    }

    @Override
    public void onPageFinishInflate() {
        
    }
    
    /** 获取存储控件的资源*/
    public static  StateListDrawable[] getStateDrawables(FirstPageXiNan firstPage){
    	// Null before loadDrawables has run and after onRemove.
    	return firstPage.stateDrawables;
    
    }
    
    /** 获取存储控件资源的集合*/
    public static  ArrayList getMenuItems(FirstPageXiNan firstPage){
    	// Null when the three menu arrays differ in length.
    	return  firstPage.menuItems;
    	
    }
    
    /** 获取首页图片控件 */
    public static ImageView getImageView(FirstPageXiNan firstPage){
    	return firstPage.imageView;
    	
    }
    
    /** 获取第一页列表控件的的适配器*/
    public static MenuAdapter getMenuAdapter(FirstPageXiNan firstPage){
    	// Null until onFinishInflate has created the adapter.
    	return firstPage.menuAdapter;
    	
    }
    
    @Override
    public void onActivity() {
        
    }

    @Override
    public void onBackground() {
        
    }

    @Override
    public void lock() {
        
    }

    @Override
    public void unlock() {
        
    }
    
    public void handleMenuItem(MenuEntry entry) {
        // Every entry builds a DataMessage carrying a RequestBody with code 5 and the frame id,
        // then picks the request id by frame: 3061 → 2727 (sent at once), 3062 → 2726 with a
        // RequestBundle for the JDZZX news category, 3065 → 1564, 3066 → 1565 and 3064 → 2733.
        // 3063, 3067 and 3068 show a coming-soon notice, and any other id, such as 2202, is used
        // unchanged as its own request id.
        DebugLog.logDebug("FirstPageXiNan", entry.toString());
        DataMessage home = new DataMessage(0,
                entry.frameId);
        home.addBody(new RequestBody(5, Integer
                .valueOf(entry.frameId)));
        if (entry.frameId == 3061) {
            home.setRequestId(2727);
            AppHelper.sendDataMessage(home);
        } else {
            if (entry.frameId == 3062) {
                home.setRequestId(2726);
                RequestBundle model = new RequestBundle(35, null);
                model.setCategory(NewsCategory.JDZZX);
                home.setRuntimeParam(model);
            } else if (entry.frameId == 3065) {
                home.setRequestId(1564);
            } else if (entry.frameId == 3066) {
                home.setRequestId(1565);
            } else if (entry.frameId == 3064) {
                home.setRequestId(2733);
            } else if (entry.frameId == 3063 || entry.frameId == 3067 || entry.frameId == 3068) {
                showMsgDialog("即将上线，敬请期待！");
            } else {
                home.setRequestId(entry.frameId);
            }
            AppHelper.sendDataMessage(home);
        }
    }
    
    // 显示确认提示框
    private void showDialog(String title, String message, String okBtnString) {
        // A null button label falls back to a string resource; cancelling goes to a CancelListener
        // bound to this page.
        ConfirmListener listener = new ConfirmListener(FirstPageXiNan.this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                                     .setTitle(title)
                                                     .setMessage(message);
        builder.setPositiveButton(okBtnString == null ? getResources().getString(2131296623) : okBtnString , listener);
        builder.setNegativeButton(getResources().getString(2131296622), new CancelListener(FirstPageXiNan.this));
        builder.show();
    }
    
    // 显示提示框
  	public void showMsgDialog(String msgInfo) {
  		// The dialog has only a negative Close button, so it offers no confirm action.
  		AlertDialog.Builder cDialog = new AlertDialog.Builder(getContext());
  		cDialog.setTitle(getResources().getString(2131296646));
  		cDialog.setMessage(msgInfo);
  		cDialog.setNegativeButton("关闭", new CloseDialogListener(FirstPageXiNan.this)).create();
  		cDialog.show();
  	}
    
    //带有请求ID的showDialog
    private void showDialogWithCode(String title, String message, String okBtnString, int requestCode) {
        // Same as showDialog except that confirm and cancel use the code-aware listeners, and
        // requestCode is passed to the confirm listener.
        CodeConfirmListener listener = new CodeConfirmListener(FirstPageXiNan.this, requestCode);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                                                     .setTitle(title)
                                                     .setMessage(message);
        builder.setPositiveButton(okBtnString == null ? getResources().getString(2131296623) : okBtnString, listener);
        builder.setNegativeButton(getResources().getString(2131296622), new CodeCancelListener(FirstPageXiNan.this));
        builder.show();
    }


    public boolean isItemEnabled(String id) {
        // A linear, case-sensitive search of enabledItems; an empty array or a null id gives
        // false, while a null element in the array throws a NullPointerException at equals.
        boolean r = false;

        String[] items = enabledItems;
        
        int j = items.length;
        for (int i = 0; i < j; i++) {
            String item = items[i];

            if (item.equals(id)) {
                r = true;
                break;
            }
        }

        return r;
    }
}
