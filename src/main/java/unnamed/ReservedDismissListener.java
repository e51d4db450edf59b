/*
 * When the dialog is dismissed, posts a ReservedRestoreRunnable through the ReservedMessage, which
 * restores its views and sends the follow-up request.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ReservedMessage;

public class ReservedDismissListener
  implements DialogInterface.OnDismissListener
{
  final ReservedMessage message;
  
  public ReservedDismissListener(ReservedMessage message)
  {
    this.message = message;
  }
  
  public void onDismiss(DialogInterface dialog)
  {
    message.post(new ReservedRestoreRunnable(this));
  }
}
