package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.TransactionLSWeiTuoPage;

/**
 * Handles only code 7, and only when obj is a DataMessage; every other message is dropped without
 * effect.
 */
public class TransactionLSWeiTuoMessageHandler extends Handler
{
  final TransactionLSWeiTuoPage page;

  public TransactionLSWeiTuoMessageHandler(TransactionLSWeiTuoPage paramTransactionLSWeiTuoPage)
  {
    this.page = paramTransactionLSWeiTuoPage;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 7:
      if ((paramMessage.obj instanceof DataMessage))
        TransactionLSWeiTuoPage.onDataMessage(this.page, (DataMessage)paramMessage.obj);
      break;
    default:
      break;
    }
  }
}
