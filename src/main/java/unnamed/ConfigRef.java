package unnamed;

/**
 * A child entry that stands for another page, named by refId.
 */
public class ConfigRef extends ConfigItem {
    protected int refId;

    public int getRefId() {
        return refId;
    }
}
