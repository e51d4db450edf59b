package unnamed;

/**
 * The runtime param a page attaches to a request for another page. Once locked, the value is not
 * replaced any more. code names the frame the param was built for.
 */
public class RequestParam extends RuntimeParam {

    public int code;

    private boolean locked;

    public RequestParam(int valueType, Object value) {
        super(valueType, value);
    }

    public void setValue(Object value) {
        if (!locked) {
            this.value = value;
        }
    }

    /**
     * The page that receives the param may point it at a URL (NewsColumnLm hands a column's URL on
     * to its group), so a URL replaces the value even once locked.
     */
    public void setUrl(String url) {
        this.value = url;
    }

    public void setPayload(Object payload) {
        setValue(payload);
    }

    public void lockValue() {
        locked = true;
    }

    public void prepare() {
        locked = true;
    }

    public void prepareCredentials() {
        locked = true;
    }

    public void seal() {
        locked = true;
    }

    public void build() {
        locked = true;
    }

    public void setStockSwitch() {
        locked = true;
    }
}
