package unnamed;

/**
 * A page of the config tree. layoutId is a key of ResourceIdMap; type picks the page class in
 * TabViewFactory (9 flipper, 10 dialog, 12 tab page, others a ContainerPage); menuId names the
 * menu node; a non-zero parentId makes the page a child of a flipper.
 */
public class ConfigItem extends ComponentResponse {
    protected int layoutId;
    protected int menuId;
    protected int style;
    protected int value;
    protected boolean cancelable = true;
    protected boolean encrypted;

    public int getLayoutId() {
        return layoutId;
    }

    public int getMenuId() {
        return menuId;
    }

    public int getStyle() {
        return style;
    }

    public int getValue() {
        return value;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public int getChildCount() {
        return childCount();
    }

    /**
     * The i-th child when it is a page (or a reference to one), otherwise null.
     */
    public ConfigItem getChild(int i) {
        Category child = getChildAt(i);
        return child instanceof ConfigItem ? (ConfigItem) child : null;
    }
}
