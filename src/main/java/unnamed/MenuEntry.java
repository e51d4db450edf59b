package unnamed;

/**
 * One entry of a menu list: the home page's menu (name, icon resource and the frame it opens) or
 * the trade host's float menu (type 0 a group title, any other type an item, shown by its
 * title).
 */
public class MenuEntry {
    public String name;
    public int resId;
    public int frameId;
    public int type;
    public String title;

    /** owner is the page whose menu holds the entry. */
    public MenuEntry(Object owner) {
    }

    @Override
    public String toString() {
        return "MenuEntry[" + (name != null ? name : title) + ", frame " + frameId + "]";
    }
}
