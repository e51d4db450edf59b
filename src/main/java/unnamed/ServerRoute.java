/*
 * A single route for one network type: name and address from the base class, TCP and HTTP ports,
 * operator type, and an enabled flag stored as an int.
 */
package unnamed;

public class ServerRoute extends NamedEndpoint {

    protected int netType;
    protected int tcpPort;
    protected int httpPort;
    protected int operatorType;
    /**
     * isEnabled treats only 1 as enabled; any other value counts as disabled.
     */
    protected int enabled;

    public ServerRoute(int theNetType, String theName, String theIp, int theTcpPort, int theHttpPort, int theOperatorType, int theEnabled) {
        super(theName, theIp);

        this.netType = theNetType;
        this.tcpPort = theTcpPort;
        this.httpPort = theHttpPort;
        this.operatorType = theOperatorType;
        this.enabled = theEnabled;
    }

    /** A menu entry's route: its name and code (kept as the address), enabled or not. */
    public ServerRoute(String theName, int theCode, int theNetType, int theOperatorType, int theTcpPort, int theHttpPort, boolean theEnabled) {
        // Example: code 42 with enabled true becomes address "42" with enabled stored as 1.
        this(theNetType, theName, String.valueOf(theCode), theTcpPort, theHttpPort, theOperatorType, theEnabled ? 1 : 0);
    }

    public int getNetType() {
        return this.netType;
    }

    public int getTcpPort() {
        return this.tcpPort;
    }

    public int getHttpPort() {
        return this.httpPort;
    }

    public int getOperatorType() {
        return this.operatorType;
    }

    public boolean isEnabled() {
        return this.enabled == 1;
    }
}
