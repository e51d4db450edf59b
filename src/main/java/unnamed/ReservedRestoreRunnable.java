/*
 * Restores the ReservedMessage layout, primary view visible (0) and secondary gone (8), then sends
 * a plain request with function 3002, sub 20305 and the message's reserved code as the handle.
 */
package unnamed;

import com.evtanix.android.component.ReservedMessage;

class ReservedRestoreRunnable
  implements Runnable
{
  final ReservedDismissListener listener;
  
  ReservedRestoreRunnable(ReservedDismissListener lis)
  {
    this.listener = lis;
  }
  
  public void run()
  {
    ReservedMessage.getPrimaryView(listener.message).setVisibility(0);
    ReservedMessage.getSecondaryView(listener.message).setVisibility(8);
    ServiceFacade.sendPlainRequest(3002, 20305, ReservedMessage.getReservedCode(listener.message), "");
  }
}
