package unnamed;

/**
 * The runtime param of the PageView pages: its type (for example 12 a push message list, 19 a
 * URL or title, 35 a news category) and its value. The typed setters fill the value.
 */
public class RequestBundle extends RuntimeParam {

    public RequestBundle(int type, Object value) {
        super(type, value);
    }

    public int getId() {
        return valueType;
    }

    public Object getParam() {
        return value;
    }

    public void setParam(Object param) {
        this.value = param;
    }

    public void setCategory(NewsCategory category) {
        this.value = category;
    }

    public void setProductType(ProductType productType) {
        this.value = productType;
    }
}
