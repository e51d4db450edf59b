/*
 * Keeps the pages of one host in an ArrayList used as a stack: element 0 is the root and the last
 * element is the page on top. Requests arrive through handleRequest, pushWithParams, handleEvent
 * and goBack. handleRequest either switches to a page already in the stack, popping what lies
 * above it, or builds a new page and pushes it. Most changes end in refreshPage, which hands the
 * top page to the TabViewListener, marks it ready and reports the nearest container's id to
 * ServiceFacade. setRootPage or setModel must run before the stack is used, and setCallback must
 * run before any refresh.
 */
package unnamed;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.evtanix.android.component.FirstPageQueue;
import com.evtanix.android.component.SouniuWebView;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;

/**
 * 页面栈容器
 * 描述：使用一个栈对象管理所有的页面切换。
 */
public class PageStackController implements IndexCallback,PageQueueFocusListener {

  /**
   * Set by setModel, and only when the component type is 1019.
   */
  protected ComponentDetailModel model;
  /**
   * Snapshot of the page ids in the stack, bottom first, taken by pauseAll.
   */
  protected int[] stackIds;
  /**
   * Built from the model; getCurrentPageId returns its id, or -1 while it is unset.
   */
  protected PageInfo pageInfo;
  /**
   * Null until setRootPage installs a root; methods that check for null return early, and the
   * others assume the stack exists.
   */
  ArrayList pageStack;

  private TabViewListener callback;
  /**
   * A single stored request, consumed once by handlePendingRequest.
   */
  private ActionRequest pendingRequest;

  /**
   * Id of the root page; resetStack compares the root against it to decide whether the root must
   * be replaced.
   */
  protected int currentPageId = 0;
  /**
   * Set by markPaused and not cleared here; while it is true, onIndexChanged ignores callbacks and
   * pauseAll does nothing.
   */
  protected boolean paused = false;
  /**
   * goBack compares this with TradePageController.defaultId, 4 and 0 to choose how Back behaves on
   * a single-page stack.
   */
  protected int rootType;


  /**
   * Back on a single root page whose id is listed here shows a toast; 2242 is redirected before
   * this check is reached.
   */
  public static int[] rootPageIds = { 2238, 2239,
      2240, 2241, 2242, 2248, 2249,
      2257, 2215,
      2217, 2224, 2226,
      2796
  };

  /**
   * Requests for these ids carry prepared credentials in pushWithParams, and tryHandleLogin tests
   * the top page against them.
   */
  public static int[] tabPageIds = {
      2214, 2216,
      2223, 2225, 2221

  };

  // {当前页面, 上一页面, 返回结果}
  public static int[][] navigationPairs = {
      {2794, 2201, 2},
      {2246, 2203, 2},
      {2247, 2204, 2},
      {2793, 2221, 2},
  };


  public PageStackController(int rootType) { this.rootType = rootType; }



  /**
   * 根据前后2个页面在 navigationPairs 中查找对应值。
   * @param current
   * @param previous
   * @return 找不到时为 -1
   */
  private int getNavigationPairCode(TabView current, TabView previous) {
    // Each code comes from the page itself for a ContainerPage, or from its current container for
    // a FlipperPage; other kinds keep -1. Rows whose length is not 3 are skipped. For example,
    // current 2246 over previous 2203 gives 2, which goBack passes to popPage as the refresh
    // index.
    int result = -1;
    if (current == null || previous == null) {
      return result;
    }

    int currentCode = -1;
    int parentCode  = -1;
    int totalPages  = navigationPairs.length;

    // （1）页面currentCode值
    if (current instanceof ContainerPage) {
	    currentCode = current.getItemCount();
    } else if (current instanceof FlipperPage) {
      currentCode = ((FlipperPage) current).getCurrentContainer().getItemCount();
    }

    // （2）页面parentCode值
    if (previous instanceof ContainerPage) {
	    parentCode = previous.getItemCount();
    } else if (previous instanceof FlipperPage) {
      parentCode = ((FlipperPage) previous).getCurrentContainer().getItemCount();
    }

    // （3）搜索navigationPairs内容
    for (int i = 0; i < totalPages; i++) {
      if (navigationPairs[i].length == 3) {
	      if (currentCode == navigationPairs[i][0] && parentCode == navigationPairs[i][1]) {
		      result = navigationPairs[i][2];
		      break;
	      }
      }
    } // end for
    return result;
  }//end

