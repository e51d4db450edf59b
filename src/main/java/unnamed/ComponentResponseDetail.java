package unnamed;

/**
 * One entry of a ComponentResponse: a bottom tab (node type 1019, status = the frame id of the
 * tab's first page) or a menu item (netType = the menu action id).
 */
public class ComponentResponseDetail extends ComponentResponse {
    protected String text;
    protected int status;
    protected int netType;
    protected int operatorType;
    protected int tcpPort;
    protected int httpPort;
    /** Frame id a tab opens on top of its first page together with text (0 = none). */
    protected int pageCode;

    @Override
    public int getResponseType() {
        return 4006;
    }

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }

    public int getNetType() {
        return netType;
    }

    public int getOperatorType() {
        return operatorType;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getHttpPort() {
        return httpPort;
    }
}
