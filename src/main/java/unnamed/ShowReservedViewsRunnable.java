/*
 * Restores the ReservedMessage layout by showing the primary view (0, VISIBLE) and removing the
 * secondary view (8, GONE), without sending any request.
 */
package unnamed;

import com.evtanix.android.component.ReservedMessage;

public class ShowReservedViewsRunnable
  implements Runnable
{
  final ReservedMessage message;
  
  public ShowReservedViewsRunnable(ReservedMessage message)
  {
    this.message = message;
  }
  
  public void run()
  {
    ReservedMessage.getPrimaryView(message).setVisibility(0);
    ReservedMessage.getSecondaryView(message).setVisibility(8);
  }
}
