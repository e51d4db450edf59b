/*
 * Holds mutable layout state for a PopupView, seeded from a PopupLayoutConfig: ratio, padding,
 * column count and three flags are copied, while three LinearLayout params start at zero size and
 * rows, offsets and spacing keep their defaults.
 */
package unnamed;

import android.widget.LinearLayout;

import com.evtanix.android.view.PopupView;

public class PopupLayoutState
{
  final PopupView popupView;
  public double ratio = -1.0D;
  public LinearLayout.LayoutParams firstParams = null;
  public LinearLayout.LayoutParams secondParams = null;
  public LinearLayout.LayoutParams thirdParams = null;
  public int paddingLeft = 0;
  public int paddingTop = 0;
  public int columns = 1;
  public int rows = 0;
  public int offsetX = 0;
  public int offsetY = 0;
  public int spacing = 0;
  public boolean visible = false;
  public boolean clickable = false;
  public boolean selected = false;
  
  public PopupLayoutState(PopupView popupView, PopupLayoutConfig config)
  {
    this.popupView = popupView;
    this.ratio = config.ratio;
    this.paddingLeft = config.paddingLeft;
    this.paddingTop = config.paddingTop;
    this.columns = config.columns;
    this.visible = config.visible;
    this.clickable = config.clickable;
    this.selected = config.selected;
    // Each state gets its own params objects, so resizing one state's views never changes
    // another's.
    this.firstParams = new LinearLayout.LayoutParams(0, 0);
    this.secondParams = new LinearLayout.LayoutParams(0, 0);
    this.thirdParams = new LinearLayout.LayoutParams(0, 0);
  }
}
