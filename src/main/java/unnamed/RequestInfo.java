package unnamed;

/**
 * One ad of a banner: the address of its image and the request text a tap hands on.
 */
public class RequestInfo {
    public String imageUrl;
    public String requestText;

    public RequestInfo(String imageUrl, String requestText) {
        this.imageUrl = imageUrl;
        this.requestText = requestText;
    }
}
