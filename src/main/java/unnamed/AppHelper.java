package unnamed;

/**
 * The static service facade under the name most components use. Everything ServiceFacade offers
 * is inherited; the members below are the extra names callers use for the same services.
 */
public class AppHelper extends ServiceFacade {

    public static FunctionConfigLoader getFunctionConfig() {
        return getSettings();
    }

    /**
     * Records the connection state: the network value, the APN transport (0 unknown, 1 3gnet ...
     * 8 ctwap) and the session's network type.
     */
    public static void setConnectType(int currentVal, int transport, int networkType) {
        sendSessionData(currentVal, transport, networkType);
    }

    // Every name below hands the request to the page host, as setLogListener does.

    public static void executeAction(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendDataMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendEvent(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchEvent(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendData(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendPlainRequest(int frameId, int pageId, int instanceId, String text) {
        ServiceFacade.sendPlainRequest(frameId, pageId, instanceId, text);
    }

    public static void sendDelayedRequest(int frameId, int pageId, int instanceId, int delay, String text) {
        ServiceFacade.sendDelayedRequest(frameId, pageId, instanceId, delay, text);
    }

    public static SessionUser getSessionInfo() {
        return ServiceFacade.getSessionInfo();
    }
}
