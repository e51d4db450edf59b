package unnamed;

/**
 * A config node that carries entries (a menu, or a group of tabs): its details are its children
 * in order. Plain responses report response type 4005; ComponentResponseDetail reports 4006.
 */
public class ComponentResponse extends Category {
    protected int code;
    protected String message;
    protected int defaultIndex = -1;
    protected int subType;
    protected boolean enabled = true;

    public int getResponseType() {
        return 4005;
    }

    public int getCode() {
        return code;
    }

    /**
     * For tab and menu entries this is the icon name looked up in IconResources.
     */
    public String getMessage() {
        return message;
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getSubType() {
        return subType;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getCount() {
        return childCount();
    }

    /**
     * The n-th child when it is a detail, otherwise null.
     */
    public ComponentResponseDetail getDetail(int n) {
        Category child = getChildAt(n);
        return child instanceof ComponentResponseDetail ? (ComponentResponseDetail) child : null;
    }
}
