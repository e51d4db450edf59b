/*
 * Runnable that swaps the bar's layouts: the navigation layout goes to GONE (8) and takes no
 * space, and the alternate layout goes to VISIBLE (0).
 */
package unnamed;

import com.evtanix.android.component.StockIndexNavigationBar;

public class NavigationBarHideTask
    implements Runnable
{

    final StockIndexNavigationBar headline;

    public NavigationBarHideTask(StockIndexNavigationBar stockindexnavigationbar)
    {
        headline = stockindexnavigationbar;
    }

    public void run()
    {
        StockIndexNavigationBar.getNavigationLayout(headline).setVisibility(8);
        StockIndexNavigationBar.getAlternateLayout(headline).setVisibility(0);
    }
}
