package unnamed;

/**
 * A request for a frame with a style byte and the level the page is opened at.
 */
public class RequestMessage extends Packet {

    public RequestMessage(int type, int pageId, byte style, int index) {
        super(type, pageId, style);
        setChildLevel(index);
    }
}
