/*
 * Runnable that writes the text fixed at construction into the navigation bar's title view when it
 * runs.
 */
package unnamed;

import com.evtanix.android.component.StockIndexNavigationBar;

public class NavigationBarTitleTask
    implements Runnable
{

    final StockIndexNavigationBar bar;
    final String text;

    public NavigationBarTitleTask(StockIndexNavigationBar stockindexnavigationbar, String s)
    {
        bar = stockindexnavigationbar;
        text = s;
    }

    public void run()
    {
        StockIndexNavigationBar.getTitleView(bar).setText(text);
    }
}
