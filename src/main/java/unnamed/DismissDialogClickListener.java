/*
 * Dialog button listener that dismisses the dialog whichever button is pressed, leaving further
 * handling to any dismiss listener set on that dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.evtanix.android.component.ReservedMessage;

public class DismissDialogClickListener
  implements DialogInterface.OnClickListener
{
  final ReservedMessage message;
  
  public DismissDialogClickListener(ReservedMessage message)
  {
    this.message = message;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
