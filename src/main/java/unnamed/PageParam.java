package unnamed;

/**
 * A stock (code and name) sent to a tab page (runtime param code 21) together with the page pair
 * to show: frameId is the tab page and pageId the sub page its button bar selects. Receivers that
 * only want the stock read it as Credentials.
 */
public class PageParam extends Credentials {
    private int frameId;
    private int pageId;

    public PageParam(String code, String name) {
        super(name, code);
    }

    public void setPages(int frameId, int pageId) {
        this.frameId = frameId;
        this.pageId = pageId;
    }

    public void setValue(int frameId, int pageId) {
        setPages(frameId, pageId);
    }

    public int getFrameId() {
        return frameId;
    }

    public int getPageId() {
        return pageId;
    }
}
