package unnamed;

/**
 * A control reply (reply type 3) read as fields by control id. The decoder makes it as a
 * ControlDataEvent, which holds the values.
 */
public abstract class ResultPayload extends CachedItem {

    public abstract String getCtrlValue(int ctrlId);

    /**
     * The value of this control, null when the reply does not hold it.
     */
    public String getValueById(int ctrlId) {
        return getCtrlValue(ctrlId);
    }
}
