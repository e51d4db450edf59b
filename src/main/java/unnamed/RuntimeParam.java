package unnamed;

/**
 * A value handed to a page when it is opened or notified: the kind of value (for example 19 a
 * URL or news item, 21 a PageParam, 30 a menu action) and the value itself.
 */
public class RuntimeParam {

    protected int valueType;

    protected Object value;

    public RuntimeParam(int valueType, Object value) {
        this.valueType = valueType;
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public int getType() {
        return valueType;
    }

    public int getKind() {
        return valueType;
    }

    public int getCode() {
        return valueType;
    }

    public int getTarget() {
        return valueType;
    }

    public Object getValue() {
        return value;
    }

    public Object getData() {
        return value;
    }

    public Object getPayload() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setUrl(String url) {
        this.value = url;
    }
}
