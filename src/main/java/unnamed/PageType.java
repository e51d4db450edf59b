package unnamed;

/**
 * The tabs of the broker's research host (PagenaviJDZXiNan): the research page and the tab of
 * what is coming soon. The ordinal is the switcher child and the page index of the tab.
 */
public enum PageType {
    ZIXUN, COMING_SOON
}