  // 删除栈顶的页面
  private void popPage(int aIndex, boolean refresh) {
    // The root is never popped; on a one-page stack this does nothing, not even a refresh.
    if (pageStack.size() > 1) {
      TabView top = ((TabView) pageStack.remove(pageStack.size() - 1));
      pausePage(top);
      destroyPage(top);
      // 执行页面切换。
      refreshPage(refresh, aIndex);
    }
  }//end

  private boolean popToPage(TabView item, int aIndex, boolean refresh) {
    // Finds the topmost occurrence of item by identity, removes every page above it (dismissing
    // dialogs), then refreshes. The flag passed on is true when a refresh was asked for or a
    // non-dialog page was removed. The method returns true whenever item was found.
    boolean result = false;
    if (item == null || pageStack == null) {
      return result;
    }
    int size = pageStack.size();
    boolean dialogOnly;
    int pos = -1;

    // （1）pos:起始点（右=>左）
    for (int i = size - 1; i >= 0; i--) {
      if (pageStack.get(i) == item) {
        pos = i;
        break;
      }
    }
    if (pos < 0) {
      return result;
    }//end if

    /**
     * 2.删除pos之上的页面
     *   dialogOnly:是否只删除了弹窗TabView.
     */
    dialogOnly = true;
    for (int i = size - 1; i > pos; i--) {
      // Removed pages are stopped here without being paused first, unlike in popPage.
      TabView temp = (TabView) pageStack.remove(i);
      if (temp instanceof CustomDialog){
        ((CustomDialog) temp).dismiss();
      } else {
	      dialogOnly = false;
      }
      destroyPage(temp);
    }

    // 3. 刷新界面
	  if (refresh || !dialogOnly) {
      result = true;
    }
    refreshPage(result, aIndex);
    return true;
  }//end


  /**
   * 创建page.
   */
  private TabView createPage(int code) {
	  // A null result makes openPageFromRequest fall back to ServiceFacade.getItem.
	  TabView page = TradeModuleManager.getInstance().getTypeForCode(getCurrentPageId(), code);
    return page;
  }// end

  private TabView openPageFromRequest(ShowFrameRequest request) {
    // A page from createPage is treated as a FlipperPage: it is marked destroyed and switched to
    // the sub-page for the request's id, with the request passed along. Otherwise the page comes
    // from ServiceFacade and receives the request's runtime param as an event. Any page found is
    // bound, so its dialog or flipper callbacks reach this controller.
    int pageId = request.getPageId();
    TabView page = createPage(pageId);
    if (page != null) {
	    page.markDestroyed();
      FlipperPage fp = (FlipperPage) page;
      fp.onPageChange(fp.indexOfPage(pageId), request);
    } else {
      page = ServiceFacade.getItem(pageId);
      RuntimeParam param = request.getRuntimeParam();
      if ( page != null && param != null ) {
        page.onEvent( param );
      }
    }
    if ( page != null ) {
      bindNavigator( page );
    }// end if
    return page;
  }

  /**
   * 以当前页面的参数跳转到事件指定的页面。
   *
   * @param event
   */
  private void handleNavigationEvent(PageEvent event) {
    // The target page is opened with the current container's title2 as stock and its subtitle as
    // market; both stay null when no container is on top.
    String contextData = null;
    String label = null;
    ContainerPage container = getCurrentFrame();
    if ( container != null ) {
	    label = container.getTitle2();
	    contextData = container.getSubtitle();
    }

    pushWithParams(event.getPageId(), label, contextData);
  }

  /**
   * 添加页面
   */
  private boolean pushPage(TabView page, int aIndex, boolean overTop) {
    // The old top is paused before the new page lands. With overTop false, pages of equal or
    // higher priority are first removed from the top down. For example, pushing a level-2 page
    // onto [root 0, A 2, B 3] leaves [root, page].
    boolean result = false;
    if (page == null || pageStack == null) {
      return result;
    }
    if (pageStack.size() > 0) {
		  // 暂停栈顶页面
      pausePage((TabView) pageStack.get(pageStack.size() - 1));
    }

    // 按照页面的level高低进行移除
    if (!overTop) {
	  removePagesAbove(page);
    }
    // 栈顶添加page
    pageStack.add(page);
    refreshPage(true, aIndex);
    result = true;
    return result;
  }

