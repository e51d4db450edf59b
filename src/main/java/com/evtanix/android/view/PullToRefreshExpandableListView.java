package com.evtanix.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import unnamed.OnLastItemVisibleListener;
import unnamed.OnRefreshListener;
import unnamed.PullRefreshScroller;
import unnamed.StyleableIds;

/**
 * Linear layout stacking an optional header, the list holder and an optional footer. Negative
 * padding hides header and footer, and scrolling this layout by up to loadingLayoutHeight reveals
 * them.
 */
public abstract class PullToRefreshExpandableListView extends LinearLayout implements AbsListView.OnScrollListener {
    /**
     * MANUAL_REFRESHING shares the value 3 with MODE_BOTH, but it is a refreshState value; the
     * MODE_ constants are for refreshMode and currentMode.
     */
    public static final int MANUAL_REFRESHING = 3;
    public static final int MODE_BOTH = 3;
    public static final int MODE_PULL_DOWN_TO_REFRESH = 1;
    public static final int MODE_PULL_UP_TO_REFRESH = 2;
    public static final int PULL_TO_REFRESH = 0;
    public static final int REFRESHING = 2;
    public static final int RELEASE_TO_REFRESH = 1;

    private boolean isBeingDragged = false;
    private LoadingLayout footerLoadingLayout;
    private LoadingLayout headerLoadingLayout;
    protected int headerMode;
    private float initialMotionX;
    private float initialMotionY;
    private float lastMotionY;

    private int loadingLayoutHeight;
    public int currentMode;
    public ListView listView;
    private int lastLastVisibleItem = -1;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    private AbsListView.OnScrollListener externalScrollListener;
    private OnRefreshListener onRefreshListener;
    private int refreshState = 0;
    private final Handler handler = new Handler();
    /**
     * refreshMode is the configured mode. currentMode is the direction in effect, and in MODE_BOTH
     * it is set only once a drag starts.
     */
    private int refreshMode = 1;
    public FrameLayout refreshableViewHolder;
    private boolean disableScrollingWhileRefreshing = false;
    private boolean pullToRefreshEnabled = true;
    protected boolean checkLastItem = true;
    private int touchSlop;
    private PullRefreshScroller smoothScrollRunnable;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public PullToRefreshExpandableListView(Context context, int mode) {
        super(context);
        refreshMode = mode;
        initAttributes(context, null);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        touchSlop = ViewConfiguration.getTouchSlop();

        // Set the Mode
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.PullToRefresh);
        // When present, index 4 overrides any mode passed to the constructor.
        if (styledAttributes.hasValue(4)) {
            refreshMode = styledAttributes.getInteger(4, MODE_PULL_DOWN_TO_REFRESH);
        }

        if (styledAttributes.hasValue(5)) {
            headerMode = styledAttributes.getInteger(5, 0);
        }

        listView = createRefreshableView(context, attrs);
        listView.setOnScrollListener(this);
        refreshableViewHolder = new FrameLayout(getContext());
        refreshableViewHolder.addView(listView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT, 1.0f);
        addView(refreshableViewHolder, lp);
        refreshableViewHolder.setPadding(0, 0, 0, 0);

