/*
 * Keeps a list of per-tab PageStackController objects with one current index. The list is built
 * from a type-3002 tab group, and the class routes events, runtime requests and back commands to
 * the current tab. Tab switches, tab resets and the tab list are not applied directly. Instead
 * they are posted to the host handler as messages with what 3, 17 and 4. Most methods index tabs
 * by currentIndex, so the tabs have to be filled through setTabInfo or reloadTabInfo before these
 * methods are used.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.AdView;

import java.util.ArrayList;
import java.util.List;

/*
 * 数据主页面页签翻页控制
 *
 */
public class TabPageManager extends PageHost{
    public TabPageManager(Activity hostActivity, Handler uiHandler) {
        super(hostActivity, uiHandler);
    }

    /**
     * 广告信息
     */
    private AdView adView;

    /** 开始默认的列表是0 */
    private int currentIndex = 0;

    /** tab页控制器列表 */
    protected List tabs = new ArrayList(5);

    /** 页签组属性描述 */
    public TabGroupInfo tabInfo;


    /**
     * 切换当前tab
     * @param index 当前tab index
     */
    public void switchTab(int index) {
        // Selecting the tab that is already current does nothing. Otherwise the outgoing tab drops
        // its top frame when needed and is paused, the host's onDestroy runs, and only then does
        // currentIndex move. The incoming tab is woken with a null event. index must lie within
        // tabs, as get throws otherwise.
        if(this.currentIndex!=index) {
            PageStackController tab = (PageStackController)this.tabs.get(this.currentIndex);
            tab.popTopFrameIfNeeded();
            tab.pauseAll();
            onDestroy();

            this.currentIndex = index;
            tab = (PageStackController)this.tabs.get(this.currentIndex);
            tab.handleEvent(null);
        }
    }

    /**
     * 更新tab状态
     * @param tabIndex
     * @param state 状态值
     */
    private void updateTabState(int tabIndex,int state){
        if(this.tabs != null){
            PageStackController pageStackController = (PageStackController) this.tabs.get(tabIndex);
            if(pageStackController != null){
                // The first argument tells the controller whether it is the tab now shown;
                // refreshTab passes state -3.
                pageStackController.resetStack(this.currentIndex == tabIndex,state);
            }
        }
    }

    private void requestTabSwitch(int tabIndex) {
        // No switch happens here. A message with what 3 and key toTabIndex is posted, and the host
        // handler acts on it later on its own looper.
        if(tabIndex!=this.currentIndex) {
            Message message = new Message();
            message.what = 3;
            Bundle bundle = new Bundle();
            bundle.putInt("toTabIndex", tabIndex);
            message.setData(bundle);
            handler.sendMessage(message);
        }
    }

    private void requestTabReset(int tabIndex){
        // A reset is posted as what 17 with key resetTabIndex, and only for a non-null controller
        // at tabIndex.
        PageStackController pageStackController = (PageStackController) this.tabs.get(tabIndex);
        if(pageStackController != null) {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("resetTabIndex",tabIndex);
            message.setData(bundle);
            message.what = 17;
            handler.sendMessage(message);
        }
    }

    private boolean isValidIndex(int index) {
        return tabs!=null && index>=0 && index<tabs.size();
    }


    private PageStackController getCurrentTab() {
        // Null when currentIndex is outside tabs, for example while the list is empty.
        return isValidIndex(currentIndex) ? (PageStackController)tabs.get(currentIndex) : null;
    }


    @Override
    public void initialize() {
        PageStackController tab = getCurrentTab();
        tab.pauseAll();
    }

    @Override
    public void onStateChange(int curState) {
        if (this.tabs != null) {
            // The tab whose current page id equals curState is the one reset.
            int tabIndex2 = findTabIndexById(curState);
            if (tabIndex2 != -1) {
                requestTabReset(tabIndex2);
            } else if (curState == 6628) {
                if (tabIndex2 != -1) {
                    requestTabReset(tabIndex2);
                }
            }
        }
    }

    public void sendToActiveTab(int pageId, String stockCode, String stockName) {
        PageStackController pageController = getActiveTab();
        // Pushes the page and its stock parameters onto the stack of the tab now shown.
        pageController.pushWithParams(pageId, stockCode, stockName);
    }