  /**
   * 清理本级或其上的页面，避免重复叠加
   */
  private void removePagesAbove(TabView page) {
    // Stops at the first page whose priority is lower than the new page's. A priority-0 page
    // pushed over a priority-0 root therefore removes the root as well, leaving only the new page.
    int order = getPagePriority(page);
    TabView tmp = null;
    for (int i = pageStack.size() - 1; i >= 0; i--) {
      tmp = (TabView) pageStack.get(i);
      // 遇到级别更低的页面即停止
      if (getPagePriority(tmp) < order) {
      	break;
      }
      // 删除dialog
      if (tmp instanceof CustomDialog) {
        ((CustomDialog) tmp).dismiss();
      }
      tmp = (TabView) pageStack.remove(i);
      destroyPage(tmp);
    }
  }

  /**
   * 是否为根页面
   * @param pageId
   * @return
   */
  private boolean isRootPageId(int pageId) {
    boolean result = false;

    int length = rootPageIds.length;
    for (int i = 0; i < length; i++) {
      if (pageId == rootPageIds[i]) {
        result = true;
        break;
      }// end if
    }// end for.
    return result;
  }//end

  /**
   * 获取页面优先级
   */
  private int getPagePriority(TabView page) {
    int priority = 0;
    if (page != null) {
      // The page's config style serves as its level; a null page counts as 0.
      priority = page.getConfigStyle();
    }
    return priority;
  }

  /**
   * 是否为 tabPageIds 中的页面
   */
  private boolean isTabPageId(int pageId) {
    boolean result = false;

    int length = tabPageIds.length;
    for (int i = 0; i < length; i++) {
      if (pageId == tabPageIds[i]) {
        result = true;
        break;
      } // end if
    }// end for
    return result;
  }


  /**
   * 暂停页面
   */
  private void pausePage(TabView page) {
    page.markPaused();
  }

  /**
   * 停止页面
   */
  private void destroyPage(TabView page) {
    page.markStopped();
  }

  /**
   * 绑定页面
   */
  private void bindNavigator(TabView cindex) {
    // Dialogs report index changes to onIndexChanged, and flippers report focus changes to
    // pageQueueFocusPageChange.
    if (cindex instanceof CustomDialog) {
	    ((CustomDialog) cindex).setCallback(this);
    } else if (cindex instanceof FlipperPage) {
	    ((FlipperPage) cindex).addListener(this);
    }

  }

  /**
   * 首页
   */
  private void goToHomePage() {
    // Sends a ShowFrameRequest instead of editing the stack: 2792 when sp is one of the three
    // listed carrier names, otherwise 2797 when qsid is "73" and 2790 in every other case.
    DeviceInfoProvider cpi = new DeviceInfoProvider(ModuleManager.getFrame().getRuntime().getContext());
    String sp     = cpi.getConfigValue("sp");
    String qsid   = cpi.getConfigValue("qsid");
    ShowFrameRequest requestMessage2;
    if (sp != null && !"".equals(sp) && ("ChinaMobile".equals(sp)
	    || "ChinaTelecom".equals(sp) || "ChinaUnicom".equals(sp))) {
      requestMessage2 = new ShowFrameRequest(1, 2792);
      ServiceFacade.sendRequestMessage(requestMessage2);
    } else {
      requestMessage2 = "73".equals(qsid) ? new ShowFrameRequest(1, 2797)
          : new ShowFrameRequest(1, 2790);
      ServiceFacade.sendRequestMessage(requestMessage2);
    }
  }

