package unnamed;

/**
 * The options a PopupView is made with: size, arrow side (gravity 1 to 4) and place (ratio), and
 * the shadow and arrow flags. The layout values of PopupLayoutConfig are the same options under
 * their layout names; PopupView clamps width, height, gravity and ratio, and update() copies them
 * over before a PopupLayoutState is made from them.
 */
public class PopupOptions extends PopupLayoutConfig {

    public int width;
    public int height;
    public int gravity;

    public PopupOptions(int width, int height, int gravity, double ratio, boolean shouldDrawShadow,
            boolean isPaddingSpaceArrow, boolean shouldDrawShadowInner) {
        this.width = width;
        this.height = height;
        this.gravity = gravity;
        this.ratio = ratio;
        this.visible = shouldDrawShadow;
        this.clickable = isPaddingSpaceArrow;
        this.selected = shouldDrawShadowInner;
        update();
    }

    public void update() {
        paddingLeft = width;
        paddingTop = height;
        columns = gravity;
    }
}
