/*
 * Click listener that hands every click, whichever view it came from, to StockHeadline.toggle for
 * the headline given at construction.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.StockHeadline;

public class HeadlineToggleListener
    implements android.view.View.OnClickListener
{

    final StockHeadline headline;

    public HeadlineToggleListener(StockHeadline stockheadline)
    {
        headline = stockheadline;
    }

    public void onClick(View view)
    {
        StockHeadline.toggle(headline);
    }
}
