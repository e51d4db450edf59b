package unnamed;

import java.util.List;

/**
 * A titled group of market-table choices (market, board, sort column) with one of them selected;
 * the group's line shows its title and the selected choice's name.
 */
public class MarketGroup {

    private String title;

    private List items;

    private int selectedIndex = 0;

    public MarketGroup(String title, List items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    /** The line under the title: the selected choice's name. */
    public String getDescription() {
        return getSelectedName();
    }

    public int getChildCount() {
        return items != null ? items.size() : 0;
    }

    public int getItemCount() {
        return getChildCount();
    }

    public MarketItem getChild(int index) {
        return (MarketItem) items.get(index);
    }

    public MarketItem getItem(int index) {
        return getChild(index);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public boolean isSelected(int index) {
        return index == selectedIndex;
    }

    public boolean isChecked(int index) {
        return isSelected(index);
    }

    /** The selected choice's name, or "" when the selection is out of the list. */
    public String getSelectedName() {
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return "";
        }
        return getChild(selectedIndex).getName();
    }

    /** The selected choice's id, or -1 when the selection is out of the list. */
    public int getSelectedId() {
        if (selectedIndex < 0 || selectedIndex >= getChildCount()) {
            return -1;
        }
        return getChild(selectedIndex).getId();
    }
}
