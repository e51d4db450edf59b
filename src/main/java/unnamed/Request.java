package unnamed;

/**
 * A Packet with a body attached, as the search page sends to open the quote page 2205 for the
 * chosen stock.
 */
public class Request extends Packet {

    public Request(int type, int pageId, byte style) {
        super(type, pageId, style);
    }

    public void setBody(RequestBody body) {
        setRuntimeParam(body);
    }
}
