package unnamed;

/**
 * The values a PopupLayoutState starts from: the window's width (paddingLeft) and height
 * (paddingTop), the side of its arrow (columns, 1 to 4), the arrow's place along that side
 * (ratio, -1 for the middle), whether a shadow is drawn (visible), whether space is kept for the
 * arrow (clickable) and whether the arrow is drawn at all (selected).
 */
public class PopupLayoutConfig {

    public double ratio = -1.0D;
    public int paddingLeft;
    public int paddingTop;
    public int columns = 1;
    public boolean visible;
    public boolean clickable;
    public boolean selected;
}
