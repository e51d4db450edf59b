package unnamed;

/**
 * A request to show a page again with the current page's stock: the host builds it when a page
 * comes back (for example the portrait frame returned by the landscape activity) and hands it to
 * the frame's onRequestData, whose controller pushes getPageId() on the active tab.
 */
public class PageEvent {
    private int pageId;
    private Credentials stockInfo;

    public PageEvent(int pageId) {
        this.pageId = pageId;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * The stock the returning page showed; null when it came back without a code.
     */
    public void setStockInfo(Credentials stockInfo) {
        this.stockInfo = stockInfo;
    }
}
