package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import com.evtanix.android.component.NewsExpandableListBase;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener;
import unnamed.SilentClickListener;
import unnamed.QuietClickListener;
import unnamed.NoopClickListener2;
import unnamed.ListUpdateHandler;
import unnamed.ProductExpandableAdapter;
import unnamed.ListItemType;
import unnamed.ArticleInfo;
import unnamed.PageView;
import unnamed.DebugLog;
import unnamed.InterceptTouchFilter;
import unnamed.WorkspaceView;
import unnamed.ConfigData;
import unnamed.NewsItem2;
import unnamed.NewsListTask;
import unnamed.AppManager;
import unnamed.AccountInfo;
import unnamed.RequestBundle;
import unnamed.DataStruct;
import unnamed.StyleableIds;
import unnamed.ExecutorHolder;

/**
 * Expandable news list whose groups come from one of three fixed title/code tables, chosen by the
 * pageType attribute (7, 8 or 9). Expanding a group loads its news on a background executor, and
 * results come back through handler.
 */
public class JDZZXXINAN
extends NewsExpandableListBase
implements AbsListView.OnScrollListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener, PageView, InterceptTouchFilter
{
    /**
     * Each title array pairs with the code array of the same index. buildGroups reads codes[i] for
     * every names[i], so a code array must be at least as long as its title array. pageTitles is
     * indexed 0, 1 and 2 for pageType 7, 8 and 9.
     */
    private static final String[] pageTitles;//列表标题
    private static final String[] tabNames;
    private static final String[] tabCodes;
    private static final String[] detailTitles;
    private static final String[] detailCodes;
    private static final String[] categoryNames;
    private static final String[] categoryCodes;
    /**
     * Starts as an empty array so getConfigTitles never returns null before the first onInit. It
     * is static, so the last onInit of any instance sets it.
     */
    private static String[] configTitles = new String[0];
    private List groups;
    private List children;
    private int requestedGroup;
    private ProductExpandableAdapter groupAdapter;
    private ArrayList pendingItems = new ArrayList();
    private LinearLayout.LayoutParams imageParams = null;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String currentTitle = "";
    private AccountInfo dataSource;
    Handler handler = new ListUpdateHandler(this);
    public static final int HANDLER_LOGIN_FIRST = 6;
    protected boolean loading = false;
    protected int loadedCount;
    protected int pendingCount;
    public View headerView;

    static {
        pageTitles = new String[]{"金点子资讯", "营业部精选", "示例研究"};
        tabNames = new String[]{"金点子提醒", "金点子组合", "金点子聚焦", "金点子优选", "公司预警"};
        tabCodes = new String[]{"1002", "1004", "1003", "1005", "1006"};
        detailTitles = new String[]{"金点子提醒（营业部）", "金点子组合（营业部）", "金点子聚焦（营业部）", "金点子点金咨询（营业部）"};
        detailCodes = new String[]{"1009", "1008", "1010", "1011"};
        categoryNames = new String[]{"行业研究", "公司研究", "宏观研究", "策略", "金融工程", "融资融券", "债券研究", "基金研究", "示例投资研究周刊", "530精选股票池"};
        categoryCodes = new String[]{"2002", "2001", "2003", "2004", "2005", "2006", "2007", "2008", "2009", "2011"};
    }

    public JDZZXXINAN(Context paramContext) {
        super(paramContext);
    }

    public JDZZXXINAN(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public JDZZXXINAN(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    protected int pageType;
    protected boolean headerShown;
    private WorkspaceView touchParent;

    /**
     * These static accessors let the handler and listener classes reach private state.
     */
    public static int getRequestedGroup(JDZZXXINAN paramJDZZXXXINAN) {
        return paramJDZZXXXINAN.requestedGroup;
    }

    /**
     * Returns the stored value, so a caller can assign it and use it in one expression.
     */
    public static int setRequestedGroup(JDZZXXINAN paramJDZZXXXINAN, int paramInt) {
        paramJDZZXXXINAN.requestedGroup = paramInt;
        return paramInt;
    }

    /**
     * Runs the load on the shared executor, off the UI thread. The task is given the handler to
     * report back through.
     */
    private void loadGroup(int paramInt1, String paramString, int paramInt2, int paramInt3, int paramInt4, Handler paramHandler) {
        ExecutorHolder.getExecutor().execute(new NewsListTask(paramInt1, paramString, paramInt2, paramInt3, paramInt4, paramHandler));
    }

    /**
     * Walks up the ancestors recursively and registers with the first WorkspaceView it finds. If
     * there is none, it stops silently at the root. onRemove undoes the registration.
     */
    private void attachInterceptParent(ViewParent paramViewParent) {
        if (paramViewParent != null) {
            if ((paramViewParent instanceof WorkspaceView)) {
                this.touchParent = ((WorkspaceView) paramViewParent);
                this.touchParent.setInterceptTouchListener(this);
                DebugLog.logDebug("JDZZXXINAN", "JDZZXXINAN'parent_setInterceptTouchListener:info=set");
            } else {
                attachInterceptParent(paramViewParent.getParent());
            }
        }
    }

    /**
     * A null button text falls back to a default string resource. The negative button is always
     * added.
     */
    private void showConfirmDialog(String title, String paramString1, String paramString2) {
        QuietClickListener localQuietClickListener = new QuietClickListener(this);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(paramString1);
        if (paramString2 == null) {
            paramString2 = getResources().getString(2131296623);
        }
        localBuilder.setPositiveButton(paramString2, localQuietClickListener);
        localBuilder.setNegativeButton(getResources().getString(2131296622), new NoopClickListener2(this));
        localBuilder.show();
    }

    /**
     * Same as showConfirmDialog, but the positive listener carries paramInt (2602 or 2701 from the
     * callers here).
     */
    private void showActionDialog(String title, String paramString1, String paramString2, int paramInt) {
        ActionClickListener localActionClickListener = new ActionClickListener(this, paramInt);
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(paramString1);
        if (paramString2 == null) {
            paramString2 = getResources().getString(2131296623);
        }
        localBuilder.setPositiveButton(paramString2, localActionClickListener);
        localBuilder.setNegativeButton(getResources().getString(2131296622), new SilentClickListener(this));
        localBuilder.show();
    }

    /**
     * Rebuilds both lists from scratch. For pageType 7 an ad group with an empty title is inserted
     * first, so table entry i becomes group i + 1. children.get(j) always belongs to
     * groups.get(j), and every group gets exactly one child. groupAdapter must already exist.
     */
    private void buildGroups(String[] names, String[] codes) {
        this.children = new ArrayList();
        this.groups = new ArrayList();
        if (this.pageType == 7) {
            ArticleInfo localArticleInfo1 = new ArticleInfo();
            localArticleInfo1.title = "";
            localArticleInfo1.header = ListItemType.AD;
            this.groups.add(localArticleInfo1);
        } else if (this.pageType == 8) {
        } else if (this.pageType == 9) {
        }
        for (int i = 0; i < names.length; i++) {
            ArticleInfo localArticleInfo2 = new ArticleInfo();
            localArticleInfo2.title = names[i];
            localArticleInfo2.url = codes[i];
            this.groups.add(localArticleInfo2);
        }
        int size = this.groups.size();
        for (int j = 0; j < size; j++) {
            String title = ((ArticleInfo) this.groups.get(j)).title;
            ArrayList localArrayList = new ArrayList();
            // Empty-title groups, such as the ad group, get one blank item. Every other group gets
            // a single placeholder with a create time of 0.
            if ("".equals(title)) {
                localArrayList.add(new NewsItem2());
                this.children.add(localArrayList);
            } else {
                int k = 0;
                while (k < 1) {
                    NewsItem2 newsitem2 = new NewsItem2();
                    newsitem2.setTitle(getResources().getString(2131296569));
                    newsitem2.setCreateTime(0L);
                    localArrayList.add(newsitem2);
                    k += 1;
                }
                this.children.add(localArrayList);
            }
        }
        this.groupAdapter.setData(this.children, this.groups);
    }

    public static List getChildren(JDZZXXINAN paramJDZZXXXINAN) {
        return paramJDZZXXXINAN.children;
    }

    public static ProductExpandableAdapter getGroupAdapter(JDZZXXINAN paramJDZZXXXINAN) {
        return paramJDZZXXXINAN.groupAdapter;
    }

    public static String getCurrentTitle(JDZZXXINAN paramJDZZXXXINAN) {
        return paramJDZZXXXINAN.currentTitle;
    }

    public static String[] getConfigTitles() {
        return configTitles;
    }

    public static LinearLayout.LayoutParams getImageLayoutParams(JDZZXXINAN paramJDZZXXXINAN) {
        return paramJDZZXXXINAN.imageParams;
    }

    private void showRetryDialog() {
        Resources localResources = getResources();
        showActionDialog(localResources.getString(2131296646), localResources.getString(2131296562), localResources.getString(2131296767), 2602);
    }

    public int OnNotifyProcess(String paramString) {
        return 0;
    }

    private void showSubscribeDialog() {
        Resources localResources = getResources();
        showActionDialog(localResources.getString(2131296646), localResources.getString(2131296564), localResources.getString(2131296544), 2701);
    }

    public static void triggerRetryDialog(JDZZXXINAN paramJDZZXXXINAN) {
        paramJDZZXXXINAN.showRetryDialog();
    }

    private void showInfoDialog() {
        Resources localResources = getResources();
        showConfirmDialog(localResources.getString(2131296646), localResources.getString(2131296568), localResources.getString(2131296623));
    }

    public static void triggerSubscribeDialog(JDZZXXINAN paramJDZZXXXINAN) {
        paramJDZZXXXINAN.showSubscribeDialog();
    }

    public static void triggerInfoDialog(JDZZXXINAN paramJDZZXXXINAN) {
        paramJDZZXXXINAN.showInfoDialog();
    }

    @Override
    public void onInfoStatus(int status) {
        DebugLog.logDebug("KOP", "status" + status);
        super.onInfoStatus(status);
        switch (status) {
            case 4:
                this.loading = true;
                this.handler.obtainMessage(4).sendToTarget();
                break;
            case 5:
                this.loading = true;
                this.handler.obtainMessage(4).sendToTarget();
                break;
            case 2:
                if (this.pendingCount <= 0) {
                    return;
                }
                this.loadedCount += this.pendingCount;
                this.handler.obtainMessage(5).sendToTarget();
                break ;
        }
    }

    @Override
    public void onInit(Context paramContext, AttributeSet paramAttributeSet) {
        super.onInit(paramContext, paramAttributeSet);
        configTitles = ConfigData.jdzTitles;
        // Scales the ad image to the screen width while keeping its aspect ratio. Example: a
        // 500x130 bitmap on a 720-pixel screen gives a factor of 1.44 and a height of (int)187.2 =
        // 187. The width is then (int)(500 * 187 / 130.0) = 719, so truncation can leave it a
        // pixel short of the screen.
        Object obj = (WindowManager) getContext().getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((WindowManager) obj).getDefaultDisplay().getMetrics(localDisplayMetrics);
        obj = BitmapFactory.decodeResource(getResources(), 2130837717);
        double d2 = ((Bitmap) obj).getWidth();
        double d3 = ((Bitmap) obj).getHeight();
        this.imageParams = new LinearLayout.LayoutParams(-1, -1);
        double d1 = localDisplayMetrics.widthPixels / d2;
        this.imageParams.height = (int) (d1 * d3);
        this.imageWidth = (int) (d2 * (this.imageParams.height / d3));
        this.imageHeight = this.imageParams.height;
        this.groups = new ArrayList();
        this.children = new ArrayList();
        // The adapter must exist before buildGroups below, which hands it the data. It receives
        // the ad size computed above.
        this.groupAdapter = new ProductExpandableAdapter(this);
        this.groupAdapter.setAdSize(this.imageWidth, this.imageHeight);
        // Without attributes, pageType stays 0; a missing attribute gives -1. Neither matches 7, 8
        // or 9, so the lists stay empty and currentTitle stays "".
        if ((paramContext != null) && (paramAttributeSet != null)) {
            TypedArray typedArray = paramContext.obtainStyledAttributes(paramAttributeSet, StyleableIds.PAGE_TYPE_ATTRS);
            this.pageType = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
        if (7 == this.pageType) {
            buildGroups(tabNames, tabCodes);
            this.currentTitle = pageTitles[0];
        } else if (8 == this.pageType) {
            buildGroups(detailTitles, detailCodes);
            this.currentTitle = pageTitles[1];
        } else if (9 == this.pageType) {
            buildGroups(categoryNames, categoryCodes);
            this.currentTitle = pageTitles[2];
        }
        this.headerView = inflate(getContext(), 2130903699, null);
        this.headerShown = true;
        setChoiceMode(1);
        setOnScrollListener(this);
        setAdapter(this.groupAdapter);
        // Expands the ad group at index 0. The expand and collapse listeners are registered only
        // afterwards, so this expansion starts no load.
        if (7 == this.pageType) {
            expandGroup(0);
        }
        setChildDivider(getResources().getDrawable(2131165267));
        setOnGroupExpandListener(this);
        setOnGroupCollapseListener(this);
    }

    @Override
    protected void parseStruct(DataStruct paramParsedResult) {

    }

    @Override
    protected String getRequestKey() {
        return "JDZZXXINAN";
    }

    protected void requestRefresh() {
        // Posted rather than run directly, so the refresh happens on the handler's thread.
        this.handler.obtainMessage(2).sendToTarget();
    }

    /**
     * Intercepts when the touch point lies inside any child that is a ViewGroup. Plain View
     * children never cause interception.
     */
    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        Rect outRect = new Rect();
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = this.getChildAt(i);
            if (child instanceof ViewGroup) {
                child.getHitRect(outRect);
                if (outRect.contains(x, y)) {
                    isIntercept = true;
                    break;
                }

            }
        }
        return isIntercept;
    }

    @Override
    protected void layoutChildren() {
        try {
            super.layoutChildren();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachInterceptParent(getParent());
    }

    @Override
    public void onBackground() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WindowManager localWindowManager = (WindowManager) getContext().getSystemService("window");
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        localWindowManager.getDefaultDisplay().getMetrics(localDisplayMetrics);
        Bitmap localBitmap = BitmapFactory.decodeResource(getResources(), 2130837717);
        double d2 = localBitmap.getWidth();
        double d3 = localBitmap.getHeight();
        this.imageParams = new LinearLayout.LayoutParams(-1, -1);
        double d1 = localDisplayMetrics.widthPixels / d2;
        this.imageParams.height = (int) (d1 * d3);
        this.imageWidth = (int) (d2 * (this.imageParams.height / d3));
        this.imageHeight = this.imageParams.height;
        if (this.dataSource == null) {
            this.dataSource = AppManager.getFrame().getAccountInfo();
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onGroupCollapse(int paramInt) {

    }

    @Override
    public void onGroupExpand(int paramInt) {
        ArticleInfo articleInfo = (ArticleInfo) groups.get(paramInt);
        if (articleInfo.header != ListItemType.AD)
            loadGroup(paramInt, articleInfo.url, 5, 1, 0, handler);
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {
        refresh();
        if (touchParent != null) {
            touchParent.removeInterceptTouchListener();
            touchParent = null;
        }
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView, int paramInt) {

    }

    @Override
    public void parseRuntimeParam(RequestBundle paramRequestBundle) {
        if (paramRequestBundle.getType() == 19) {
            title = (String) paramRequestBundle.getValue();
            requestRefresh();
        }
    }

    @Override
    public void unlock() {

    }
}
