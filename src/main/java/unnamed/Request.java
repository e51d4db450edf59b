package unnamed;

/**
 * A request to open a frame with a body attached, as the search page sends to open the quote
 * page 2205 for the chosen stock. The option byte travels with the request.
 */
public class Request extends RequestMessage2 {

    private byte option;

    public Request(int type, int pageId, byte option) {
        super(type, pageId);
        this.option = option;
    }

    public void setBody(RequestBody body) {
        setRuntimeParam(body);
    }
}
