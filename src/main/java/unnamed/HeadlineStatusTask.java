package unnamed;

import android.view.View;

import com.evtanix.android.component.StockHeadline;

public class HeadlineStatusTask
    implements Runnable
{

    final StockHeadline headline;
    final String status;
    final String text;

    public HeadlineStatusTask(StockHeadline owner, String newStatus, String newText)
    {
        headline = owner;
        status = newStatus;
        text = newText;
    }

    public void run()
    {
        // A status with a stock code shows the highlight indicator and hides the normal one.
        // INVISIBLE keeps each indicator's space, so the layout doesn't shift.
        if (ServiceFacade.hasStockCode(status))
        {
            StockHeadline.getTitleView(headline).setTextColor(0xff02e2f4);
            StockHeadline.getNormalIndicator(headline).setVisibility(View.INVISIBLE);
            StockHeadline.getHighlightIndicator(headline).setVisibility(View.VISIBLE);
        } else
        {
            StockHeadline.getTitleView(headline).setTextColor(0xffffffff);
            StockHeadline.getNormalIndicator(headline).setVisibility(View.VISIBLE);
            StockHeadline.getHighlightIndicator(headline).setVisibility(View.INVISIBLE);
        }
        StockHeadline.getTitleView(headline).setText(text);
    }
}
