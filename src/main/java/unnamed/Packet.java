package unnamed;

/**
 * A request for a frame that carries a style byte, as posted by the push and quote pages.
 */
public class Packet extends ShowFrameRequest {

    private byte style;

    public Packet(int type, int pageId, byte style) {
        super(type, pageId);
        this.style = style;
    }
}
