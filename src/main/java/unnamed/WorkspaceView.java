/*
 * Contract for a paged workspace view: adding and counting children, setting the initial or
 * current view, reacting to screen changes, and installing or removing a touch intercept filter
 * and a view change listener.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public abstract interface WorkspaceView
{
  public abstract void addView(View child, ViewGroup.LayoutParams params);
  
  public abstract int getChildCount();
  
  public abstract void initWorkspace(int index);
  
  public abstract void onScreenChange(int screen);
  
  public abstract void removeInterceptTouchListener();
  
  public abstract void setCurrentView(int index);
  
  public abstract void setInterceptTouchListener(InterceptTouchFilter filter);
  
  public abstract void setViewChangeListener(ViewScrollerListener listener);
}
