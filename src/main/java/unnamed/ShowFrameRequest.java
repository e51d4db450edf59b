package unnamed;

/**
 * Asks the shell to show the frame pageId. The type selects the tab (TabGroupInfo.resolveTabIndex),
 * the index is the level the page is pushed or popped to, and the runtime param travels to the
 * page that is opened.
 */
public class ShowFrameRequest extends ActionRequest {

    private int index = -1;

    private int tabIndex = -1;

    private boolean silent;

    private boolean addToHistory = true;

    private boolean animated = true;

    private boolean async = true;

    private boolean blocking;

    private boolean flag = true;

    private boolean replyRequired;

    public ShowFrameRequest(int type, int pageId) {
        super(type, pageId);
    }

    /**
     * A silent request always opens a new page, even when the frame is already in the stack.
     */
    public ShowFrameRequest(int type, int pageId, boolean silent) {
        super(type, pageId);
        this.silent = silent;
    }

    public int getPageId() {
        return pageId;
    }

    public void setPageId(int pageId) {
        this.pageId = pageId;
    }

    public void setTargetId(int pageId) {
        this.pageId = pageId;
    }

    public void setTargetFrameId(int pageId) {
        this.pageId = pageId;
    }

    public void setAction(int pageId) {
        this.pageId = pageId;
    }

    public int getIndex() {
        return index;
    }

    public void setChildLevel(int index) {
        this.index = index;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public boolean isSilent() {
        return silent;
    }

    public RuntimeParam getRuntimeParam() {
        return param;
    }

    public RuntimeParam getParam() {
        return param;
    }

    public void setRuntimeParam(RuntimeParam param) {
        this.param = param;
    }

    public void addParam(RuntimeParam param) {
        this.param = param;
    }

    public void attachRuntime(RuntimeParam param) {
        this.param = param;
    }

    public void addBody(RequestParam param) {
        this.param = param;
    }

    public void setParam(RuntimeParam param) {
        this.param = param;
    }

    public void setAddToHistory(boolean addToHistory) {
        this.addToHistory = addToHistory;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void setAsync(boolean async) {
        this.async = async;
    }

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setReplyRequired(boolean replyRequired) {
        this.replyRequired = replyRequired;
    }

}
