package unnamed;

/**
 * Base of every navigation request that a page posts to the shell: the request type and the
 * frame id it targets. The shell keeps one as the pending request of a tab while it switches to
 * it, and replays it by its code once the switch is done.
 */
public class ActionRequest extends CachedItem {

    protected int type;

    protected int pageId;

    protected RuntimeParam param;

    public ActionRequest(int type) {
        this.type = type;
    }

    public ActionRequest(int type, int pageId) {
        this.type = type;
        this.pageId = pageId;
    }

    public int getType() {
        return type;
    }

    /**
     * The frame id the request targets.
     */
    public int getCode() {
        return pageId;
    }

    public void setParam(RuntimeParam param) {
        this.param = param;
    }

    public void setRequestParam(RequestParam param) {
        this.param = param;
    }

    public void addParam(RuntimeParam param) {
        this.param = param;
    }
}
