package unnamed;

import android.view.ViewGroup;

/**
 * A page made of several child pages (such as a flipper). releaseResources destroys the children.
 */
public abstract class PageGroup extends TabView {
    protected TabView[] pages;

    public PageGroup(ConfigItem config, ViewGroup container) {
        super(config, container);
    }

    public void releaseResources() {
        if (pages != null) {
            for (int i = 0; i < pages.length; i++) {
                if (pages[i] != null) {
                    pages[i].markDestroyed();
                }
            }
            pages = null;
        }
    }
}
