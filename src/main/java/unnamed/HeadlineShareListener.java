/*
 * On click, builds a ShowFrameRequest from 1 and 2231, attaches a RuntimeParam built from 1 and
 * the headline's stock parameter, clears the request's flag and dispatches it through
 * ServiceFacade.
 */
package unnamed;

import android.view.View;

import com.evtanix.android.component.StockHeadline;

public class HeadlineShareListener
    implements android.view.View.OnClickListener
{

    final StockHeadline headline;

    public HeadlineShareListener(StockHeadline stockheadline)
    {
        headline = stockheadline;
    }

    public void onClick(View view)
    {
        ShowFrameRequest requestmessage2 = new ShowFrameRequest(1, 2231);
        requestmessage2.addParam(new RuntimeParam(1, StockHeadline.getStockParam(headline)));
        requestmessage2.setFlag(false);
        ServiceFacade.dispatch(requestmessage2);
    }
}
