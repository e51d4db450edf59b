package unnamed;

/**
 * A control reply under the names the trade and fund pages read it by: the value of a form
 * control by its id. The decoder makes one for every control reply it reads.
 */
public class ResultPayload extends ControlDataEvent {

    public ResultPayload() {
    }

    public String getValue(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getValueById(int ctrlId) {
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