        String pullLabel = context.getString(R.string.pull_to_refresh_pull_label);
        String releaseLabel = context.getString(R.string.pull_to_refresh_release_label);
        String refreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
        String footerPullLabel = context.getString(R.string.pull_to_refresh_pull_label_pull_up);
        String footerReleaseLabel = context.getString(R.string.pull_to_refresh_release_label_pull_up);
        String footerRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label_pull_up);

        if (refreshMode == MODE_PULL_DOWN_TO_REFRESH || refreshMode == MODE_BOTH) {
            headerLoadingLayout = new LoadingLayout(context, MODE_PULL_DOWN_TO_REFRESH, refreshingLabel, pullLabel,
                    releaseLabel);
            headerLoadingLayout.isShowTimeLabel(true);
            // Index 0 puts the header above the list holder; the footer is appended below it.
            addView(headerLoadingLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Measured now, before any layout pass, because its height sets the negative padding
            // below.
            measureView(headerLoadingLayout);
            loadingLayoutHeight = headerLoadingLayout.getMeasuredHeight();
        }

        if (refreshMode == MODE_PULL_UP_TO_REFRESH || refreshMode == MODE_BOTH) {
            footerLoadingLayout = new LoadingLayout(context, MODE_PULL_UP_TO_REFRESH, footerRefreshingLabel,
                    footerPullLabel, footerReleaseLabel);
            footerLoadingLayout.isShowTimeLabel(false);
            addView(footerLoadingLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            measureView(footerLoadingLayout);
            // In MODE_BOTH this overwrites the header's height, so both layouts are hidden and
            // revealed using the footer's height.
            loadingLayoutHeight = footerLoadingLayout.getMeasuredHeight();
        }

        // If a text color is set, apply it
        if (styledAttributes.hasValue(3)) {
            int stlyeId = styledAttributes.getColor(3, Color.WHITE);
            if (headerLoadingLayout != null) {
                headerLoadingLayout.setTextColor(stlyeId);
            }
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setTextColor(stlyeId);
            }
        }
        // Index 0 colours the loading layouts' backgrounds; indices 2 and 1 are background
        // resources for this layout and for the list.
        if (styledAttributes.hasValue(0)) {
            int styleId = styledAttributes.getColor(0, Color.BLACK);
            if (headerLoadingLayout != null) {
                headerLoadingLayout.setBackgroundColor(styleId);
            }
            if (footerLoadingLayout != null) {
                footerLoadingLayout.setBackgroundColor(styleId);
            }
        }
        if (styledAttributes.hasValue(2)) {
            setBackgroundResource(styledAttributes.getResourceId(2, Color.BLACK));
        }
        if (styledAttributes.hasValue(1)) {
            listView.setBackgroundResource(styledAttributes.getResourceId(1, Color.BLACK));
        }

        styledAttributes.recycle();

        // Hide the loading layouts behind negative padding, then set the current Mode
        switch (refreshMode) {
            case MODE_BOTH:
                setPadding(0, -loadingLayoutHeight, 0, -loadingLayoutHeight);
                break;

            case MODE_PULL_UP_TO_REFRESH:
                setPadding(0, 0, 0, -loadingLayoutHeight);
                break;

            case MODE_PULL_DOWN_TO_REFRESH:
            default:
                setPadding(0, -loadingLayoutHeight, 0, 0);
                break;
        }

        // In MODE_BOTH currentMode is left alone here and is chosen per drag in
        // onInterceptTouchEvent.
        if (refreshMode != MODE_BOTH) {
            currentMode = refreshMode;
        }
    }

    /**
     * Measure the view with the given LayoutParams
     * 
     * @param view
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams p = view.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A positive fixed height is measured EXACTLY. A wrap or fill height is measured
        // UNSPECIFIED, so the view reports its natural height.
        int width = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int height = p.height;
        int childHeightSpec = height > 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY) : MeasureSpec
                .makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(width, childHeightSpec);
    }

    /**
     * Scrolls this layout by half the finger travel and flips between PULL_TO_REFRESH and
     * RELEASE_TO_REFRESH at loadingLayoutHeight. Returns true on a state change or when the scroll
     * position moved.
     */
    private boolean updatePullState() {
        boolean handled = false;

        int currentScrollY = getScrollY();
        if (headerLoadingLayout != null) {
            headerLoadingLayout.setTimeLabel(getLastRequstTime());
        }

        int yScroll;
        // Pull-down clamps to zero or less and pull-up to zero or more, so dragging back past the
        // start never scrolls the other way. E.g. a 300 px drag down gives -300 / 2 = -150.
        switch (currentMode) {
            case MODE_PULL_UP_TO_REFRESH:
                yScroll = Math.round(Math.max(initialMotionY - lastMotionY, 0) / 2);
                break;
            case MODE_PULL_DOWN_TO_REFRESH:
            default:
                yScroll = Math.round(Math.min(initialMotionY - lastMotionY, 0) / 2);
                break;
        }

        setScrollPosition(yScroll);

        // Check whether the user has released enough to trigger a
        // refresh
        if (yScroll != 0) {
            // Release is armed only strictly beyond the layout height; with a 100 px layout, a
            // drag of over 200 px is needed.
            if (refreshState == PULL_TO_REFRESH && loadingLayoutHeight < Math.abs(yScroll)) {
                refreshState = RELEASE_TO_REFRESH;

                switch (currentMode) {
                    case MODE_PULL_UP_TO_REFRESH:
                        footerLoadingLayout.releaseToRefresh();
                        break;
                    case MODE_PULL_DOWN_TO_REFRESH:
                        headerLoadingLayout.releaseToRefresh();
                        break;
                }
                handled = true;
                return handled;

            } else if (refreshState == RELEASE_TO_REFRESH && loadingLayoutHeight >= Math.abs(yScroll)) {
                refreshState = PULL_TO_REFRESH;

                switch (currentMode) {
                    case MODE_PULL_UP_TO_REFRESH:
                        footerLoadingLayout.pullToRefresh();
                        break;
                    case MODE_PULL_DOWN_TO_REFRESH:
                        headerLoadingLayout.pullToRefresh();
                        break;
                }

                handled = true;
                return handled;
            }
        }

        // currentScrollY was read before setScrollPosition, so this compares the old and new
        // positions.
        handled = currentScrollY != yScroll;
        return handled;
    }

    /**
     * @return true if the list is at an edge from which the refresh mode
     *         allows pulling
     */
    private boolean isReadyForPull() {

        switch (refreshMode) {
            case MODE_PULL_DOWN_TO_REFRESH:
                return isReadyForPullStart();

            case MODE_PULL_UP_TO_REFRESH:
                return isReadyForPullEnd();

            case MODE_BOTH:
                return isReadyForPullEnd() || isReadyForPullStart();
        }

        return false;
    }

    /**
     * 
     * @return true if the first item in the list is visible
     */
    private boolean isFirstItemVisible() {
        final int count = listView.getCount();
        // An empty list counts as being at both edges, so either pull can start.
        if (count == 0) {
            return true;

        } else if (listView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = listView.getChildAt(0);

            if (firstVisibleChild != null) {

                // The first row must be fully shown, not just partly scrolled in.
                return firstVisibleChild.getTop() >= listView.getTop();

            }
        }

        return false;
    }

    /**
     * 
     * @return true if the last item in the list is visible
     */
    private boolean isLastItemVisible() {
        // With checkLastItem false, pull-up never becomes ready, even on an empty list.
        if (!checkLastItem)
            return false;

        final int count = listView.getCount();
        final int lastVisiblePosition = listView.getLastVisiblePosition();

        if (count == 0) {
            return true;
        } else if (lastVisiblePosition == count - 1) {
            // Converts the adapter position to a child index, since getChildAt counts only
            // attached rows.
            final int childIndex = lastVisiblePosition - listView.getFirstVisiblePosition();
            final View lastVisibleChild = listView.getChildAt(childIndex);
            if (lastVisibleChild != null)
                return lastVisibleChild.getBottom() <= listView.getBottom();
        }

        return false;
    }

    protected void resetState() {
        refreshState = PULL_TO_REFRESH;
        isBeingDragged = false;
        // Every existing loading layout is reset, since startRefreshing updates both.
        if (headerLoadingLayout != null) {
            headerLoadingLayout.reset();
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.reset();
        }
        smoothScrollTo(0);
    }

    public final void setScrollPosition(int y) {
        scrollTo(0, y);
    }

    protected void startRefreshing(boolean smoothScroll) {
        // Every existing loading layout switches to refreshing. The scroll target is negative for
        // the header and positive for the footer.
        refreshState = REFRESHING;
        if (headerLoadingLayout != null) {
            headerLoadingLayout.refreshing();
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.refreshing();
        }

        if (smoothScroll) {
            smoothScrollTo(currentMode == MODE_PULL_DOWN_TO_REFRESH ? -loadingLayoutHeight : loadingLayoutHeight);
        }
    }

    /**
     * Smooth Scroll to position.
     *
     * @param scrollValue
     *        - Position to scroll to
     */
    protected final void smoothScrollTo(int scrollValue) {
        // Any running animation is stopped first, so two scrollers never drive scrollY at once. No
        // new one starts if the view is already at the target.
        if (smoothScrollRunnable != null) {
            smoothScrollRunnable.stop();
        }

        if (getScrollY() != scrollValue) {
            smoothScrollRunnable = new PullRefreshScroller(this, handler, getScrollY(), scrollValue);
            handler.post(smoothScrollRunnable);
        }
    }

    protected boolean isReadyForPullStart() {
        return isFirstItemVisible();
    }

    protected boolean isReadyForPullEnd() {
        return isLastItemVisible();
    }

    /**
     * This is implemented by derived classes to return the created View. If you
     * need to use a custom View (such as a custom ListView), override this
     * method and return an instance of your custom class.
     *
     * Be sure to set the ID of the View in this method, especially if you're
     * using a ListActivity or ListFragment.
     *
     * @param context
     *        Context to create view with
     * @param attrs
     *        AttributeSet from wrapped class. Means that anything you
     *        include in the XML layout declaration will be routed to the
     *        created View
     * @return New instance of the Refreshable View
     */
    public abstract ListView createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 
     * @return 获取上次刷新时间
     */
    public String getLastRequstTime() {
        return "";
    }

    /**
     * Get the Wrapped Refreshable View. Anything returned here has already been
     * added to the content view.
     *
     * @return The Refreshable View which is currently wrapped
     */
    public final ListView getRefreshableView() {
        return listView;
    }

    /**
     * @return Whether the current mode pulls from the top
     */
    public final boolean hasPullFromTop() {
        return currentMode != MODE_PULL_UP_TO_REFRESH;
    }

    /**
     * @return Whether we should disable the using the scroll of the list while
     *         refreshing
     */
    public final boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    /**
     * @return Whether pull-to-refresh is enabled
     */
    public final boolean isPullToRefreshEnabled() {
        return pullToRefreshEnabled;
    }

    /**
     * @return true if we're currently refreshing.
     */
    public final boolean isRefreshing() {
        // Both gesture and manual refreshes count.
        return refreshState == REFRESHING || refreshState == MANUAL_REFRESHING;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {

        // If pull-to-refresh is not enabled, return early
        if (!pullToRefreshEnabled) {
            return false;
        }

        // If we're refreshing, and the flag is set. Eat the event
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }

        final int action = event.getAction();

        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }

        // Once a drag is under way, every later event except DOWN is taken from the list so
        // onTouchEvent receives it.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // If we're not being dragged, check to see if we should
                // start being dragged

                if (isReadyForPull()) {
                    float y = event.getY(), x = event.getX();
                    final float diff, oppositeDiff, absDiff;

                    // Check if the motion is mostly along the vertical axis
                    diff = y - lastMotionY;
                    absDiff = Math.abs(diff);
                    oppositeDiff = x - initialMotionX;

                    // The move must exceed touch slop and be more vertical than horizontal. diff
                    // is measured from lastMotionY, which is set at DOWN.
                    if (absDiff > touchSlop && absDiff > Math.abs(oppositeDiff)) {
                        // 0.0001f splits direction: a positive diff is a downward pull, and zero
                        // or negative an upward one. Each direction also requires its edge to be
                        // reached.
                        if ((refreshMode == MODE_PULL_DOWN_TO_REFRESH || refreshMode == MODE_BOTH) && diff >= 0.0001f
                                && isReadyForPullStart()) {
                            // lastMotionY moves here but initialMotionY stays at the DOWN
                            // position, so the scroll in updatePullState includes the slop
                            // distance.
                            lastMotionY = y;
                            isBeingDragged = true;

                            if (refreshMode == MODE_BOTH) {
                                currentMode = MODE_PULL_DOWN_TO_REFRESH;
                            }

                        } else if ((refreshMode == MODE_PULL_UP_TO_REFRESH || refreshMode == MODE_BOTH)
                                && diff <= 0.0001f && isReadyForPullEnd()) {
                            lastMotionY = y;
                            isBeingDragged = true;

                            if (refreshMode == MODE_BOTH) {
                                currentMode = MODE_PULL_UP_TO_REFRESH;
                            }
                        }
                    }
                }
                break;

            }

            case MotionEvent.ACTION_DOWN: {

                if (isReadyForPull()) {
                    // Positions are recorded only when a pull is possible; otherwise the earlier
                    // values remain.
                    lastMotionY = initialMotionY = event.getY();
                    initialMotionX = event.getX();
                    isBeingDragged = false;

                }
                break;
            }
        } // switch

        return isBeingDragged;
    }

    public final void onRefreshComplete() {
        // refresh 方法不能重复掉用
        if (refreshState != PULL_TO_REFRESH) {
            resetState();
        }
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once per distinct first visible position when the end of the list is reached.
        // lastLastVisibleItem stops repeats during the same scroll.
        if (onLastItemVisibleListener != null && visibleItemCount > 0
                && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            if (firstVisibleItem != lastLastVisibleItem) {
                // Set the last visible as what we just detected
                lastLastVisibleItem = firstVisibleItem;
                onLastItemVisibleListener.onLastItemVisible();
            }
        }

        // Scroll events are passed on to the listener set through setOnScrollListener.
        if (externalScrollListener != null) {
            externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (externalScrollListener != null) {
            externalScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        // If pull-to-refresh is not enabled, return early
        if (!pullToRefreshEnabled) {
            return false;
        }

        // If we're refreshing, and the flag is set. Eat the event
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }

        // A DOWN on a screen edge is not handled here.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }

        switch (event.getAction()) {

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isBeingDragged) {
                    isBeingDragged = false;

                    // Released past the threshold: start refreshing
                    if (refreshState == RELEASE_TO_REFRESH && onRefreshListener != null) {
                        // startRefreshing runs first, so the UI already shows the refreshing state
                        // when onRefresh is called. Without a listener the layout only scrolls
                        // back.
                        startRefreshing(true);
                        onRefreshListener.onRefresh(currentMode);

                    } else {
                        // Otherwise scroll the header/footer layout
                        // back to it's original position
                        smoothScrollTo(0);
                    }
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (isBeingDragged) {
                    lastMotionY = event.getY();

                    // 按下界面滚动过程中
                    updatePullState();
                    return true;
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    // Returning true on DOWN keeps the later MOVE and UP events coming to this
                    // view.
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Explicitly enable or disable whether we should disable the scrolling of
     * the List while refreshing by gesture
     * 
     * 如果为TRUE, 则 在刷新的过程中无法滑动。如果为FASL, 则刷新过程中可任意滑动
     *
     * @param disabledScrollingWhileRefreshing
     *        - true if we should disable scrolling
     */
    public final void setDisableScrollingWhileRefreshing(boolean disabledScrollingWhileRefreshing) {
        this.disableScrollingWhileRefreshing = disabledScrollingWhileRefreshing;
    }

    @Override
    public void setLongClickable(boolean longClickable) {
        // Forwards to the list, not to this layout.
        getRefreshableView().setLongClickable(longClickable);
    }

    /**
     * Set the listener to watch for when the last visible item is visible.
     *
     * @param listener
     *        - Listener for when the last visible item is visible
     */
    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * Set Listener o listener for Pull-to-Refresh
     *
     * @param refreshListener
     *        - Listener to be called onRefresh
     */
    public final void setOnRefreshListener(OnRefreshListener refreshListener) {
        onRefreshListener = refreshListener;
    }

    /**
     * Set the listener to watch for when the Refreshable View is scrolled.
     *
     * @param listener
     *        - Listener for when the Refreshable View is scrolled
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        externalScrollListener = listener;
    }

    /**
     * Set the pull label of the header and footer
     *
     * @param pullLabel
     *        - Label shown while pulling
     */
    public void setPullLabel(String pullLabel) {
        if (headerLoadingLayout != null) {
            headerLoadingLayout.setPullLabel(pullLabel);
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setPullLabel(pullLabel);
        }
    }

    /**
     * A mutator to enable/disable Pull-to-Refresh for the current View
     *
     * @param enable
     *        Whether Pull-To-Refresh should be used
     */
    public final void setPullToRefreshEnabled(boolean enable) {
        pullToRefreshEnabled = enable;
    }

    /**
     * Set the state to Refreshing, scrolling the loading layout into view.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Set the state to Refreshing. This simply changes the UI to reflect the
     * refreshing state. It does not call the refresh listener.
     * 
     * This is useful for situations where you want to show the refreshing state
     * without forcing the user to wait for the call to be completed.
     * 
     * This is, however, different to what happens when the user actually
     * initiates a refresh themselves, as here the listener will also be called,
     * notifying the app that a refresh has been started.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            startRefreshing(doScroll);
            // Order matters: startRefreshing sets REFRESHING, and the state is then overwritten
            // with MANUAL_REFRESHING.
            refreshState = MANUAL_REFRESHING;
        }
    }

    public void setRefreshingLabel(String refreshingLabel) {
        if (headerLoadingLayout != null) {
            headerLoadingLayout.setRefreshingLabel(refreshingLabel);
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setRefreshingLabel(refreshingLabel);
        }
    }

    public void setReleaseLabel(String releaseLabel) {
        if (headerLoadingLayout != null) {
            headerLoadingLayout.setReleaseLabel(releaseLabel);
        }
        if (footerLoadingLayout != null) {
            footerLoadingLayout.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * Shows the header in its refreshing state at once, without animation. This needs a header, so
     * refreshMode must be 1 or 3; otherwise headerLoadingLayout is null.
     */
    public void showLoadingMan() {
        refreshState = REFRESHING;
        currentMode = MODE_PULL_DOWN_TO_REFRESH;

        setScrollPosition(-loadingLayoutHeight);
        headerLoadingLayout.refreshing();
    }
}