	/**
	 * 栈顶为 tabPageIds 中的页面、下一层为 2247 或 2204 时，
	 * 带上暂存的账户信息跳转到 2221。
	 * 返回值：是否已发出跳转请求
	 */
	private boolean tryHandleLogin() {
		// Needs at least two pages; goBack calls it only when the stack holds more than one. When
		// the top id is in tabPageIds and the page below is 2247 or 2204, the application's stored
		// Credentials go out with a request for 2221 and are then cleared. Without stored
		// credentials nothing is sent, and false lets goBack pop normally.
		int stackSize = pageStack.size();
		TabView last = (TabView) pageStack.get(stackSize - 1);
		TabView preLast = (TabView) pageStack.get(stackSize - 2);
		int nextCode = -1;
		int prevCode = -1;
		if (last instanceof FlipperPage) {
			FlipperPage flipper = (FlipperPage) last;
			nextCode = flipper.getCurrentContainer().getItemCount();
		} else if (last instanceof ContainerPage) {
			nextCode = ((ContainerPage) last).getItemCount();
		}
		if (preLast instanceof FlipperPage) {
			FlipperPage flipper = (FlipperPage) preLast;
			prevCode = flipper.getCurrentContainer().getItemCount();
		} else if (preLast instanceof ContainerPage) {
			prevCode = ((ContainerPage) preLast).getItemCount();
		}
		if (isTabPageId(nextCode)
				&& (prevCode == 2247 || prevCode == 2204)) {
			ShowFrameRequest requestMessage2 = new ShowFrameRequest(
					1, 2221);
			Context context = ModuleManager.getFrame()
					.getRuntime().getContext();
			Credentials backupStock = ((HexinApplication) (context
					.getApplicationContext())).getBackupStock();
			if (backupStock != null) {
				RequestParam requestParam = new RequestParam(
						1, backupStock);
				requestParam.prepare();
				requestMessage2.setRequestParam(requestParam);
				ServiceFacade.sendRequestMessage(requestMessage2);
				((HexinApplication) (context.getApplicationContext()))
						.setBackupStock(null);
			    return true;
            }
		}
		return false;
	}

  /**
   * 栈顶页面的页面容器
   */
  private ContainerPage getCurrentFrame() {
    // Only the top page is checked, unlike findTopFrame; a TabPage yields its active container.
    TabView top = getTopPage();
    ContainerPage container = null;
    if (top instanceof ContainerPage) {
      container = (ContainerPage) top;
    } else if (top instanceof FlipperPage) {
      container = ((FlipperPage) top).getCurrentContainer();
    } else if (top instanceof TabPage) {
      container = ((TabPage) top).getActiveContainer();
    }
    return container;
  }

  /**
   * 处理暂存的请求
   */
  private void handlePendingRequest() {
    // The stored request is dropped after one attempt. When it is not replayed, or there is none,
    // the top page is simply refreshed. A replayed request that handleRequest reports as not
    // handled is refreshed at its own index.
    boolean handled = false;
    if (pendingRequest != null) {
      int code = pendingRequest.getCode();
      // Only these three codes are replayed, and the pending request is cast to ShowFrameRequest.
      if (code == 7501 || code == 7510 || code == 7531) {
        ShowFrameRequest requestMessage2 = (ShowFrameRequest) pendingRequest;
        if (!handleRequest(requestMessage2)) {
          refreshPage(true, requestMessage2.getIndex());
        }
        handled = true;
      }
      pendingRequest = null;
    }
    if (!handled) {
      refreshPage(true, -1);
    }
  }

  /**
   * 跳转到最近一个页面容器的页面
   */
  private void updateTitle() {
    ContainerPage container = findTopFrame();
    if ( container != null ) {
	    // The jump reports the id of the nearest container found from the top; when none is found,
	    // nothing is sent.
	    ServiceFacade.jumpToPage( container.getItemCount() );
    }
  }

  /**
   * 找到最近的一页container
   */
  private ContainerPage findTopFrame() {
    ContainerPage container = null;
	  TabView page = null;

    // Scans downward from the top, so pages that are neither containers nor flippers are passed
    // over in favour of those beneath them.
    int cnt = pageStack.size();
    for (int i = cnt - 1; i >= 0; i--) {
	    page = (TabView) pageStack.get(i);
      if (page instanceof ContainerPage) {
	      container = (ContainerPage) page;
        break;
      }
      else if (page instanceof FlipperPage) {
        container = ((FlipperPage) page).getCurrentContainer();
        break;
      }
    }// end for
    return container;
  }

