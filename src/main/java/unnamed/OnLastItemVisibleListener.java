package unnamed;

/**
 * Told by PullToRefreshExpandableListView when the last row of its list scrolls into view.
 */
public interface OnLastItemVisibleListener {

    public void onLastItemVisible();
}
