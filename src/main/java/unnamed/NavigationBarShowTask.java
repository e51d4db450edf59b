/*
 * Runnable that reverses the hide task: the navigation layout becomes VISIBLE (0) and the
 * alternate layout GONE (8), so only one of them occupies space.
 */
package unnamed;

import com.evtanix.android.component.StockIndexNavigationBar;

public class NavigationBarShowTask
    implements Runnable
{

    final StockIndexNavigationBar headline;

    public NavigationBarShowTask(StockIndexNavigationBar stockindexnavigationbar)
    {
        headline = stockindexnavigationbar;
    }

    public void run()
    {
        StockIndexNavigationBar.getNavigationLayout(headline).setVisibility(0);
        StockIndexNavigationBar.getAlternateLayout(headline).setVisibility(8);
    }
}