    /**
     * 设置页面点击监听
     *
     * @param listener
     */
    public void bindListener(TabViewListener listener) {
        // Controllers built later by setTabInfo do not get this listener, so it has to be bound
        // again after the tabs are rebuilt.
        if ((this.tabs != null) && (this.tabs.size() > 0)) {
            int size = this.tabs.size();
            for (int i = 0; i < size; i++) {
                PageStackController tab = (PageStackController)this.tabs.get(i);
                if (tab != null) {
                    tab.setCallback(listener);
                }
            }
        }
    }

    @Override
    public void handleRuntimeMessage(ShowFrameRequest request) {
        // A back event goes back in the current tab, as the back key does.
        if (request instanceof NavigateEvent && ((NavigateEvent) request).isBack()) {
            handleCommand(4);
            return;
        }
        int colorId = request.getType();
        // A tab index of -1 means the current tab. The group info may then map the type and index
        // to another tab, and a -1 result falls back to the current tab again. Example: a request
        // with tab -1, current tab 2 and a resolver result of -1 ends at tab 2.
        int selectedIndex=request.getTabIndex();
        if(selectedIndex == -1){
            selectedIndex = this.currentIndex;
        }
        selectedIndex = this.tabInfo.resolveTabIndex(colorId,selectedIndex);
        if(selectedIndex == -1){
            selectedIndex = this.currentIndex;
        }
        PageStackController activeTab = null;
        if(request != null) {
            // The frame's page manager sees every request with the resolved index before a tab is
            // chosen here.
            ModuleManager.getFrame().getPageManager().handleRuntimeMessage(request, selectedIndex);
        }
        // activeTab stays null for an index outside tabs or for a tab without a model, and then
        // the request gets no further handling in this method.
        if(selectedIndex >=0 && this.tabs!=null && selectedIndex <this.tabs.size()) {
            activeTab = (PageStackController)this.tabs.get(selectedIndex);
            if (activeTab == null || activeTab.getModel() == null) {
                activeTab = null;
            }
        }
        // A request for the current tab is handled at once (a page already on top is refreshed).
        // For another tab it is parked as pending and handled after the posted switch completes.
        if (activeTab != null && selectedIndex==this.currentIndex) {
            // When the tab does not handle the request itself, its page is refreshed at the
            // request's index.
            if (!activeTab.handleRequest(request)) {
                activeTab.refreshPage(true, request.getIndex());
            }
        } else if (activeTab != null) {
            // The tab being left drops its top frame before the switch is posted.
            PageStackController savedTab = (PageStackController) this.tabs.get(this.currentIndex);
            savedTab.popTopFrameIfNeeded();
            // A request aimed at another tab has to be an ActionRequest, as it is cast here.
            activeTab.setPendingRequest((ActionRequest) request);
            requestTabSwitch(selectedIndex);
        }
    }

    @Override
    public void handleEvent(PageEvent event) {
        // Forwards the event unchanged to the current tab.
        PageStackController tab = getCurrentTab();
        tab.handleEvent(event);
    }

