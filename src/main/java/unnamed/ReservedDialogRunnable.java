/*
 * Holds a dialog id, title and content and, when run, asks the ReservedMessage to show that dialog
 * with them; nothing is shown until run is called.
 */
package unnamed;

import com.evtanix.android.component.ReservedMessage;

public class ReservedDialogRunnable
  implements Runnable
{
  final int dialogId;
  final String title;
  final String content;
  final ReservedMessage message;
  
  public ReservedDialogRunnable(ReservedMessage message, int dialogId, String title, String content)
  {
    this.message = message;
    this.dialogId = dialogId;
    this.title = title;
    this.content = content;
  }
  
  public void run()
  {
	  message.showDialog(dialogId, title, content);
  }
 
}
