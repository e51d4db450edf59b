package unnamed;

import android.view.ViewGroup;

/**
 * The page built for a config node of type 9: a WorkspacePage, whose layout holds the
 * screen_holder view the sub pages are added to.
 */
public class PageFlipper extends WorkspacePage implements FlipperPage {

    public PageFlipper(ConfigItem config, ViewGroup container) {
        super(config, container);
    }
}
