package unnamed;

import android.view.View;

/**
 * A page as the hosting activity sees it: the view it puts on screen and whether the bottom tab
 * bar stays visible with it.
 */
public abstract class PageItem {

    public abstract View getContainer();

    public abstract boolean isConfigEnabled();

    /**
     * The view the host adds to its content layout.
     */
    public View getContentView() {
        return getContainer();
    }

    /**
     * The tab bar is shown with the pages whose config is enabled for it and hidden otherwise.
     */
    public boolean isTabBarVisible() {
        return isConfigEnabled();
    }
}
