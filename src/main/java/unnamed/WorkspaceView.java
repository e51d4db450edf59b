package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for a workspace container: child views, current view, screen changes, plus an intercept
 * filter and change listener.
 */
public abstract interface WorkspaceView
{
  public abstract void addView(View paramView, ViewGroup.LayoutParams paramLayoutParams);
  
  public abstract int getChildCount();
  
  public abstract void initWorkspace(int paramInt);
  
  public abstract void onScreenChange(int paramInt);
  
  public abstract void removeInterceptTouchListener();
  
  public abstract void setCurrentView(int paramInt);
  
  public abstract void setInterceptTouchListener(InterceptTouchFilter paramInterceptTouchFilter);
  
  public abstract void setViewChangeListener(ViewChangeListener2 paramViewChangeListener2);
}
