package unnamed;

/**
 * The frame's account/page state (BaseManager.pageManager); all of it is AccountInfo's.
 */
public class PageManager extends AccountInfo {
}
