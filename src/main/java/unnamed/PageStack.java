/*
 * Keeps an ordered list of pages sharing one root id, plus the index of the selected one, for
 * TabPage to push and look up pages. selectedIndex starts at -1 and changes only through
 * setSelectedIndex, which ignores out-of-range values. getSelectedPage therefore needs a prior
 * valid selection, or ArrayList.get(-1) throws. Pages are matched by their getItemCount value.
 */
package unnamed;

import java.util.ArrayList;

/// PageStack holds the pages that share the same root page.
class PageStack {

    /**
     * bind the owner
     */
    final TabPage owner;
    /**
     * this is the tab id.
     */
    int rootId;
    private int selectedIndex;
    private ArrayList pages;

    public PageStack(final TabPage page, final int id) {
        owner = page;
        selectedIndex = -1;
        this.rootId = id;
        pages = new ArrayList(3);
    }

    public int getPageCount() {
        return pages.size();
    }

    public void setSelectedIndex(final int index) {
        if (index >= 0 && index < pages.size()) {
            selectedIndex = index;
        }
    }

    public void addPage(final TabView view) {
        pages.add(view);
    }

    public TabView getPage(final int index) {
        TabView view = null;
        if (index >= 0 && index < pages.size()) {
            view = (TabView) pages.get(index);
        }

        return view;
    }

    public ArrayList getPages() {
        return pages;
    }

    public int getId() {
        return rootId;
    }

    /**
     * find out the page with pageId, return -1 if not found
     */
    public int indexOfPageId(int pageId) {
        int index = -1;
        final int size = pages.size();
        for (int i = 0; i < size; i++) {
            final TabView view = (TabView) pages.get(i);
            // Returns the first match, so a later page with the same id is never found.
            if (view.getItemCount() == pageId) {
                index = i;
                break;
            }
        }
        return index;
    }

    public TabView getSelectedPage() {
        return (TabView) pages.get(selectedIndex);
    }
}
