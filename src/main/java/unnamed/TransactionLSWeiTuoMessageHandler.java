/*
 * Handler for the page's messages. A message with what 7 carrying a DataMessage goes to the page,
 * and all other messages are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

public class TransactionLSWeiTuoMessageHandler extends Handler
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoMessageHandler(TransactionLSWeiTuoPage page)
  {
    this.page = page;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 7:
      if ((msg.obj instanceof DataMessage))
        TransactionLSWeiTuoPage.onDataMessage(this.page, (DataMessage)msg.obj);
      break;
    default:
      break;
    }
  }
}