    public void setTabInfo(TabGroupInfo tabGroupInfo) {
        this.tabInfo = tabGroupInfo;
        // tabInfo is stored even when no IoManager is available or the group type is not 3002; in
        // those cases the existing tabs are kept.
        IoManager ioManager = ModuleManager.getFrame().getIoManager();
        if(ioManager!=null && this.tabInfo!=null) {
            // One controller is built for each type-1019 child of a type-3002 group. Controllers
            // replace the existing list, and positions in tabs can differ from child
            // position i. Example: if only children 0 and 2 qualify, tabs[1] is built with 2.
            if(this.tabInfo.getType()==3002) {
                if(this.tabs!=null) {
                    this.tabs.clear();
                }
                int childNum = this.tabInfo.getItemCount();
                for(int i=0;i<childNum;i++) {
                    ComponentBase component = ioManager.getComponent(this.tabInfo,i);
                    if(component!=null) {
                        if(component.getType()==1019) {
                            ComponentDetailModel componentDetailInfo = (ComponentDetailModel) component;
                            PageStackController pageStackController = new PageStackController(i);
                            pageStackController.setModel(componentDetailInfo);
                            this.addTab(pageStackController);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns false and adds nothing when controller or tabs is null; a controller already in the
     * list can be added again.
     */
    public boolean addTab(PageStackController controller) {
        boolean result = false;
        if(controller!=null && this.tabs!=null) {
            this.tabs.add(controller);
            result=true;
        }
        return result;
    }

    /**
     * Returns the first tab whose current page id matches, or -1. Example: page ids 5, 7, 7 and
     * pageId 7 give 1.
     */
    public int findTabIndexById(int pageId) {
        int index = -1;
        if((this.tabs != null) && (this.tabs.size() > 0)) {
            int size = this.tabs.size();
            for (int i = 0; i < size; i++) {
                PageStackController tab = (PageStackController)this.tabs.get(i);
                if (tab.getCurrentPageId()==pageId) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }


    @Override
    public TabView getCurrentPage() {
        // Null when no active tab exists or the active tab has no top page.
        PageStackController tab = getActiveTab();
        TabView page = null;
        if(tab!=null) {
            TabView pageFrame = tab.getTopPage();
            if(pageFrame!=null) {
                page = pageFrame;
            }
        }
        return page;
    }

    public void refreshTab(int selectId){
        updateTabState(selectId,-3);
    }

    @Override
    public ContainerPage getCurrentContainer() {
        // Null when no active tab exists or the active tab has no top frame.
        PageStackController tab = getActiveTab();
        ContainerPage page = null;
        if(tab!=null) {
            ContainerPage frame = tab.getTopFrame();
            if(frame!=null) {
                page = frame;
            }
        }
        return page;
    }

    public void handleCommand(int command) {
        // Only command 4 acts, sending the current tab back one step; every other value is
        // ignored.
        switch (command) {
            case 4: {
                PageStackController tab = getCurrentTab();
                if (tab != null) {
                    tab.goBack(true);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onForeground() {
        // The current tab is marked paused first, then every other tab in index order. With three
        // tabs and current tab 1 the order is 1, 0, 2.
        if(this.tabs != null){
            ((PageStackController) this.tabs.get(this.currentIndex)).markPaused();
            int tabsSize = this.tabs.size();
            for(int i = 0;i< tabsSize;i++){
                if(i != this.currentIndex){
                    ((PageStackController) this.tabs.get(i)).markPaused();
                }
            }
        }

        // The ad view is destroyed whenever one is held.
        if ( adView != null )
        {
            adView.destroyAd();
        }
    }

    @Override
    public void onBackground(){
        this.getActiveTab().goBack(true);
    }

    /**
     * 重新装载页签信息, 然后发送Tab的目录
     */
    public void reloadTabInfo() {
        // Only a node that is a TabGroupInfo rebuilds the tabs. The tab list message is sent even
        // when nothing was reloaded.
        BaseManager baseManager = ModuleManager.getFrame();
        IoManager ioManager = baseManager.getIoManager();
        ConfigHolder configManager = baseManager.getDataManager();
        if (ioManager != null && configManager != null) {
            Category categoryInfo = configManager.getCategory();
            if(categoryInfo!=null) {
                Node nodeInfo = ioManager.getNode(categoryInfo.getId());
                if(nodeInfo instanceof TabGroupInfo) {
                    this.setTabInfo((TabGroupInfo)nodeInfo);
                }
            }
        }

        this.sendTabListMessage();
    }

    public PageStackController getActiveTab() {
        PageStackController tab = null;
        if((this.tabs != null) && (this.currentIndex >= 0) && (this.currentIndex < this.tabs.size())) {
            tab = (PageStackController)this.tabs.get(this.currentIndex);
        }
        return tab;
    }

    /**
     * 发送Tab的目录列表
     */
    public void sendTabListMessage() {
        Message tabMessage = new Message();
        // obj is null rather than an empty list when there are no tabs.
        tabMessage.obj = this.collectTabs();
        tabMessage.what = 4;
        this.handler.sendMessage(tabMessage);
    }

    public List collectTabs() {
        List result = null;
        // Gives one page info per tab in tab order, or null for an empty or null list.
        if(this.tabs!=null && this.tabs.size()!=0) {
            int count = this.tabs.size();
            result = new ArrayList(count);

            for(int i=0;i<count;i++) {
                PageStackController controller = (PageStackController)this.tabs.get(i);
                ComponentDetail componentInfo = controller.getPageInfo();
                result.add(componentInfo);
            }
        }
        return result;
    }

    /**
     * Sends the current tab a null event, the same step switchTab uses to wake a newly selected
     * tab.
     */
    public void clearActiveData() {
        ((PageStackController) tabs.get(this.currentIndex)).handleEvent(null);
    }
}
