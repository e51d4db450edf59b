package unnamed;

/**
 * What a bottom tab shows: its name, its icon name (a key of IconResources) and the frame id of
 * its first page.
 */
public class ComponentDetail {
    protected String name;
    protected String iconName;
    protected int id;

    public ComponentDetail(String name, String iconName, int id) {
        this.name = name;
        this.iconName = iconName;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getIconName() {
        return iconName;
    }

    public int getId() {
        return id;
    }
}
