package unnamed;

/**
 * One server entry of address.xml (or of a saved dynamic address): the attributes of a
 * &lt;server&gt; element. The sessions connect to ip on tcp_port. net is the route group (1 CMCC,
 * 2 Unicom, 3 Telecom, 4 general, 5 last good address) and is also the connect type: the
 * sessions resolve the host name first for type 4.
 */
public class ServerAddress {

    private final String name;
    private final String ip;
    private final int tcpPort;
    private final int httpPort;
    private final boolean enable;
    private final boolean visible;
    private final boolean vip;
    private final int net;

    public ServerAddress(String name, String ip, int tcpPort, int httpPort, boolean enable, boolean visible, boolean vip, int net) {
        this.name = name;
        this.ip = ip;
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
        this.enable = enable;
        this.visible = visible;
        this.vip = vip;
        this.net = net;
    }

    /**
     * Entries are matched by name, so a saved dynamic copy matches the entry it was made from.
     */
    public String getId() {
        return name;
    }

    public String getName() {
        return name;
    }

    public String getHost() {
        return ip;
    }

    public String getAddress() {
        return ip;
    }

    public int getPort() {
        return tcpPort;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public int getHttpPort() {
        return httpPort;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isVip() {
        return vip;
    }

    public int getNet() {
        return net;
    }

    public int getNetType() {
        return net;
    }

    public int getType() {
        return net;
    }

    @Override
    public String toString() {
        return "name=" + name + ", ip=" + ip + ", tcp_port=" + tcpPort + ", http_port=" + httpPort + ", enable=" + enable
                + ", visible=" + visible + ", vip=" + vip + ", net=" + net;
    }
}
