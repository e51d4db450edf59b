/*
 * Forwards message 0 to StockHeadline.onAlertResponse when its payload is an AlertResponse; any
 * other what value, or a payload of another type, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockHeadline;

public class HeadlineHandler extends Handler
{

    final StockHeadline headline;

    public HeadlineHandler(StockHeadline stockHeadline)
    {
        super();
        headline = stockHeadline;
    }

    public void handleMessage(Message message)
    {
        switch (message.what)
        {
        default:
            return;

        case 0:
            // instanceof also rejects a null obj.
            if (message.obj instanceof AlertResponse)
            {
                StockHeadline.onAlertResponse(headline, (AlertResponse)message.obj);
            }
            return;
        }
    }
}
