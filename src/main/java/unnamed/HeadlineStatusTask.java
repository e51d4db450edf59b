package unnamed;

import com.evtanix.android.component.StockHeadline;

public class HeadlineStatusTask
    implements Runnable
{

    final StockHeadline headline;
    final String status;
    final String text;

    public HeadlineStatusTask(StockHeadline stockheadline, String s, String s1)
    {
        headline = stockheadline;
        status = s;
        text = s1;
    }

    public void run()
    {
        // A status with a stock code shows the highlight indicator and hides the normal one.
        // INVISIBLE (4) keeps each indicator's space, so the layout doesn't shift.
        if (ServiceFacade.hasStockCode(status))
        {
            StockHeadline.getTitleView(headline).setTextColor(0xff02e2f4);
            StockHeadline.getNormalIndicator(headline).setVisibility(4);
            StockHeadline.getHighlightIndicator(headline).setVisibility(0);
        } else
        {
            StockHeadline.getTitleView(headline).setTextColor(0xffffffff);
            StockHeadline.getNormalIndicator(headline).setVisibility(0);
            StockHeadline.getHighlightIndicator(headline).setVisibility(4);
        }
        StockHeadline.getTitleView(headline).setText(text);
    }
}
