/*
 * Runnable that calls StockListBoardSimpleIndustry.refresh for the board given at construction; it
 * carries no data of its own.
 */
package unnamed;

import com.evtanix.android.component.StockListBoardSimpleIndustry;

public class SimpleIndustryUpdateTask
    implements Runnable
{

    final StockListBoardSimpleIndustry industry;

    public SimpleIndustryUpdateTask(StockListBoardSimpleIndustry stocklistboardsimpleindustry)
    {
        industry = stocklistboardsimpleindustry;
    }

    public void run()
    {
        StockListBoardSimpleIndustry.refresh(industry);
    }
}
