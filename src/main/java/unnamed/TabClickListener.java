/*
 * Click listener for one tab of a TabWidget: it tells the tab change listener, if any, the current
 * tab and this tab's index, then asks the widget to focus this tab.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.view.TabWidget;

public class TabClickListener
  implements View.OnClickListener
{
  final TabWidget tabWidget;
  private final int tabIndex;
  
  private TabClickListener(TabWidget tabWidget, int tabIndex)
  {
    this.tabWidget = tabWidget;
    this.tabIndex = tabIndex;
  }
  
  public TabClickListener(TabWidget tabWidget, int tabIndex, TabWidgetAccess access)
  {
    // The access argument is unused and only selects this constructor.
    this(tabWidget, tabIndex);
  }
  
  @Override
  public void onClick(View view)
  {
    if (TabWidget.getTabChangeListener(this.tabWidget) != null) {
      TabWidget.getTabChangeListener(this.tabWidget).onChange(TabWidget.getCurrentTab(this.tabWidget), this.tabIndex);
    }
    this.tabWidget.requestTabFocus(this.tabIndex);
  }
}
