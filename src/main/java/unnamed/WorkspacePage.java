/*
 * Holds a row of pages inside a WorkspaceView that moves between them, and keeps currentIndex in
 * step with the view's onViewChange callback. initPages must run before lifecycle calls or events,
 * because it adds the pages, picks the start index and sets headerBar. The kind of header bar
 * decides which titles or resource ids it gets and whether it is registered as a
 * PageQueueFocusListener. Ready and pause reach the header bar and the current page, while stop
 * and destroy reach every page. A page change pauses the old page, readies the new one only when
 * the state value is 3, and tells the listeners the new page id.
 */
package unnamed;

import android.view.ViewGroup;

import com.evtanix.android.component.MultiPageQueueNaviBar;
import com.evtanix.android.component.SimplePageQueueNaviBar;
import com.evtanix.android.component.ZhiXunPageQueueNavBar;

import java.util.ArrayList;
import java.util.Iterator;

/// WorkspacePage is responsible for rendering TabPages in a flip like mode.
public class WorkspacePage extends TabView implements ViewScrollerListener {
    private ArrayList pages;
    private WorkspaceView pageFlipper;
    /**
     * Starts at 0 and stays there if initPages finds no view with the initial page id.
     */
    private int currentIndex = 0;
    /**
     * Set in initNaviBar. It becomes an EmptyPageLifecycle when the layout has no bar, so later
     * calls on it need no null check.
     */
    private PageLifecycle headerBar;
    /**
     * Focus listeners registered by initNaviBar or addListener; notifyPageChange calls each of
     * them in order.
     */
    private ArrayList listeners;

    public WorkspacePage(final ConfigItem param, final ViewGroup root) {
        super(param, root);

        pageFlipper = (WorkspaceView) root
                .findViewById(R.id.screen_holder);
        pageFlipper.setViewChangeListener(this);
        pages = new ArrayList();

        listeners = new ArrayList(3);
    }

    private void initNaviBar() {
        headerBar = (PageLifecycle) container
                .findViewById(R.id.page_navi_bar);
        if (headerBar == null) {
            headerBar = new EmptyPageLifecycle();
        } else if (headerBar instanceof SimplePageQueueNaviBar) {
            SimplePageQueueNaviBar naviBar = (SimplePageQueueNaviBar) headerBar;
            // Titles come from the config children in order, and currentIndex marks the selected
            // one, which is why initPages sets it before this runs.
            int pageNums = config.getChildCount();
            String[] titles = new String[pageNums];
            for (int j = 0; j < pageNums; ++j) {
                ConfigItem item = config.getChild(j);
                titles[j] = item.getTitle();
            }
            naviBar.setTitles(titles, currentIndex);
            addListener(naviBar);
        } else if (headerBar instanceof MultiPageQueueNaviBar) {
            final int pageCount = config.getChildCount();
            // Resource ids are used only when the config child count equals the number of pages
            // added. With 3 children and 2 pages, for example, the bar gets no ids and is not
            // registered.
            if (pageCount == pages.size()) { // check config coherence
                MultiPageQueueNaviBar naviBar = (MultiPageQueueNaviBar) headerBar;
                int[] resIds = new int[pageCount];
                int index = 0;
                for (Iterator iter = pages.iterator(); iter.hasNext(); ) {
                    TabView view = (TabView) iter.next();
                    int id = view.getConfigType();
                    resIds[index] = ResourceIdMap.mapId(id);
                    index++;
                }

                naviBar.setResIds(resIds, currentIndex);
                addListener(naviBar);
            }
        } else if (headerBar instanceof ZhiXunPageQueueNavBar) {
            int num = config.getChildCount();
            String[] titles = new String[num];
            for (int i = 0; i < num; ++i) {
                ConfigItem item = config.getChild(i);
                titles[i] = item.getTitle();
            }

            ZhiXunPageQueueNavBar zhiXunBar = (ZhiXunPageQueueNavBar) headerBar;
            zhiXunBar.initToolBarModel(titles);
            // Gives the bar the flipper so the bar can move between pages.
            zhiXunBar.setViewScroller(pageFlipper);
            addListener(zhiXunBar);
        } else if (headerBar instanceof PageQueueFocusListener) {
            addListener((PageQueueFocusListener) headerBar);
        }
    }

    private void notifyPageChange(final int newPageId) {
        for (Object listener : listeners) {
            PageQueueFocusListener l = (PageQueueFocusListener) listener;
            // Each listener gets this page's id, the new page id and the current index.
            l.pageQueueFocusPageChange(getItemCount(), newPageId,
                    currentIndex);
        }
    }

    private void showPage(final int index) {
        pageFlipper.setCurrentView(index);
    }

    public ContainerPage getCurrentContainer() {
        ContainerPage p = null;
        TabView view = (TabView) pages.get(currentIndex);
        if (view instanceof TabPage) {
            TabPage tabPage = (TabPage) view;
            p = tabPage.getActiveContainer();
        } else if (view instanceof ContainerPage) {
            p = (ContainerPage) view;
        }

        return p;
    }

    @Override
    public void onAction(final int action) {

    }

