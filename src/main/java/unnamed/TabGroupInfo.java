package unnamed;

/**
 * A tab group node (type 3002): its items are the group's children, one per bottom tab.
 */
public class TabGroupInfo extends Node {

    public TabGroupInfo(Category category) {
        super(category);
    }

    public int getItemCount() {
        return category.childCount();
    }

    public Category getItem(int index) {
        return category.getChildAt(index);
    }

    /**
     * The index of the first tab whose code is the request type. Failing that, tabIndex when it
     * names a tab, else -1.
     */
    public int resolveTabIndex(int type, int tabIndex) {
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Category item = getItem(i);
            if (item instanceof ComponentResponse && ((ComponentResponse) item).getCode() != 0
                    && ((ComponentResponse) item).getCode() == type) {
                return i;
            }
        }
        return (tabIndex >= 0 && tabIndex < count) ? tabIndex : -1;
    }
}
