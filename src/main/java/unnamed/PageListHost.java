package unnamed;

/**
 * Selects the public PageListAdapter constructor; KFSJJFirstPage passes null and the adapter
 * never reads it.
 */
public final class PageListHost {

    private PageListHost() {
    }
}
