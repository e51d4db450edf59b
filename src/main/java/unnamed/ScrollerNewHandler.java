/*
 * Handler for a ViewScrollerNew: message 2 runs updateScroll with true, and any other what value
 * throws with the message in the text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.ViewScrollerNew;

public class ScrollerNewHandler
  extends Handler
{
  final ViewScrollerNew scroller;
  
  private ScrollerNewHandler(ViewScrollerNew scroller)
  {
    this.scroller = scroller;
  }
  
  /**
   * The ScrollerNewRunnable argument is not stored; this simply delegates to the private
   * constructor.
   */
  public ScrollerNewHandler(ViewScrollerNew scroller, ScrollerNewRunnable runnable)
  {
    this(scroller);
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 2: 
      ViewScrollerNew.updateScroll(this.scroller, true);
      return;
    default: 
      throw new RuntimeException("Unknown message " + message);
    }
  }
}
