/*
 * A base model that keeps the last non-null ComponentResponse and copies its name. The getters
 * return 0 or null until a response is bound. The default view type is 1000, and subclasses
 * override it.
 */
package unnamed;

public abstract class ComponentModel extends ComponentBase {
    protected ComponentResponse response;
    protected final byte[] lock;
    protected String componentName = "EQComponentModel";

    public ComponentModel() {
        lock = new byte[0];
    }

    public void bindResponse(ComponentResponse response) {
        // A null response is ignored, so the previous binding and name stay in place.
        if (response != null) {
            this.name = response.getName();
            this.response = response;
        }
    }

    @Override
    public int getCode() {
        return this.response != null ? this.response.getCode() : 0;
    }

    @Override
    public int getViewType() {
        return 1000;
    }

    public String getMessage() {
        return this.response != null ? this.response.getMessage() : null;
    }
}
