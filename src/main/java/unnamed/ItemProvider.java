package unnamed;

/**
 * Builds the page for a frame id.
 */
public interface ItemProvider {
    TabView createPage(int pageId);
}
