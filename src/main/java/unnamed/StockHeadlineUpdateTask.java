/*
 * Runnable that applies a texts/colors grid to the headline and then recolors its title from the
 * grid's fifth row. A value that ServiceFacade.hasStockCode accepts gives 0xff02e2f4; anything
 * else gives opaque white.
 */
package unnamed;

import com.evtanix.android.component.StockHeadline;

public class StockHeadlineUpdateTask
    implements Runnable
{

    final StockHeadline headline;
    final int colors[][];
    final String texts[][];

    public StockHeadlineUpdateTask(StockHeadline stockheadline, String as[][], int ai[][])
    {
        headline = stockheadline;
        texts = as;
        colors = ai;
    }

    public void run()
    {
        StockHeadline.applyData(headline, texts, colors);
        // Requires texts to have at least five rows; a null first cell leaves the title color
        // unchanged.
        String s = texts[4][0];
        if (s != null)
        {
            if (ServiceFacade.hasStockCode(s))
            {
                StockHeadline.getTitleView(headline).setTextColor(0xff02e2f4);
            } else
            {
                StockHeadline.getTitleView(headline).setTextColor(0xffffffff);
            }
        }
    }
}
