/*
 * Handler for a ViewScroller: message 2 triggers a scroll update with the flag true, and any other
 * message throws a RuntimeException naming it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.ViewScroller;

public class ScrollerHandler
  extends Handler
{
  final ViewScroller scroller;
  
  public ScrollerHandler(ViewScroller scroller)
  {
    this.scroller = scroller;
  }
  
  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 2: 
      ViewScroller.updateScroll(this.scroller, true);
      return;
    default: 
      throw new RuntimeException("Unknown message " + message);
    }
  }
}
