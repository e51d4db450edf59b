package unnamed;

import android.view.ViewGroup;

/**
 * The page built for a config node of type 9: a WorkspacePage, whose layout holds the
 * screen_holder view the sub pages are added to. A menu that opens it by its own id hands on the
 * row it was opened from as a type 0 value (the open-ended fund menu's first rows open 2691
 * so); the sub page at that position is shown.
 */
public class PageFlipper extends WorkspacePage implements FlipperPage {

    public PageFlipper(ConfigItem config, ViewGroup container) {
        super(config, container);
    }

    @Override
    public void onEvent(RuntimeParam param) {
        super.onEvent(param);
        if (param != null && param.getType() == 0 && param.getValue() instanceof Integer) {
            onScreenChange(((Integer) param.getValue()).intValue());
        }
    }
}
