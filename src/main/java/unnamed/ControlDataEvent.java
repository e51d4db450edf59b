package unnamed;

import java.util.HashMap;

/**
 * A control reply: for each control id of a trade form, its value and its property bits. A state
 * of -1 marks a reply whose body was not read.
 */
public class ControlDataEvent extends CachedItem {

    private int state;

    private HashMap values = new HashMap();

    private HashMap properties = new HashMap();

    public ControlDataEvent() {
    }

    public void putControl(int ctrlId, String value, int property) {
        values.put(Integer.valueOf(ctrlId), value);
        properties.put(Integer.valueOf(ctrlId), Integer.valueOf(property));
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getStatus() {
        return state;
    }

    public String getCtrlValue(int ctrlId) {
        return (String) values.get(Integer.valueOf(ctrlId));
    }

    public String getCtrlContent(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getContent(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    public String getData(int ctrlId) {
        return getCtrlValue(ctrlId);
    }

    /**
     * The property bits of the control, 0 when it is absent.
     */
    public int getProperty(int ctrlId) {
        Integer property = (Integer) properties.get(Integer.valueOf(ctrlId));
        return property == null ? 0 : property.intValue();
    }

    public int getCtrlFlags(int ctrlId) {
        return getProperty(ctrlId);
    }

    public int getInstanceId() {
        return count;
    }
}
