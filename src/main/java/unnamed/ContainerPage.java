/*
 * Collects the PageLifecycle views nested in this page's container and sends lifecycle actions,
 * runtime parameters and state saving on to them. It also builds an options menu tree from the
 * configured menu id. The constructor collects the children, then sends them action 7, then loads
 * the menu, so the children exist before they get the finish-inflate call. markReady updates the
 * app-wide state in ServiceFacade, lets RequestChannel children request through action 6, and
 * passes on whether an earlier foreground happened. onEvent keeps the credentials from type 1 or
 * 21 parameters, and the title and subtitle getters read them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.Vector;

/// ContainerPage is the base container view that contains multiply views.
public class ContainerPage extends TabView {
    protected Credentials pageInfo;
    /**
     * Holds the collected children in depth-first order through the container; clearPages refills
     * it and every dispatch loop walks it by index.
     */
    private Vector childPages = new Vector();
    private MenuTree menu;
    /**
     * Stays false until the first markReady; markStopped and markDestroyed reset it to false.
     */
    private boolean hasForegrounded = false;

    /**
     * ContainerPage construct the menu items, after it has found out all the children
     */
    public ContainerPage(final ConfigItem param, final ViewGroup root) {
        super(param, root);

        // Must run before onAction(7); with an empty list no child would get onPageFinishInflate.
        clearPages();
        onAction(7);

        initMenu();
    }

    private void initMenu() {
        int menuId = 0;
        // A null config or a menu id of 0 leaves menu null, and getMenuItem and getMenuIterator
        // then return null.
        if (config != null) {
            menuId = config.getMenuId();
        }

        // push the menu item to MenuController
        if (menuId != 0) {
            final Category category = ServiceFacade.getCategory(menuId);
            menu = new MenuTree();
            menu.load(category);
        }
    }

    /**
     * find out the children that can handle event
     */
    private void collectPages(final ViewGroup parent) {
        // A root that is itself a PageLifecycle is taken alone and not searched. The same rule
        // holds inside the loop, so lifecycle views nested under another lifecycle view are never
        // collected.
        if (parent instanceof PageLifecycle) {
            childPages.add((PageLifecycle) parent);
        } else if (parent != null) {
            final int len = parent.getChildCount();
            for (int i = 0; i < len; i++) {
                final View child = parent.getChildAt(i);
                if (child instanceof PageLifecycle) {
                    final PageLifecycle pageView = (PageLifecycle) child;
                    childPages.add(pageView);
                } else if (child instanceof ViewGroup) {
                    // Only plain ViewGroups are searched further; leaf views that are not
                    // PageLifecycle are skipped.
                    collectPages((ViewGroup) child);
                }
            }
        }
    }

    /**
     * ContainerPage do the main job to handle lifecycle:
     * background, foreground, remove, lock, unlock, request, finish inflate, activity
     */
    @Override
    public void onAction(final int action) {
        // Field initializers run only after the TabView constructor returns, so a call that
        // reaches here during super(...) would see childPages as null.
        if (childPages != null) {

            final int size = childPages.size();
            for (int i = 0; i < size; i++) {
                final PageLifecycle view = (PageLifecycle) childPages.elementAt(i);
                // Codes 1 background, 2 foreground, 3 remove, 4 lock, 5 unlock, 7 finish inflate
                // and 9 activity; any other code does nothing in the switch.
                switch (action) {
                    case 2:
                        view.onForeground();
                        break;
                    case 1:
                        view.onBackground();
                        break;
                    case 4:
                        view.lock();
                        break;
                    case 5:
                        view.unlock();
                        break;
                    case 3:
                        view.onRemove();
                        break;
                    case 9:
                        view.onActivity();
                        break;
                    case 7:
                        view.onPageFinishInflate();
                        break;
                    default:
                        break;
                }

                // Action 6 is handled outside the switch and only reaches children that also
                // implement RequestChannel.
                if (action == 6 && view instanceof RequestChannel) {
                    final RequestChannel service = (RequestChannel) view;
                    service.request();
                }
            }
        }
    }

    /**
     * ContainerPage's onEvent method iterate through its children
     */
    @Override
    public void onEvent(final RuntimeParam param) {
        DebugLog.logSpeed(getItemCount(), -1, -1,
                2, "PAGE_DISPATCH_PARAM");
        final int type = param.getType();
        int size = childPages.size();
        // For types 1 and 21 the value is kept as this page's Credentials for getTitle2 and
        // getSubtitle; every child still receives the param.
        if (type == 1 || type == 21) {
            pageInfo = (Credentials) param.getValue();
        }
        for (int i = 0; i < size; i++) {
            final PageLifecycle service = (PageLifecycle) childPages.elementAt(i);
            service.parseRuntimeParam(param);
        }
    }

    public ServerRoute getMenuItem(final int id) {
        return menu != null ? menu.findItem(id) : null;
    }

    @Override
    public void markReady() {
        final int appState = getItemCount();
        DebugLog.logSpeed(appState, -1, -1, 4, "PAGE_FOREGROUND");
        super.markReady();

            final int preState = ServiceFacade.getAppState();
            // The previous state is sent as a command only when the config holder has the old page
            // and not the new one; moving between two pages it knows sends nothing.
            if (appState != preState) {
                ConfigHolder app = ModuleProvider.getFrame().getConfigHolder();
                if (app != null && app.containsPage(preState) && !app.containsPage(appState)) {
                    ServiceFacade.sendCommand(preState);
                }
            }
            ServiceFacade.setAppState(appState);
            // Children make their requests after the new app state is stored, so they see this
            // page as current.
            onAction(6);
            // This receives the flag from before the current call, so the first foreground after
            // construction or a stop reports false.
            ServiceFacade.setForeground(hasForegrounded);
            ServiceFacade.notifyViewChanged(appState);

            hasForegrounded = true;
            ServiceFacade.resumePendingRequest();

    }

    @Override
    public void markPaused() {
        DebugLog.logSpeed(getItemCount(), -1, -1,
                3, "PAGE_BACKGROUND");
        super.markPaused();
        ServiceFacade.disconnect();
    }

    @Override
    public void markStopped() {
        super.markStopped();
        ServiceFacade.disconnect();
        this.hasForegrounded = false;
    }

    @Override
    public void markDestroyed() {
        super.markDestroyed();
        this.hasForegrounded = false;
    }

    /**
     * this method will collect all the sub-pages into an array.
     */
    protected void clearPages() {
        childPages.clear();
        // Clearing first keeps repeated calls from adding the same child twice.
        collectPages(container);
    }


    /**
     * The page's frame id (the config id).
     */
    public int getFrameId() {
        return getItemCount();
    }

    public String getTitle2() {
        return this.pageInfo != null ? pageInfo.name : null;
    }

    public String getSubtitle() {
        return this.pageInfo != null ? pageInfo.code : null;
    }

    public Iterator getMenuIterator() {
        return menu != null ? menu.iterator() : null;
    }

    public void savePageStates() {
        final int size = childPages.size();
        for (int i = 0; i < size; i++) {
            final PageLifecycle view = (PageLifecycle) childPages.elementAt(i);
            // Only children that implement PageStateSavable are asked to save; the rest are
            // skipped.
            if (view instanceof PageStateSavable) {
                final PageStateSavable service = (PageStateSavable) view;
                service.savePageState();
            }
        }
    }

}
