/*
 * Base holder pairing a name with an IP string; ServerRoute and ServerRouteGroup extend it.
 */
package unnamed;

public class NamedEndpoint {
    protected String name;
    protected String ip;

    public NamedEndpoint(String theName, String theIp) {
        this.name = theName;
        this.ip = theIp;
    }

    public String getIp() {
        return this.ip;
    }

    public String getName() {
        return this.name;
    }
}
