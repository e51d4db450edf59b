package unnamed;

/**
 * A request for a frame with a style byte and the level the page is opened at: over the page on
 * top (PageStackController.handleRequest). That level is not the index the page is shown with
 * (ShowFrameRequest.getIndex, Hexin.showFrame), where 0 would show nothing.
 */
public class RequestMessage extends Packet {

    public RequestMessage(int type, int pageId, byte style, int index) {
        super(type, pageId, style);
    }
}