    public void addListener(final PageQueueFocusListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onEvent(final RuntimeParam param) {
        // The header bar parses every param before any page does.
        headerBar.parseRuntimeParam(param);
        for (Iterator iter = pages.iterator(); iter.hasNext(); ) {
            final TabView view = (TabView) iter.next();

            if (param instanceof PageSwitchParam) {
                final PageSwitchParam switchParam = (PageSwitchParam) param;
                // ANY_PAGE reaches every page, and a specific target stops at the first page with
                // that id; params of other kinds reach all pages.
                if (switchParam.targetPageId == PageSwitchParam.ANY_PAGE) {
                    view.onEvent(param);
                } else {
                    final int nextPageId = switchParam.targetPageId;
                    final int tabId = view.getItemCount();
                    if (nextPageId == tabId) {
                        view.onEvent(param);
                        break;
                    }
                }
            } else {
                view.onEvent(param);
            }
        }
    }

    public void initPages(TabView[] views, int initialPageId) {
        if (views != null) {
            int size = views.length;
            for (int i = 0; i < size; ++i) {
                TabView view = views[i];
                // Null entries are skipped, so list indexes can be smaller than array positions.
                if (view != null) {
                    view.getConfigType();
                    pages.add(view);
                    pageFlipper.addView(view.getContainer(),
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    int pageId = view.getItemCount();
                    // If several pages share the id, the last one wins; with no match,
                    // currentIndex keeps its value.
                    if (pageId == initialPageId) {
                        currentIndex = pages.size() - 1;
                    }
                }
            }
        }

        pageFlipper.initWorkspace(currentIndex);
        initNaviBar();

        // When the header bar listens for view changes, each TabPage is given it as its change
        // listener.
        if (headerBar instanceof ViewChangeListener) {
            ViewChangeListener l = (ViewChangeListener) headerBar;
            int count = pageFlipper.getChildCount();
            for (int i = 0; i < count; ++i) {
                TabView view = views[i];
                if (view instanceof TabPage) {
                    TabPage p = (TabPage) view;
                    p.setChangeListener(l);
                }
            }
        }

        // Listeners are told the requested id even when no page matched it.
        notifyPageChange(initialPageId);
    }

    public boolean onPageChange(final int position, final ShowFrameRequest msg) {
        // 1. first of all, make sure that the msg is not null.
        if (msg != null) {
            RuntimeParam param = msg.getParam();
            if (param != null)  {
                final int type = param.getType();
                // Only type 1 or 21 params with a non-null value are forwarded; any other param is
                // ignored here.
                if ((type == 1 || type == 21)) {
                    if (param.getValue() != null) {
                        onEvent(param);
                        // update header
                        headerBar.parseRuntimeParam(param);
                    }
                }
            }
        }

        // 2. switch to the page if the position changed, otherwise refresh it while in foreground
        if (currentIndex != position) {
            // currentIndex is not changed here; onViewChange updates it.
            showPage(position);
        } else if(state.value == 3) {
            TabView view = (TabView) pages.get(position);
            view.markReady();
        }
        return true;
    }

    public int indexOfPage(int pageId) {
        int index = -1;
        final int size = pages.size();
        // Returns the index of the first page with that id, or -1 when none matches.
        for (int i = 0; i < size; i++) {
            final TabView view = (TabView) pages.get(i);
            if (view != null && view.getItemCount() == pageId) {
                index = i;
                break;
            }
        }

        return index;
    }

    public void refreshCurrentContainer() {
        // Only the current container's children save their state; nothing happens when the current
        // page is neither a TabPage with an active container nor a ContainerPage.
        ContainerPage p = this.getCurrentContainer();
        if (p != null) {
            p.savePageStates();
        }
    }

    public void onScreenChange(int dir) {
        pageFlipper.onScreenChange(dir);
    }


    @Override
    public void markReady() {
        super.markReady();
        headerBar.onForeground();
        final TabView view = (TabView) pages.get(currentIndex);
        view.markReady();
    }

    @Override
    public void markPaused() {
        super.markPaused();
        headerBar.onBackground();
        final TabView view = (TabView) pages.get(currentIndex);
        view.markPaused();
    }

    @Override
    public void markStopped() {
        super.markStopped();

        headerBar.onRemove();
        for (Iterator iter = pages.iterator(); iter.hasNext(); ) {
            final TabView v = (TabView) iter.next();
            v.markStopped();
        }
    }

    @Override
    public void markDestroyed() {
        for (Iterator iter = pages.iterator(); iter.hasNext(); ) {
            final TabView v = (TabView) iter.next();
            v.markDestroyed();
        }
    }

    @Override
    public void onViewChange(int newPosition) {
        if (currentIndex != newPosition) {
            // The old page is paused whatever the state is; only readying the new page depends on
            // it.
            TabView oldView = (TabView) pages.get(currentIndex);
            oldView.markPaused();

            currentIndex = newPosition;
            TabView newView = (TabView) pages.get(currentIndex);
            if (state.value == 3) {
                newView.markReady();
            }

            // Listeners get the new page's id after currentIndex is updated, so they receive the
            // new index.
            notifyPageChange(newView.getItemCount());
        }
    }

    @Override
    public void onViewLocked(boolean yes) {

    }
}
