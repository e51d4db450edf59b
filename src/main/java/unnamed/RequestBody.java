package unnamed;

/**
 * The runtime param a page attaches to the DataMessage it sends, for example type 5 with the frame
 * id to come back to, or type 24 with the NewsSelection a news list opens the article pager with.
 */
public class RequestBody extends RequestParam {

    public RequestBody(int type, Object payload) {
        super(type, payload);
    }

    public void setPayload(Object payload) {
        setValue(payload);
    }
}
