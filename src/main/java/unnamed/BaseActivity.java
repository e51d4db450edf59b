package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * The main activity's base: the tab/drawer host of BaseTabActivity under the names the main
 * activity uses. A tab change reaches onTabSwitched with the current tab first and the clicked one
 * second.
 */
public abstract class BaseActivity extends BaseTabActivity
{
    /** The page container (content_ll); set in onCreate. */
    protected ViewGroup contentLayout;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        contentLayout = contentView;
    }

    public abstract void onTabSwitched(int oldPage, int newPage);

    @Override
    public void onTabSelected(int index, int id)
    {
        onTabSwitched(index, id);
    }

    /** Takes the drawer down when the activity goes. */
    protected void clearTabs()
    {
        removeDrawer();
    }

    /** 0 (VISIBLE) shows the bar, 8 (GONE) hides it. */
    protected void setTabBarVisibility(int visibility)
    {
        setDrawerVisibility(visibility);
    }

    /** The options menu stays shut while the drawer is open. */
    protected boolean isMenuDisabled()
    {
        return isDrawerOpen();
    }
}
