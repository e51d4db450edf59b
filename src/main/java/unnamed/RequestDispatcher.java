package unnamed;

/**
 * The cash-product pages' way to the server: request sends a page request at once
 * (sendPlainRequest), and the navigation messages go as ServiceFacade sends them.
 */
public class RequestDispatcher extends ServiceFacade {

    public static void request(int frameId, int pageId, int instanceId, String body) {
        sendPlainRequest(frameId, pageId, instanceId, body);
    }
}
