package unnamed;

/**
 * Base of the models built from config nodes. getType is the model's view type.
 */
public abstract class ComponentBase {
    protected String name;
    protected String label;
    protected Integer pageCode;

    public abstract int getCode();

    public abstract int getViewType();

    public int getType() {
        return getViewType();
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A frame to open at start, or null for none.
     */
    public Integer getPageCode() {
        return pageCode;
    }
}
