/*
 * Shows an expandable list of news groups whose set is chosen by a pageType attribute read in
 * onInit: 7, 8 and 9 each select one pair of static name and code tables, and 7 also puts an ad
 * group first. buildGroups turns a table pair into group entries plus one placeholder child each
 * and hands them to the ProductExpandableAdapter. Expanding a non-ad group queues a NewsListTask
 * on the shared executor that reports to handler. When attached, the list registers as
 * touch-intercept filter with its nearest WorkspaceView ancestor, and onRemove unregisters it.
 */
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
import unnamed.JdzZxCancelListener;
import unnamed.ListUpdateHandler;
import unnamed.ProductExpandableAdapter;
import unnamed.ListItemType;
import unnamed.ArticleInfo;
import unnamed.PageView;
import unnamed.DebugLog;
import unnamed.InterceptTouchFilter;
import unnamed.WorkspaceView;
import unnamed.ConfigData;
import unnamed.XinanNewsItem;
import unnamed.NewsListTask;
import unnamed.AppManager;
import unnamed.AccountInfo;
import unnamed.RequestBundle;
import unnamed.DataStruct;
import unnamed.StyleableIds;
import unnamed.ExecutorHolder;

public class JDZZXXINAN
extends NewsExpandableListBase
implements AbsListView.OnScrollListener, ExpandableListView.OnGroupCollapseListener, ExpandableListView.OnGroupExpandListener, PageView, InterceptTouchFilter
{
    /**
     * Indexes 0, 1 and 2 become currentTitle for pageType 7, 8 and 9.
     */
    private static final String[] pageTitles;//列表标题
    private static final String[] tabNames;
    /**
     * Each code array pairs by index with the name array before it and must be at least as long;
     * buildGroups stores the code as the group's url, which onGroupExpand sends as the forum id.
     */
    private static final String[] tabCodes;
    private static final String[] detailTitles;
    private static final String[] detailCodes;
    private static final String[] categoryNames;
    private static final String[] categoryCodes;
    /**
     * Empty until onInit copies ConfigData.jdzTitles into it.
     */
    private static String[] configTitles = new String[0];
    /**
     * ArticleInfo per group; children holds, at the same index, that group's list of child items.
     */
    private List groups;
    private List children;
    private int requestedGroup;
    private ProductExpandableAdapter groupAdapter;
    private ArrayList pendingItems = new ArrayList();
    /**
     * Full-width params whose height scales the ad bitmap to the screen width, computed in onInit
     * and again in onFinishInflate.
     */
    private LinearLayout.LayoutParams imageParams = null;
    private int imageWidth = 0;
    private int imageHeight = 0;
    private String currentTitle = "";
    private AccountInfo dataSource;
    /**
     * Receives the what codes 2, 4 and 5 posted by this class, and is the reply handler of the
     * tasks started in onGroupExpand.
     */
    Handler handler = new ListUpdateHandler(this);
    public static final int HANDLER_LOGIN_FIRST = 6;
    protected boolean loading = false;
    /**
     * Grows by pendingCount whenever onInfoStatus gets status 2 with pendingCount above zero.
     */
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

    public JDZZXXINAN(Context context) {
        super(context);
    }

    public JDZZXXINAN(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JDZZXXINAN(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Read from styled attribute index 0 with -1 as default; when onInit gets a null context or
     * attrs it is not read, and unless it holds 7, 8 or 9 no groups are built.
     */
    protected int pageType;
    protected boolean headerShown;
    /**
     * Kept so onRemove can unregister; null when no WorkspaceView ancestor was found.
     */
    private WorkspaceView touchParent;

    public static int getRequestedGroup(JDZZXXINAN list) {
        return list.requestedGroup;
    }

    public static int setRequestedGroup(JDZZXXINAN list, int group) {
        list.requestedGroup = group;
        return group;
    }

    /**
     * The fetch runs off the UI thread; replyHandler is handed to the task for its reply.
     */
    private void loadGroup(int requestId, String forumId, int pageSize, int pageNo, int sortType, Handler replyHandler) {
        ExecutorHolder.getExecutor().execute(new NewsListTask(requestId, forumId, pageSize, pageNo, sortType, replyHandler));
    }

    /**
     * Recurses up the parent chain until the first WorkspaceView, which gets this list as
     * intercept listener; a null parent ends the walk with touchParent unchanged.
     */
    private void attachInterceptParent(ViewParent parent) {
        if (parent != null) {
            if ((parent instanceof WorkspaceView)) {
                this.touchParent = ((WorkspaceView) parent);
                this.touchParent.setInterceptTouchListener(this);
                DebugLog.logDebug("JDZZXXINAN", "JDZZXXINAN'parent_setInterceptTouchListener:info=set");
            } else {
                attachInterceptParent(parent.getParent());
            }
        }
    }

    /**
     * A null positiveText falls back to a string resource; the positive button gets a
     * QuietClickListener and the negative one a JdzZxCancelListener, both bound to this list.
     */
    private void showConfirmDialog(String title, String message, String positiveText) {
        QuietClickListener positiveListener = new QuietClickListener(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message);
        if (positiveText == null) {
            positiveText = getResources().getString(2131296623);
        }
        builder.setPositiveButton(positiveText, positiveListener);
        builder.setNegativeButton(getResources().getString(2131296622), new JdzZxCancelListener(this));
        builder.show();
    }

    /**
     * Same as showConfirmDialog, but the positive listener carries action (2602 or 2701 from the
     * callers here).
     */
    private void showActionDialog(String title, String message, String positiveText, int action) {
        ActionClickListener positiveListener = new ActionClickListener(this, action);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(title).setMessage(message);
        if (positiveText == null) {
            positiveText = getResources().getString(2131296623);
        }
        builder.setPositiveButton(positiveText, positiveListener);
        // Unlike showConfirmDialog, the negative button uses a SilentClickListener.
        builder.setNegativeButton(getResources().getString(2131296622), new SilentClickListener(this));
        builder.show();
    }

    /**
     * Replaces groups and children with new lists, so earlier entries are dropped. For pageType 7
     * an empty-titled ad group goes first, so the five tabs become groups 1 to 5 of six. Each
     * group then gets one child: an empty XinanNewsItem for an empty title, otherwise a
     * placeholder with a resource title and create time 0.
     */
    private void buildGroups(String[] names, String[] codes) {
        this.children = new ArrayList();
        this.groups = new ArrayList();
        if (this.pageType == 7) {
            ArticleInfo adGroup = new ArticleInfo();
            adGroup.title = "";
            adGroup.header = ListItemType.AD;
            this.groups.add(adGroup);
        } else if (this.pageType == 8) {
        } else if (this.pageType == 9) {
        }
        for (int i = 0; i < names.length; i++) {
            ArticleInfo group = new ArticleInfo();
            group.title = names[i];
            group.url = codes[i];
            this.groups.add(group);
        }
        int size = this.groups.size();
        for (int j = 0; j < size; j++) {
            String title = ((ArticleInfo) this.groups.get(j)).title;
            ArrayList items = new ArrayList();
            if ("".equals(title)) {
                items.add(new XinanNewsItem());
                this.children.add(items);
            } else {
                int k = 0;
                while (k < 1) {
                    XinanNewsItem placeholder = new XinanNewsItem();
                    placeholder.setTitle(getResources().getString(2131296569));
                    placeholder.setCreateTime(0L);
                    items.add(placeholder);
                    k += 1;
                }
                this.children.add(items);
            }
        }
        this.groupAdapter.setData(this.children, this.groups);
    }

    /**
     * These static getters let code outside the class read a given list's private fields.
     */
    public static List getChildren(JDZZXXINAN list) {
        return list.children;
    }

    public static ProductExpandableAdapter getGroupAdapter(JDZZXXINAN list) {
        return list.groupAdapter;
    }

    public static String getCurrentTitle(JDZZXXINAN list) {
        return list.currentTitle;
    }

    public static String[] getConfigTitles() {
        return configTitles;
    }

    public static LinearLayout.LayoutParams getImageLayoutParams(JDZZXXINAN list) {
        return list.imageParams;
    }

    /**
     * Passes action 2602 to the positive listener; title, message and button text come from string
     * resources.
     */
    private void showRetryDialog() {
        Resources resources = getResources();
        showActionDialog(resources.getString(2131296646), resources.getString(2131296562), resources.getString(2131296767), 2602);
    }

    public int OnNotifyProcess(String message) {
        return 0;
    }

    /**
     * Same as showRetryDialog but with action 2701 and other message and button strings.
     */
    private void showSubscribeDialog() {
        Resources resources = getResources();
        showActionDialog(resources.getString(2131296646), resources.getString(2131296564), resources.getString(2131296544), 2701);
    }

    /**
     * The static triggers let outside code open a given list's private dialogs.
     */
    public static void triggerRetryDialog(JDZZXXINAN list) {
        list.showRetryDialog();
    }

    /**
     * Positive text is passed explicitly, so the null fallback in showConfirmDialog does not apply
     * here.
     */
    private void showInfoDialog() {
        Resources resources = getResources();
        showConfirmDialog(resources.getString(2131296646), resources.getString(2131296568), resources.getString(2131296623));
    }

    public static void triggerSubscribeDialog(JDZZXXINAN list) {
        list.showSubscribeDialog();
    }

    public static void triggerInfoDialog(JDZZXXINAN list) {
        list.showInfoDialog();
    }

    /**
     * After super: statuses 4 and 5 both set loading and post what 4; status 2 adds pendingCount
     * to loadedCount and posts what 5, but returns early when pendingCount is zero or less; other
     * statuses do nothing more.
     */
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

    /**
     * The adapter must exist before buildGroups calls setData, and groups must be built before
     * setAdapter and expandGroup(0).
     */
    @Override
    public void onInit(Context context, AttributeSet attrs) {
        super.onInit(context, attrs);
        configTitles = ConfigData.jdzTitles;
        Object obj = getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) obj).getDefaultDisplay().getMetrics(displayMetrics);
        obj = BitmapFactory.decodeResource(getResources(), 2130837717);
        double bitmapWidth = ((Bitmap) obj).getWidth();
        double bitmapHeight = ((Bitmap) obj).getHeight();
        this.imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Example: a 1080-pixel-wide screen and a 540 by 200 bitmap give scale 2.0, height 400,
        // and width 540 times 400/200, which is 1080.
        double scale = displayMetrics.widthPixels / bitmapWidth;
        this.imageParams.height = (int) (scale * bitmapHeight);
        this.imageWidth = (int) (bitmapWidth * (this.imageParams.height / bitmapHeight));
        this.imageHeight = this.imageParams.height;
        this.groups = new ArrayList();
        this.children = new ArrayList();
        this.groupAdapter = new ProductExpandableAdapter(this);
        this.groupAdapter.setAdSize(this.imageWidth, this.imageHeight);
        if ((context != null) && (attrs != null)) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.PAGE_TYPE_ATTRS);
            this.pageType = typedArray.getInt(0, -1);
            typedArray.recycle();
        }
        // Any other pageType leaves groups empty and currentTitle unchanged.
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
        // Inflated without a parent and not added to the list here.
        this.headerView = inflate(getContext(), 2130903699, null);
        this.headerShown = true;
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnScrollListener(this);
        setAdapter(this.groupAdapter);
        // Expands the ad group, which sits at index 0 only for pageType 7; this runs before the
        // expand listener is set below.
        if (7 == this.pageType) {
            expandGroup(0);
        }
        setChildDivider(getResources().getDrawable(2131165267));
        setOnGroupExpandListener(this);
        setOnGroupCollapseListener(this);
    }

    @Override
    protected void parseStruct(DataStruct data) {

    }

    @Override
    protected String getRequestKey() {
        return "JDZZXXINAN";
    }

    protected void requestRefresh() {
        this.handler.obtainMessage(2).sendToTarget();
    }

    /**
     * Returns true when the touch point lies inside the hit rectangle of any on-screen child that
     * is a ViewGroup. getHitRect reports bounds in this list's coordinates, the same space as
     * ev.getX and ev.getY, so no offset is needed.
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

    /**
     * Any exception from the super layout pass is printed and not rethrown.
     */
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

    /**
     * Each attach looks up the WorkspaceView ancestor again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachInterceptParent(getParent());
    }

    @Override
    public void onBackground() {

    }

    /**
     * Repeats the image sizing from onInit, overwriting imageParams, imageWidth and imageHeight,
     * and fetches the account info from the app frame only while dataSource is still null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), 2130837717);
        double bitmapWidth = bitmap.getWidth();
        double bitmapHeight = bitmap.getHeight();
        this.imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        double scale = displayMetrics.widthPixels / bitmapWidth;
        this.imageParams.height = (int) (scale * bitmapHeight);
        this.imageWidth = (int) (bitmapWidth * (this.imageParams.height / bitmapHeight));
        this.imageHeight = this.imageParams.height;
        if (this.dataSource == null) {
            this.dataSource = AppManager.getFrame().getAccountInfo();
        }
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onGroupCollapse(int groupPosition) {

    }

    /**
     * Requests page 1 with 5 items, using the group position as request id and the group's code as
     * forum id; the ad group has no code and is skipped.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        ArticleInfo articleInfo = (ArticleInfo) groups.get(groupPosition);
        if (articleInfo.header != ListItemType.AD)
            loadGroup(groupPosition, articleInfo.url, 5, 1, 0, handler);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * Clearing touchParent keeps a second onRemove from unregistering again.
     */
    @Override
    public void onRemove() {
        refresh();
        if (touchParent != null) {
            touchParent.removeInterceptTouchListener();
            touchParent = null;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Only type 19 is handled: its value must be a String, which becomes the inherited title
     * before a refresh (what 2) is posted.
     */
    @Override
    public void parseRuntimeParam(RequestBundle bundle) {
        if (bundle.getType() == 19) {
            title = (String) bundle.getValue();
            requestRefresh();
        }
    }

    @Override
    public void unlock() {

    }
}
