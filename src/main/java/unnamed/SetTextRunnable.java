/*
 * Carries a text fixed at construction and, when run, writes it into the ReservedMessage's message
 * view.
 */
package unnamed;

import com.evtanix.android.component.ReservedMessage;

public class SetTextRunnable
  implements Runnable
{
  final String text;
  final ReservedMessage message;
  
  public SetTextRunnable(ReservedMessage message, String text)
  {
    this.message = message;
    this.text = text;
  }
  
  public void run()
  {
    ReservedMessage.getMessageText(message).setText(text);
  }
}
