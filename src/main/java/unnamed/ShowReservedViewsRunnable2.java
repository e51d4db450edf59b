/*
 * Same view restore as ShowReservedViewsRunnable: primary view visible, secondary gone; unlike
 * ReservedRestoreRunnable it sends no request.
 */
package unnamed;

import com.evtanix.android.component.ReservedMessage;

public class ShowReservedViewsRunnable2
  implements Runnable
{
  final ReservedMessage message;
  
  public ShowReservedViewsRunnable2(ReservedMessage message)
  {
    this.message = message;
  }
  
  public void run()
  {
    ReservedMessage.getPrimaryView(message).setVisibility(0);
    ReservedMessage.getSecondaryView(message).setVisibility(8);
  }
}