  /**
   * 由pageStack取出最上面的那个page.
   */
  public TabView getTopPage() {
    TabView page = null;
    // Null for an unset or empty stack.
    if (pageStack != null && pageStack.size() > 0) {
      int stackSize = pageStack.size();
	    page = (TabView) pageStack.get(stackSize - 1);
    }
    return page;
  }


  /**
   * 弹窗回调接口
   *
   * @param index
   */
  @Override
  public void onIndexChanged( int index ) {
    // The root is never popped here. The top is popped only when it is a CustomDialog whose id
    // matches the reported index, so callbacks from dialogs that are no longer on top are ignored.
    if ( paused || pageStack.size() <= 1 ) {
      return;
    }

	  // 取得最上面的页面。
    TabView top = (TabView) pageStack.get(pageStack.size() - 1);
    // 最上层为对应的dialog时，pop
    if ( ( top instanceof CustomDialog ) && ( top.getItemCount() == index ) ) {
	    popPage( -1, false );
    }
  }


  public void pushWithParams(int pageId, String stock, String market) {
    ShowFrameRequest requestMessage2;
    RequestParam param = null;
    // Chooses the final page id and parameters from the kind of page on top. Over a flipper, a
    // tab-page id gets prepared credentials, an id the flipper holds gets unprepared ones, and an
    // unknown id is replaced by the flipper's current page. Over a container, its own id or a
    // tab-page id carries credentials, and any other id falls back to the container's own.
    // Credentials are built only when stock or market is non-null.
    TabView top = getTopPage();
    if ( top instanceof FlipperPage) {
	    // 情况1：从Flipper页面切换
	    if (isTabPageId(pageId)) {
        if (stock != null || market != null) {
          param = new RequestParam(1, new Credentials(market, stock));
          param.prepare();
        }
      } else {
        FlipperPage flipper = (FlipperPage) top;
        int idx = flipper.indexOfPage(pageId);
        if (idx == -1) { // 该pageId不在Flipper中：停留在当前页面
          pageId = ( (FlipperPage) top ).getCurrentContainer().getItemCount();
        } else {
          if (stock != null || market != null) {
            param = new RequestParam(1, new Credentials(market, stock));
          }
        }
        flipper.onScreenChange(pageId);
      }
    } else if (top instanceof ContainerPage) {
	    // 情况2：从ContainerPage页面切换
      if (top.getItemCount() == pageId) {
	      // [A] pageId值相等
        if (stock != null || market != null) {
          param = new RequestParam(1, new Credentials(market, stock));
        }
      } else if (isTabPageId(pageId)) {
        if (stock != null || market != null) {
          param = new RequestParam(1, new Credentials(market, stock));
          param.prepare();
        }
      } else {
	      // [C] 默认停留在ContainerPage自己本身的页面上
        pageId = top.getItemCount();
      }
    }

    // 创建request
    requestMessage2 = new ShowFrameRequest(23, pageId);
    requestMessage2.setRequestParam(param);
    if ( !handleRequest( requestMessage2 ) ) {
      refreshPage( true, requestMessage2.getIndex() );
    }
  }

  /**
   * 设置根容器
   */
  public void setRootPage(TabView page) {
    // A null page leaves the existing stack as it was; otherwise the stack restarts with this page
    // as its only element.
    if (page != null) {
      currentPageId = page.getItemCount();
      pageStack = new ArrayList();
      pageStack.add(page);
    }
  }

  /**
   * 显示页面
   */
  public void showPage(TabView page, int aIndex) {
    // Dialogs go to onTabSelected, and other pages to onTabChanged with the index.
    if (page instanceof CustomDialog) {
	    callback.onTabSelected( page );
    } else {
      callback.onTabChanged(page, aIndex);
    }
  }

  /**
   * 设置回调类
   */
  public void setCallback(TabViewListener callback) {
    ( this ).callback = callback;
  }

  public void setPendingRequest(ActionRequest pendingRequest) {
    ( this).pendingRequest = pendingRequest;
  }

