/*
 * Runnable that rebuilds a ParamSettingToolBar: it removes all child views first, so onInitItem,
 * called with the given index, starts from an empty bar.
 */
package unnamed;

import com.evtanix.android.view.ParamSettingToolBar;

public class ToolBarInitRunner
  implements Runnable
{
  final ParamSettingToolBar toolBar;
  final int visibleItemIndex;
  
  public ToolBarInitRunner(ParamSettingToolBar toolBar, int visibleItemIndex)
  {
    this.toolBar = toolBar;
    this.visibleItemIndex = visibleItemIndex;
  }
  
  @Override
  public void run()
  {
    this.toolBar.removeAllViews();
    this.toolBar.onInitItem(this.visibleItemIndex);
  }
}
