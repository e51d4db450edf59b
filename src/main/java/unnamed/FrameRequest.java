package unnamed;

/**
 * One frame registered on the current page of the primary session: the page (header type), the
 * frame, the instance id of the component that wants the reply, and the request text. The
 * registered frames are written again on every refresh of the page.
 */
public class FrameRequest {
    public int pageId;
    public int frameId;
    public int instanceId;
    public String text;

    public FrameRequest(int pageId, int frameId, int instanceId, String text) {
        this.pageId = pageId;
        this.frameId = frameId;
        this.instanceId = instanceId;
        this.text = text;
    }
}
