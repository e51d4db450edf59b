package unnamed;

/**
 * A control reply (reply type 3) read as fields by control id, under the names the trade and
 * fund pages read it by. The decoder makes it as a ControlDataEvent, which holds the values.
 */
public abstract class ResultPayload extends CachedItem {

    public abstract String getCtrlValue(int ctrlId);

    /**
     * The value of this control, null when the reply does not hold it.
     */
    public String getValueById(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getValue(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getString(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getField(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    /**
     * A control reply carries no caption of its own (only an alert has one); the pages that log
     * it get null.
     */
    public String getCaption() {
        return null;
    }
}
