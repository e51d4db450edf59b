package unnamed;

/**
 * One line of a stock's F10 list: a section's title (type 0) or a name with its value (type 1;
 * the value is null where the server has none).
 */
public class F10ListItem {

    private final int type;
    private final String sectionTitle;
    private final String name;
    private final String value;

    public F10ListItem(String sectionTitle) {
        this.type = 0;
        this.sectionTitle = sectionTitle;
        this.name = null;
        this.value = null;
    }

    public F10ListItem(String sectionTitle, String name, String value) {
        this.type = 1;
        this.sectionTitle = sectionTitle;
        this.name = name;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
