package unnamed;

import android.view.View;

import com.evtanix.android.view.TabWidget;

public class TabClickListener
  implements View.OnClickListener
{
  final TabWidget tabWidget;
  private final int tabIndex;
  
  private TabClickListener(TabWidget paramTabWidget, int paramInt)
  {
    this.tabWidget = paramTabWidget;
    this.tabIndex = paramInt;
  }
  
  /**
   * The third argument is ignored.
   */
  public TabClickListener(TabWidget paramTabWidget, int paramInt, TabWidgetAccess paramTabWidgetAccess)
  {
    this(paramTabWidget, paramInt);
  }
  
  @Override
  public void onClick(View paramView)
  {
    if (TabWidget.getTabChangeListener(this.tabWidget) != null) {
      // The listener sees the old current tab before focus moves to the clicked one.
      TabWidget.getTabChangeListener(this.tabWidget).onChange(TabWidget.getCurrentTab(this.tabWidget), this.tabIndex);
    }
    this.tabWidget.requestTabFocus(this.tabIndex);
  }
}
