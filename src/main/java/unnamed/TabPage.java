/*
 * Shows one tab page at a time in a content area driven by a button bar. The pages are kept in a
 * list of PageStack objects ordered by config style, and the last stack holds the visible page.
 * Selecting a tab reuses a page already in a stack or gets it from ServiceFacade; findStackIndex
 * then pauses and trims stacks so the page lands in the right one, the page is marked ready, and
 * its view replaces the content. The last runtime parameter is kept and replayed to newly selected
 * pages. A settings mode of 10000 adds view change notifications for certain ids.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.ButtonBar;

import java.util.ArrayList;
import java.util.Iterator;

public class TabPage extends TabView implements SelectionListener {
    protected ArrayList stacks;
    private ViewGroup contentView;
    /**
     * Holds the last param from onEvent, which selectPage replays to pages chosen later.
     */
    private RuntimeParam runtimeParam;
    private ButtonBar buttonBar;
    private ViewChangeListener changeListener;
    private int currentId;
    /**
     * Read once at init from the settings key weixin_share; only 10000 turns on the change
     * listener calls.
     */
    private int mode;

    public TabPage(final ConfigItem item, final ViewGroup container1) {
        super(item, container1);
        initViews();
    }

    /**
     * find out the page stack whose id last not greater than tabId.
     */
    private int findStackIndex(final TabView view) {
        // Walks the stacks from the top. For example, with stack ids [1,3,5] and tabId 4, stack 5
        // is stopped and removed, the page shown in 3 is paused, and a new stack 4 is pushed,
        // returning 0. With tabId 3, stack 5 is removed and the page's index inside stack 3 is
        // returned, after adding the page if it was missing.
        final int tabId = view.getConfigStyle();
        boolean stackNeeded = false;
        int selectedIndex = -1;
        for (int i = stacks.size() - 1; i >= 0; i--) {
            final PageStack stack = (PageStack) stacks.get(i);
            int id = stack.getId();
            if (id > tabId) {
                releaseStack((PageStack) stacks.remove(i));
                // Removing the bottom stack leaves nothing below it, so a new stack must be
                // created.
                if (i == 0) {
                    stackNeeded = true;
                    break;
                }
            } else {
                final TabView page = stack.getSelectedPage();
                // Only the selected page of the first stack kept is paused before the new page
                // shows.
                page.markPaused();
                if (id < tabId) {
                    stackNeeded = true;
                    break;
                } else if (id == tabId) {
                    final int pageId = view.getItemCount();
                    selectedIndex = stack.indexOfPageId(pageId);
                    if (selectedIndex == -1) {
                        stack.addPage(view);
                        selectedIndex = stack.getPageCount() - 1;
                    }
                    break;
                }
            }
        }

        if (stackNeeded) {
            final PageStack stack = new PageStack(this, view.getConfigStyle());
            stack.addPage(view);
            stacks.add(stack);
            selectedIndex = 0;
        }

        return selectedIndex;
    }

    private void releaseStack(final PageStack stack) {
        // Stops every page in the stack; the list of pages itself is left unchanged.
        final ArrayList pages = stack.getPages();
        for (Iterator iter = pages.iterator(); iter.hasNext(); ) {
            final TabView view = (TabView) iter.next();
            view.markStopped();
        }
    }

    private void initViews() {
        stacks = new ArrayList(3);
        buttonBar = (ButtonBar) container
                .findViewById(R.id.button_bar);
        buttonBar.setSelectedChangeListener(this);

        contentView = (ViewGroup) container
                .findViewById(R.id.content_view);

        // The button bar's current selection picks the first tab, which becomes the only stack.
        int index = buttonBar.getSelectedIndex();
        int pageId = buttonBar.getDataId(index);
        addTab(pageId);

        mode = ServiceFacade.getSettings().getInt("weixin_share", 0);
    }

    private TabView getCurrentPage() {
        TabView view = null;
        // The last stack is the top one; with no stacks the result is null.
        if (stacks != null && stacks.size() > 0) {
            final PageStack stack = (PageStack) stacks.get(stacks.size() - 1);
            view = stack.getSelectedPage();
        }
        return view;
    }

    private void refreshView() {
        final TabView tabView = getCurrentPage();
        View newView = tabView.getContainer();
        if (newView != null && contentView != null) {
            // The previous content is removed first so only one page view is shown; -1 and -1 mean
            // match parent in both directions.
            contentView.removeAllViews();
            contentView.addView(newView, new ViewGroup.LayoutParams(-1, -1));
        }
    }

    public ContainerPage getActiveContainer() {
        ContainerPage p = null;
        final TabView view = getCurrentPage();
        if (view instanceof ContainerPage) {
            p = (ContainerPage) view;
        }
        return p;
    }

    @Override
    public void onAction(final int action) {
        // do nothing here
    }

    public void setChangeListener(ViewChangeListener listener) {
        this.changeListener = listener;
    }

    @Override
    public void onEvent(final RuntimeParam param) {
        this.runtimeParam = param;
        // The button bar sees the param first, then only the current page. Other pages get it
        // later through the replay in selectPage.
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle l = (PageLifecycle) buttonBar;
            l.parseRuntimeParam(param);
        }

        final TabView page = getCurrentPage();
        page.onEvent(param);
    }


    public void addTab(final int tabId) {
        final TabView view = ServiceFacade.getItem(tabId);
        // Always pushes a new stack, even when one with the same id already exists.
        final PageStack stack = new PageStack(this, view.getConfigStyle());
        stack.addPage(view);
        stack.setSelectedIndex(0);
        stacks.add(stack);

        refreshView();
    }

    @Override
    public void onSelectedChange(final int oldIndex, final int newIndex) {

    }

    @Override
    public void onSelectedIdChange(final int dataId) {
        selectPage(dataId);
    }

    public void selectPage(final int tabId) {
        // A page already in any stack is reused, searching from the top stack down; otherwise a
        // new one comes from ServiceFacade.
        TabView view = findPage(tabId);
        if (view == null) {
            view = ServiceFacade.getItem(tabId);
        }

        int size = stacks.size();
        final PageStack stack = (PageStack) stacks.get(size - 1);
        final TabView oldView = stack.getSelectedPage();
        // When the requested page is already shown, only currentId and the listener call are
        // updated.
        if (oldView.getItemCount() != tabId) {
            int selectIndex = findStackIndex(view);
            if (selectIndex != -1) {
                size = stacks.size();
                // findStackIndex may have pushed or removed stacks, so the top is read again.
                PageStack selectedStack = (PageStack) stacks.get(size - 1);
                selectedStack.setSelectedIndex(selectIndex);

                // check whether there is un-handled param and send it to the
                // page
                if (runtimeParam != null) {
                    // Pages with ids 2682 and 2604 are not given the replayed param.
                    if (view.getItemCount() != 2682 && view.getItemCount() != 2604) {
                        view.onEvent(runtimeParam);
                    }
                }

                view.markReady();
                refreshView();
            }
        }

        currentId = tabId;
        // The listener is told only in mode 10000 with a button bar whose link menu id is 13096;
        // id 2810 sends false and any other id sends true.
        if (mode == 10000) {
            if (buttonBar.getLinkMenuId() == 13096 && changeListener != null) {
                if (currentId != 2810)
                    changeListener.onViewChange(false);
                else
                    changeListener.onViewChange(true);
            }
        }
    }

    /**
     * Back on another page than the first one shows the first one again, as its button does.
     * Returns false on the first page.
     */
    public boolean selectFirstPage() {
        if (buttonBar.getSelectedIndex() == 0) {
            return false;
        }
        buttonBar.getChildAt(0).performClick();
        return true;
    }

    public TabView findPage(final int pageId) {
        TabView page = null;
        // Searches from the top stack down and returns the first page with that id, or null.
        for (int i = stacks.size() - 1; i >= 0; i--) {
            final PageStack stack = (PageStack) stacks.get(i);
            int index = stack.indexOfPageId(pageId);
            if (index != -1) {
                page = stack.getPage(index);
                break;
            }
        }

        return page;
    }

    @Override
    public void markReady() {
        super.markReady();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle l = (PageLifecycle) buttonBar;
            l.onForeground();
        }

        final TabView page = getCurrentPage();
        page.markReady();
        // Here ids 1214, 2813 and 1277 send false and all others true. markPaused sends true for
        // these three ids and also for 0 and 2810.
        if (mode == 10000) {
            if (buttonBar.getLinkMenuId() == 13096 && changeListener != null) {
                if (currentId != 1214 && currentId != 2813 && currentId != 1277)
                    changeListener.onViewChange(true);
                else
                    changeListener.onViewChange(false);
            }
        }
    }

    @Override
    public void markPaused() {
        super.markPaused();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle l = (PageLifecycle) buttonBar;
            l.onBackground();
        }

        final TabView page = getCurrentPage();
        page.markPaused();
        if (mode == 10000) {
            if (buttonBar.getLinkMenuId() == 13096 && changeListener != null) {
                if (currentId == 0 || currentId == 2810 || currentId == 1214 || currentId == 2813 || currentId == 1277)
                    changeListener.onViewChange(true);
                else
                    changeListener.onViewChange(false);
            }

        }
    }

    @Override
    public void markStopped() {
        super.markStopped();
        if (buttonBar instanceof PageLifecycle) {
            PageLifecycle l = (PageLifecycle) buttonBar;
            l.onRemove();
        }

        int size = stacks.size();
        // Every page of every stack is stopped, top stack first; the stacks themselves are kept.
        for (int i = size - 1; i >= 0; i--) {
            PageStack stack = (PageStack) stacks.get(i);
            releaseStack(stack);
        }
    }


    @Override
    public void markDestroyed() {
        super.markDestroyed();

        // Only the page currently shown is destroyed.
        final TabView view = getCurrentPage();
        view.markDestroyed();
    }

}
