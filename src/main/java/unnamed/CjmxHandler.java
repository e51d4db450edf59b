/*
 * Applies cached rows to the owner's adapter when message 1 arrives. Under the owner's lock it
 * copies the cached texts and colors into new lists, hands them to the adapter and selects the
 * last row.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.StockCJMX;

import java.util.ArrayList;

public class CjmxHandler extends Handler
{

    final StockCJMX owner;

    public CjmxHandler(StockCJMX stockcjmx)
    {
        super();
        owner = stockcjmx;
    }

    public void handleMessage(Message message)
    {
        switch (Integer.valueOf(message.what).intValue())
        {
        case 1:
            synchronized (StockCJMX.getLock(owner))
            {
                if (StockCJMX.getAdapter(owner) == null || StockCJMX.getCachedTexts(owner) == null || StockCJMX.getCachedColors(owner) == null)
                {
                    // This break leaves the switch, so a missing adapter or cache skips the update
                    // but still reaches super.handleMessage.
                    break;
                }
                ArrayList arraylist = new ArrayList();
                ArrayList arraylist1 = new ArrayList();
                arraylist.addAll(StockCJMX.getCachedTexts(owner));
                arraylist1.addAll(StockCJMX.getCachedColors(owner));
                StockCJMX.getAdapter(owner).setData(arraylist, arraylist1);
                if (StockCJMX.getAdapter(owner).getData() != null)
                {
                    // Selects the newest row; for example, 5 rows give position 4.
                    owner.setSelection(StockCJMX.getAdapter(owner).getData().size() - 1);
                }
            }
            break;

        default:
            break;
        }
        super.handleMessage(message);
    }
}