  /**
   * 处理页面事件；无事件时处理暂存的请求
   */
	public void handleEvent(PageEvent event) {
		if (event != null) {
			handleNavigationEvent(event);
		} else {
			handlePendingRequest();
		}
	}

  public void setModel(ComponentBase model) {
    // Only models of type 1019 are accepted. The root page comes from ServiceFacade by the model's
    // status code; if that page is null, a message is printed and the stack is left unchanged.
    // When the model also names a page code and primary text, that page is opened over the root,
    // with the text as stock and the label as market.
    if (null == model || model.getType() != 1019) {
	    return;
    }
    this.model = (ComponentDetailModel) model;
    createPageInfo(this.model.getName(), this.model.getMessage(), this.model.getStatusCode());
    TabView cIndex = ServiceFacade.getItem(this.model.getStatusCode());
    bindNavigator(cIndex);
    if ( null != cIndex ) {
	    setRootPage( cIndex );
    } else {
	    System.out.println( "CEQNavigationController setModel occor an error !!" );
    }
    String caption = this.model.getPrimaryText();
    if (this.model.getPageCode() != null && caption != null) {
	    pushWithParams(this.model.getPageCode(), caption, model.getLabel());
    }
  }

  /**
   * 处理后退键
   */
  public void goBack(boolean removeFlag) {
    // The branches are tried in order: a single root page of the default root type, then a single
    // page 2690 of root type 4, then a deeper stack, and finally the removeFlag fallbacks. With
    // removeFlag false, as from onBackground, a single page outside the first two cases is left
    // alone.
    int stackSize = pageStack.size();
    // （1）根页面处理
    if (stackSize == 1 && rootType == TradePageController.defaultId) {
      TabView top = ((TabView) pageStack.get(stackSize - 1));
	    // Page 2242 is redirected to 2241 and 2795 to 2249; any other listed root id only shows a
	    // toast.
	    if (top.getItemCount() == 2242) {
	      ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2241));
      } else if (top.getItemCount() == 2795) {
	      ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2249));
      } else if (isRootPageId( top.getItemCount()) ) {
        Context context = ModuleManager.getFrame().getRuntime().getContext();
	      CustomToast.makeText(context, context.getResources().getString(2131296961),
	          2000, 1).show();
      }
    } else if (stackSize == 1 && rootType == 4
	      && ( (TabView) pageStack.get(stackSize - 1) ).getItemCount() == 2690) {
	    // （2）网页页面：能回退则回退
      FlipperPage fPage = (FlipperPage) ((TabView) pageStack.get(stackSize - 1));
      // The web view steps back through its own history while it can; after that, the home page is
      // requested.
      ContainerPage container = fPage.getCurrentContainer();
      View tab = container.getContainer();
      if (tab instanceof SouniuWebView) {
        SouniuWebView souniuWeb = (SouniuWebView) tab;
        if (souniuWeb.canGoback()) {
	        souniuWeb.goback();
        } else {
	        goToHomePage();
        }
      } else {
	      goToHomePage();
      }
    }
    // （3）other page .
    else if (stackSize > 1) {
      TabView top = (TabView) pageStack.get(stackSize - 1);
      if (!tryHandleLogin()) {
        if (top instanceof CustomDialog) {
	        ( (CustomDialog) top ).dismiss();
        } else {
          // Pops the top page; the pair code of the top and the page beneath it becomes the
          // refresh index, or -1 when the pair is not listed.
          popPage(getNavigationPairCode(top, (TabView) pageStack.get(stackSize - 2)), true);
        }
      }
    } else if (removeFlag) {
      // A home page 2790 whose container is a FirstPageQueue away from its first page returns to
      // that first page and stops there.
      if (stackSize == 1 && rootType == 0
	        && ((TabView) pageStack.get(stackSize - 1)).getItemCount() == 2790) {
        TabView currentPage = ( (TabView) pageStack.get(stackSize - 1) );
        if (currentPage.getContainer() instanceof FirstPageQueue) {
	        FirstPageQueue pages = (FirstPageQueue) currentPage.getContainer();
          if (pages.isNotFirstPage()){
	          pages.goToFirstPage();
		      return;
	        }
        }// end if
      }
      // A tab page (the trading home) on another of its pages goes back to its first page.
      if (stackSize == 1 && pageStack.get(0) instanceof TabPage
          && ((TabPage) pageStack.get(0)).selectFirstPage()) {
        return;
      }

      // Local copy taken from pageInfo. Any id other than 6629 requests the home page. On 6629, an
      // empty stack shows a toast; otherwise page 2281 is opened unless it is already on top.
      int currentPageId = getCurrentPageId();
      int networkUnavailable = 6629;
      if (currentPageId != networkUnavailable) {
        goToHomePage();
      } else {
      	if(stackSize == 0) {
          try {
            Log.e( "PageStackController", "PageStackController  back error stackSize == 0" );
	          CustomToast.makeText(ServiceFacade.getPageContext().getActivity(),
	              ServiceFacade.getPageContext().getActivity().getResources().getString(2131297041),
	              2000, 0).show();
          } catch (Exception e){
          	e.printStackTrace();
          }

      	} else {
          TabView top = (TabView) pageStack.get(stackSize - 1);
          if (top.getItemCount() != 2281) {
	          handleRequest(new ShowFrameRequest(1, 2281));
          }// end if
      	}// end else
      }// end else
    }// end else
  }//end [key]-back.


  /**
   * 刷新page
   */
  public void refreshPage(boolean mark, int aIndex) {
    // Shows the top page through the callback, marks it ready, then reports the nearest
    // container's id.
    TabView page = getTopPage();
    showPage(page, aIndex);
    onPageShown(page);
    updateTitle();
  }


	/**
	 * 处理请求：栈中已有对应页面时切换到该页面，否则创建并压栈。
	 */
	public boolean handleRequest(ShowFrameRequest requestMessage2) {
		if (pageStack == null) {
			return false;
		}
		boolean find = false;
		int flipperIndex = -1;
		int pageIndex = -1;
		int pageId = requestMessage2.getPageId();
		int stackSize = pageStack.size();
		// Searches bottom-up for the first page matching the requested id. A flipper matches when
		// it holds the id among its pages; the other listed kinds match when their own id equals
		// it. A silent request skips the switch and goes on to create a new page.
		for (int i = 0; i < stackSize; i++) {
			TabView cid = ((TabView) pageStack.get(i));
			if (cid instanceof FlipperPage) {
				flipperIndex = ((FlipperPage) cid).indexOfPage(pageId);
				if (flipperIndex >= 0) {
					pageIndex = i;
					find = true;
					break;
				}
			} else if ((cid instanceof ContainerPage) || (cid instanceof CustomDialog) || (cid instanceof TabPage)) {
				if (cid.getItemCount() == pageId) {
					find = true;
					pageIndex = i;
					flipperIndex = -1;
					break;
				}
			}
		}
		if (find && !requestMessage2.isSilent()) {
			// 获取所对应页面
			TabView destroyPage = ((TabView) pageStack.get(pageIndex));
			// Compares ids, not identities, to decide whether the matched page is the top one.
			boolean isTop = (getTopPage().getItemCount() == (destroyPage)
					.getItemCount());
			// The matched page receives the request: a flipper switches to the sub-page, while
			// containers, dialogs and tab pages get the runtime param when there is one.
			if (flipperIndex != -1) {
				destroyPage.markDestroyed();
				((FlipperPage) destroyPage).onPageChange(flipperIndex,
						requestMessage2);
			} else if (destroyPage instanceof ContainerPage
					|| destroyPage instanceof CustomDialog) {
				ContainerPage containerPage = (ContainerPage) destroyPage;
				RuntimeParam runtimeParam = requestMessage2.getRuntimeParam();
				if (runtimeParam != null) {
					containerPage.onEvent(runtimeParam);
				}
			} else if ((destroyPage instanceof TabPage)) {
				RuntimeParam runtimeParam = requestMessage2.getRuntimeParam();
				if (runtimeParam != null) {
					((TabPage) destroyPage).onEvent(runtimeParam);
				}
			}

			// Returning false means nothing was popped, so callers refresh at the request index
			// themselves.
			if (!isTop) {
				// 回退到该页面
				popToPage(destroyPage, requestMessage2.getIndex(), true);
				return true;
			}
			return false;
		}

		// 创建一个页面
		TabView page = openPageFromRequest(requestMessage2);
		if (page != null) {
			// A RequestMessage (the trading home on one of its pages with a stock, as the stock page's
			// menu asks for it) opens over the page on top: by its level (0) it would drop every page
			// of the tab, its first page too.
			pushPage(page, requestMessage2.getIndex(), requestMessage2 instanceof RequestMessage);
		}
		// Also true when no page could be created, so callers skip their own refresh.
		return true;
	}


	protected boolean createPageInfo(String title, String subTitle, int pageId) {
		pageInfo = new PageInfo(title, subTitle, pageId);
		return true;
	}

	public ComponentBase getModel() {
		return model;
	}

	protected void onPageShown(TabView page) {
		page.markReady();
	}

	public void resetStack(boolean refresh, int rootId) {
		boolean modified = false;
		int stackSize = pageStack.size();
		if (stackSize > 0) {
			TabView cindex;
			// Every page above the root is removed and stopped.
			for (int i = stackSize - 1; i > 0; i--) {
				cindex = (TabView) pageStack.remove(i);
				destroyPage(cindex);
				modified = true;
			}
			// rootId -3 keeps the root whatever it is, 0 keeps currentPageId as the wanted root,
			// and any other value becomes the new currentPageId. A root with a different id is
			// replaced by a fresh page from ServiceFacade. For example, resetStack(true, 0) on a
			// one-page stack whose root already matches changes nothing and skips the refresh.
			if (rootId != -3) {
				cindex = (TabView) pageStack.get(0);
				currentPageId = (rootId == 0 ? currentPageId : rootId);
				if (cindex.getItemCount() != currentPageId) {
					cindex = (TabView) pageStack.remove(0);
					destroyPage(cindex);
					cindex = ServiceFacade.getItem(currentPageId);
					bindNavigator(cindex);
					pageStack.add(cindex);
					if (cindex instanceof FlipperPage) {
						((FlipperPage) cindex).addListener(this);
					}
					modified = true;
				}
			}
		}// end if
		if (refresh && modified) {
			refreshPage(true, -1);
		}
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public int getCurrentPageId() {
		return pageInfo != null ? pageInfo.getId() : -1;
	}

	public ContainerPage getTopFrame() {
		TabView top = getTopPage();
		ContainerPage container = null;
		if (top instanceof FlipperPage) {
			container = ((FlipperPage) top).getCurrentContainer();
		} else if (top instanceof ContainerPage) {
			container = (ContainerPage) top;
		} else if (top instanceof TabPage) {
			container = ((TabPage) top).getActiveContainer();
		}
		return container;
	}

	public void pauseAll() {
		// Only the top page needs pausing here, because pushPage pauses each page as it is
		// covered; the ids are recorded at the same moment.
		if (!paused) {
			TabView top = getTopPage();
			pausePage(top);
			stackIds = getStackIds();
		}
	}

	public void markPaused() {
		paused = true;
	}

	public int getStackSize() {
		return pageStack.size();
	}

	public int[] getStackIds() {
		int size = getStackSize();
		int ids[] = new int[size];
		TabView cindex;
		for (int i = 0; i < size; i++) {
			cindex = (TabView) pageStack.get(i);
			ids[i] = cindex.getItemCount();
		}
		return ids;
	}

	public void popTopFrameIfNeeded() {
		TabView top = getTopPage();
		// Removes and dismisses the top only when it is a dialog, without refreshing.
		if (top instanceof CustomDialog) {
			( (CustomDialog) (TabView) pageStack.remove(pageStack.size() - 1) ).dismiss();
		}
	}

	public void resumeAll() {
		TabView cindex = null;
		for (int i = pageStack.size() - 1; i >= 0; i--) {
			cindex = ( (TabView) pageStack.get(i) );
			cindex.markStopped();
		}
	}

	@Override
	public void pageQueueFocusPageChange( int pageId, int increment, int wParam ) {
		TabView topPage = getTopPage();
		// Flipper focus changes update the reported container only when they come from the page on
		// top.
		if ( topPage.getItemCount() == pageId ) {
			updateTitle();
		}
	}


}
