package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.view.ViewScrollerNew;

public class ScrollerNewHandler
  extends Handler
{
  final ViewScrollerNew scroller;
  
  private ScrollerNewHandler(ViewScrollerNew paramViewScrollerNew)
  {
    this.scroller = paramViewScrollerNew;
  }
  
  /**
   * The runnable argument is ignored.
   */
  public ScrollerNewHandler(ViewScrollerNew paramViewScrollerNew, ScrollerNewRunnable paramScrollerNewRunnable)
  {
    this(paramViewScrollerNew);
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    // Only what 2 is accepted. Any other message throws a RuntimeException.
    switch (paramMessage.what)
    {
    case 2: 
      ViewScrollerNew.updateScroll(this.scroller, true);
      return;
    default: 
      throw new RuntimeException("Unknown message " + paramMessage);
    }
  }
}
