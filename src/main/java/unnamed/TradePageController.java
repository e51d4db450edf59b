/*
 * PageHost that hands its page stack to a single PageStackController created with defaultId as its
 * root type. openPage installs the page for pageType as the root and refreshes it. Runtime
 * requests go to handleRequest and are then dispatched on the frame's MessageBus. Going to the
 * background runs the stack's back handling.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

// 以单栈方式管理页面切换的容器入口
public class TradePageController extends PageHost {

 private int pageType = -1;
 private int savedIndex = -1;
 /**
  * The controller's stack stays null until openPage installs a root; until then handleRequest
  * returns early without acting.
  */
 private PageStackController navigator = new PageStackController( defaultId );

 public TradePageController( Activity activity, Handler handler, int type,String index ) {
  super( activity, handler );
  this.pageType = type;
 }

 @Override
 public void initialize(){ }


 // 设置页面切换回调
 public void setCallback(TabViewListener listener) {
  navigator.setCallback(listener);
 }

 @Override
 public void handleRuntimeMessage(ShowFrameRequest request) {
  navigator.handleRequest(request);
  if (request != null) {
   MessageBus e = ModuleManager.getFrame().getMessageBus();
   e.dispatch( request, -1 );
  }// end if
 }

 // 以 pageType 对应的页面作为根页面打开
 public void openPage( RuntimeParam param ) {
  TabView tab = ServiceFacade.getItem(pageType);
  if ( param != null && tab != null ) {
   ( tab ).onEvent( param );
  }
  // A null tab leaves the previous stack in place before the refresh.
  navigator.setRootPage(tab);
  navigator.refreshPage(true, -1);
 }

 @Override
 public void handleEvent(PageEvent pe){ }

 @Override
 public void postMessage(ShowFrameRequest request) {
  // When OrientationManager pairs the requested page with another, the request is retargeted
  // before posting; 0 means no pair.
  int pairCode = OrientationManager.getPairedPage(request.getPageId(), 0);
  if ( pairCode != 0 ) {
   request.setTargetId(pairCode);
  }
  super.postMessage( request );
 }

 @Override
 public TabView getCurrentPage() {
  return this.navigator.getTopPage();
 }

 @Override
 public ContainerPage getCurrentContainer(){
  return navigator.getTopFrame();
 }

 @Override
 public void onForeground(){ }

 // 回退
 @Override
 public void onBackground() {
  // Runs goBack with removeFlag false, so the home-page and fallback paths for a single page are
  // not taken.
  navigator.goBack(false);
 }

 public void refresh() {
  if (navigator != null) {
   navigator.resumeAll();
  }
 }
} // end class.
