/*
 * PageHost with no behaviour: each override is either empty or returns null, so a host built on it
 * shows no page and ignores events and requests.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class PlaceholderController extends PageHost {
 private int pageType;

 public PlaceholderController(Activity activity, Handler handler, int type, String title) {
  super(activity, handler);
  this.pageType = type;
 }

 @Override
 public void initialize() {}

 @Override
 public void handleEvent(PageEvent event) {

 }

 @Override
 public void handleRuntimeMessage(ShowFrameRequest request) {

 }

 @Override
 public TabView getCurrentPage() {
  return null;
 }

 @Override
 public ContainerPage getCurrentContainer() {
  return null;
 }

 @Override
 public void onForeground() {}

 @Override
 public void onBackground() {}
}
