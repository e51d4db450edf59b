/*
 * Base for activities built around a tab bar, a content area and a sliding drawer. onCreate
 * inflates a fixed layout and looks up those views, so the drawer and tab methods must not run
 * before it. The tab widget reports clicks to onChange, which stores the tab id in ServiceFacade
 * and hands position and id to the subclass's onTabSelected. Drawer shows and hides go through
 * setDrawerVisibility, which keeps the sliding space's padding mode in step.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.SlidePageDrawer;
import com.evtanix.android.view.AndroidSlidingSpace;
import com.evtanix.android.view.HexinBaseLayout;
import com.evtanix.android.view.TabWidget;
import com.evtanix.plat.android.R;

public abstract class BaseTabActivity extends Activity implements OnPairChangeListener
{

    private TabWidget tabWidget;
    protected ViewGroup contentView;

    protected SlidePageDrawer drawer;
    protected HexinBaseLayout baseLayout;
    private AndroidSlidingSpace slidingSpace;

    private boolean initialized;

    public BaseTabActivity()
    {
        initialized = false;
    }

    private void initViews()
    {
        tabWidget = (TabWidget) findViewById(R.id.tab_ll);
        tabWidget.setFocusable(true);
        tabWidget.setClickable(true);
        tabWidget.setHXTabClickListener(this);
        contentView = (ViewGroup) findViewById(R.id.content_ll);
        drawer = (SlidePageDrawer) findViewById(R.id.slidedraw);
        drawer.setVisibility(View.GONE);
        slidingSpace = (AndroidSlidingSpace) findViewById(R.id.slidetab);

        // The drawer starts hidden, so the sliding space starts in the matching padding mode 1.
        applyPaddingMode(View.GONE);
    }

    // Padding mode 2 while the drawer is visible, 1 otherwise
    private void applyPaddingMode(int mode)
    {
        if (mode == View.VISIBLE)
        {
            slidingSpace.setPaddingMode(2);
        }
        else
        {
            slidingSpace.setPaddingMode(1);
        }
    }

    public void selectTab(int id)
    {
        tabWidget.requestTabFocus(id);
    }

    public abstract void onTabSelected(int index, int id);

    @Override
    public void onChange(int position, int id)
    {
        // Tab id 3 takes the StringUtils path instead when the string resource reads "1"; in that
        // case the mode index is not stored and onTabSelected is not called.
        if (id == 3 && "1".equals(getString(2131297217)))
        {
            StringUtils.handleSpecialTab(this);
        }
        else
        {
            ServiceFacade.setModeIndex(id);
            onTabSelected(position, id);
        }
    }

    public void addTab(String name, Drawable drawable)
    {
        tabWidget.addSubtab(name, drawable);
    }

    protected void removeDrawer()
    {
        if (drawer != null)
        {
            drawer.onRemove();
        }
    }

    protected void setDrawerVisibility(int visibility)
    {
        // isShown guards each branch, so the drawer is told of foreground or background only on a
        // real change; an INVISIBLE value leaves the drawer untouched but still sets padding mode
        // 1.
        if (visibility == View.VISIBLE && !drawer.isShown())
        {
            drawer.onForeground();
            drawer.setVisibility(visibility);
        }
        else if (visibility == View.GONE && drawer.isShown())
        {
            drawer.onBackground();
            drawer.setVisibility(visibility);
        }

        applyPaddingMode(visibility);
    }

    protected boolean isDrawerOpen()
    {
        return drawer.checkSlideDrawerOpenedAndForground();
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        baseLayout = (HexinBaseLayout) getLayoutInflater().inflate(2130903157, null);
        setContentView(baseLayout);

        initViews();
    }

}
