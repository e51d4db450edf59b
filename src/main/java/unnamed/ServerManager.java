/*
 * Keeps a priority-ordered list of server addresses for the current network and operator type.
 * loadConfig stores the Context and parses static server entries into one group per "net" value.
 * The entries come from an XML file in the app's files directory, or from the bundled address.xml
 * when that file adds none. A single dynamic address is persisted in shared preferences as
 * key=value lines, under a key chosen from network and operator type. buildServerList concatenates
 * the groups in a network-dependent order; getNextServer returns the entry at serverIndex and
 * advanceServerIndex moves past it. resetNetwork and restoreState switch network state and
 * rebuild; loadConfig must run first, because loading the dynamic address does nothing without a
 * Context.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ServerManager implements ServerProvider {
    private Context context;

    /**
     * Position in serverList read by getNextServer; it is never clamped, so values past the end
     * make getNextServer return null.
     */
    private int serverIndex;
    /**
     * Only 0, 1 and 2 produce a non-empty list in buildServerList; any other value leaves
     * serverList empty.
     */
    private int networkType;        // 网络类型标识
    /**
     * Consulted only when networkType is 2; values 1, 2 and 3 pick different orders and storage
     * keys.
     */
    private int operatorType;       // 2G网络下,运营商类型标识

    private InputStream fileStream;    // 服务器列表 - 本地配置文件
    private InputStream assetStream;    // 服务器列表 - 编译时的默认配置

    /**
     * Route group 5; loadDynamicAddr rebuilds it with at most one entry.
     */
    private ObjectList dynamicRoutes;   //  存放动态地址配置信息
    private ObjectList serverList;      //  按优先级排好的服务器列表

    private ObjectList routesNet1;      //  net=1 的静态地址
    private ObjectList routesNet2;      //  net=2 的静态地址
    private ObjectList routesNet3;      //  net=3 的静态地址
    private ObjectList routesNet4;      //  net=4 的静态地址
    /**
     * The static groups are only ever appended to, so repeated loadConfig calls accumulate
     * entries.
     */
    private ObjectList routesNet0;      //  其余 net 值的静态地址

    public ServerManager() {
        this.dynamicRoutes = new ObjectList();
        this.serverList = new ObjectList();
        this.routesNet1 = new ObjectList();
        this.routesNet2 = new ObjectList();
        this.routesNet3 = new ObjectList();
        this.routesNet4 = new ObjectList();
        this.routesNet0 = new ObjectList();
    }

    /**
     * Values outside 1–4, including 0 and 5, land in routesNet0, so a static entry can never join
     * the dynamic group 5.
     */
    private void addRouteByNetType(int aNetType, ServerAddress server) {   // 按 net 属性添加到对应的路由组
        switch (aNetType) {

            case 1:
                routesNet1.add(server);
                break;

            case 2:
                routesNet2.add(server);
                break;

            case 3:
                routesNet3.add(server);
                break;

            case 4:
                routesNet4.add(server);
                break;

            default:
                routesNet0.add(server);
                break;
        }
    }

    /**
     * Adds every <server> element to the group for its "net" attribute. Missing attributes default
     * to TCP port 9528, HTTP port 80, enabled, visible, non-VIP and net 0. Example: <server
     * name="a" ip="x" net="2"/> becomes ports 9528/80 in routesNet2. A bad number throws
     * NumberFormatException, which the generic catch swallows; parsing stops there, and servers
     * already added are kept.
     */
    private void parseStaticAddr(InputStream in) {
        try {
            XmlPullParser pullParser = Xml.newPullParser();
            pullParser.setInput(in, "UTF-8"); // 为Pull解析器设置要解析的XML数据    
            int event = pullParser.getEventType();

            while (event != XmlPullParser.END_DOCUMENT) {
                // Null for non-tag events, which the null-safe equals below simply skips.
                String nodeName = pullParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if ("server".equals(nodeName)) {
                            String name = pullParser.getAttributeValue(null, "name");
                            String ip = pullParser.getAttributeValue(null, "ip");

                            String tcp_port = pullParser.getAttributeValue(null, "tcp_port");
                            int tcpPort = (tcp_port == null) ? 9528 : Integer.parseInt(tcp_port);

                            String http_port = pullParser.getAttributeValue(null, "http_port");
                            int httpPort = (http_port == null) ? 80 : Integer.parseInt(http_port);

                            String enable = pullParser.getAttributeValue(null, "enable");
                            boolean isEnable = (enable == null) ? true : Boolean.parseBoolean(enable);

                            String visible = pullParser.getAttributeValue(null, "visible");
                            boolean isVisible = (visible == null) ? true : Boolean.parseBoolean(visible);

                            String vip = pullParser.getAttributeValue(null, "vip");
                            boolean isVip = (vip == null) ? false : Boolean.parseBoolean(vip);

                            String net = pullParser.getAttributeValue(null, "net");
                            int net_type = (net == null) ? 0 : Integer.parseInt(net);

                            ServerAddress server = new ServerAddress(name, ip, tcpPort, httpPort, isEnable, isVisible, isVip, net_type);
                            DebugLog.logInfo("ServerManager", "parseStaticAddr: " + server.toString());
                            addRouteByNetType(net_type, server);
                        }
                        break;
                }
                event = pullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here on every path, so callers need not close it after a
                // successful parse.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the preferences key for the dynamic address. With network type 2, operators 1, 2 and
     * 3 each get their own key; every other combination shares "unknown_server". Example: (2, 2)
     * gives an operator-specific key, while (3, 1) gives "unknown_server".
     */
    private String getAddrSavedName(int aNetType, int aOperatorType) {
        StringBuffer keyName = new StringBuffer();
        switch (aNetType) {
            case 0:
            case 1:
                keyName.append("unknown_server");
                break;
            case 2:
                if (aOperatorType == 1) {
                    keyName.append("cmcc_server");
                } else if (aOperatorType == 2) {
                    keyName.append("unicom_server");
                } else if (aOperatorType == 3) {
                    keyName.append("tele_server");
                } else {
                    keyName.append("unknown_server");
                }
                break;

            default:
                keyName.append("unknown_server");
                break;
        }

        DebugLog.logError("ServerManager", "getAddrSavedName: netType=" + aNetType + ",opType=" + aOperatorType + "," + keyName.toString());
        return keyName.toString();
    }

    /**
     * Copies a group's entries to the end of serverList in their stored order; an unknown type
     * adds nothing, because getRouteGroup returns null.
     */
    private void appendRoutes(int aNetType) {
        ObjectList routes = getRouteGroup(aNetType);
        if (routes != null && routes.size() > 0) {
            for (int i = 0; i < routes.size(); i++) {
                serverList.add( (ServerAddress)routes.get(i) );
            }
        }
    }

    /**
     * Maps 0–4 to the static groups and 5 to the dynamic group; any other value returns null.
     */
    private ObjectList getRouteGroup(int aNetType) {
        ObjectList routes = null;
        switch (aNetType) {

            case 0:
                routes = routesNet0;
                break;
            case 1:
                routes = routesNet1;
                break;
            case 2:
                routes = routesNet2;
                break;
            case 3:
                routes = routesNet3;
                break;
            case 4:
                routes = routesNet4;
                break;
            case 5:                             // 动态
                routes = dynamicRoutes;
                break;
                
        }
        return routes;
    }

    /**
     * 加载保存好的动态地址
     */
    private void loadDynamicAddr() {
        // Without the Context from loadConfig, nothing happens, and even the old dynamic entry is
        // left in place.
        if (context != null) {
            if(dynamicRoutes == null){
                dynamicRoutes = new ObjectList();
            }
            dynamicRoutes.clear(); // 每次都重新加载

            // 获取配置项
            String dynamicAddr = SharedPrefs.getString(context, "_sp_dynamic_server_address", getAddrSavedName(networkType, operatorType));
            if (dynamicAddr != null && dynamicAddr.length() > 0) {
                // Expects the format written by saveDynamicAddr: one key=value pair per line.
                String[] items = dynamicAddr.split("\n"); // 根据换行符切割数组对象
                if (items != null && items.length > 0) {

                    String name = null, ip = null;
                    boolean isEnable = true, isVisible = true, isVip = false;
                    // The same defaults as the static XML, used for any key absent from the stored
                    // text.
                    int tcpPort = 9528, httpPort = 80, netValue = 0;

                    for (String item : items) {
                        if (item != null && item.length() > 0) {
                            // A line with no '=', with an empty value ("key=" splits to one part)
                            // or with extra '=' signs is skipped, so its field keeps the default.
                            String[] value = item.split("=");
                            if (value != null && value.length == 2) { // 应当是 key=value
                                if (value[0].equals("name")) {
                                    name = value[1];
                                } else if (value[0].equals("ip")) {
                                    ip = value[1];
                                } else if (value[0].equals("tcp_port")) {
                                    // A non-numeric port or net value throws
                                    // NumberFormatException, which is not caught here and reaches
                                    // the caller of this method.
                                    tcpPort = (value[1] == null) ? 9528 : Integer.parseInt(value[1]);
                                } else if (value[0].equals("http_port")) {
                                    httpPort = (value[1] == null) ? 80 : Integer.parseInt(value[1]);
                                } else if (value[0].equals("enable")) {
                                    isEnable = (value[1] == null) ? true : Boolean.parseBoolean(value[1]);
                                } else if (value[0].equals("visible")) {
                                    isVisible = (value[1] == null) ? true : Boolean.parseBoolean(value[1]);
                                } else if (value[0].equals("vip")) {
                                    isVip = (value[1] == null) ? false : Boolean.parseBoolean(value[1]);
                                } else if (value[0].equals("net")) {
                                    netValue = (value[1] == null) ? 0 : Integer.parseInt(value[1]);
                                }
                            }
                        }
                    } // end of for

                    // All lines fold into one server, and a repeated key keeps its last value; the
                    // entry is added even if name or ip never appeared, leaving them null.
                    ServerAddress server = new ServerAddress(name, ip, tcpPort, httpPort, isEnable, isVisible, isVip, netValue);
                    DebugLog.logError("ServerManager", "parseAndInitDynamicAddr: " + server.toString());

                    dynamicRoutes.add(server);

                } // end of if
            }
        }
    }

    private void logServerList() {
        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                if (serverList.get(i) != null) {
                    DebugLog.logError("ServerManager", i + ":" + serverList.get(i).toString());
                } else {
                    DebugLog.logError("ServerManager", i + ":null");
                }
            }
        } else {
            if (serverList == null) {
                DebugLog.logError("ServerManager", "serverList==null");
            } else if (serverList.size() == 0) {
                DebugLog.logError("ServerManager", "serverList.size() == 0");
            }
        }
    }
    
    /**
     * Group 4 always comes first. For network type 2 with a known operator, that operator's group
     * is placed ahead of the dynamic group. Example: type 2, operator 2 gives net4, net2, dynamic,
     * net1, net3. routesNet0 is not included in any order.
     */
    private void buildServerList() {// 越先加入的组优先级越高
        if (serverList == null) {
            serverList = new ObjectList();
        }
        serverList.clear(); // 每次都重新加载

        switch (networkType) {
            case 0:
            case 1:
                appendRoutes(4);
                appendRoutes(5);
                appendRoutes(1);
                appendRoutes(2);
                appendRoutes(3);
                break;
            case 2:
                if (operatorType == 1) {
                    appendRoutes(4);
                    appendRoutes(1);
                    appendRoutes(5);
                    appendRoutes(2);
                    appendRoutes(3);
                } else if (operatorType == 2) {
                    appendRoutes(4);
                    appendRoutes(2);
                    appendRoutes(5);
                    appendRoutes(1);
                    appendRoutes(3);
                } else if (operatorType == 3) {
                    appendRoutes(4);
                    appendRoutes(3);
                    appendRoutes(5);
                    appendRoutes(1);
                    appendRoutes(2);
                } else {
                    appendRoutes(4);
                    appendRoutes(5);
                    appendRoutes(1);
                    appendRoutes(2);
                    appendRoutes(3);
                }
                break;
        }
    }

    /**
     * Does not change serverIndex; callers move on with advanceServerIndex. Example: with 3
     * entries, an index of 3 returns null.
     */
    public ServerAddress getNextServer() {
        if (serverList != null) {
            DebugLog.logError("ServerManager", "serverIndex=" + serverIndex + ",size=" + serverList.size());
        } else {
            DebugLog.logError("ServerManager", "serverList == null");
        }
        // An empty list is rebuilt on every call, so a configuration that yields no servers
        // rereads preferences each time.
        if (serverList == null || serverList.size() <= 0) {
            loadDynamicAddr();
            buildServerList();
        }
        if ((serverIndex < 0) || (serverIndex >= serverList.size())) {
            return null;
        }

        DebugLog.logError("ServerManager", "getNextServer: serverIndex=" + serverIndex + ":" + ((ServerAddress) serverList.get(serverIndex)).toString());

        return (ServerAddress) serverList.get(serverIndex);
    }

    /**
     * No range check; getNextServer treats an out-of-range value by returning null.
     */
    public void setServerIndex(int index) {
        this.serverIndex = index;
    }
    
    /**
     * Always rewinds to index 0 and stores the new types. The list is rebuilt only when the
     * network type changes, or when the type stays 2 and the operator changes. Example: (2,1) to
     * (2,3) rebuilds; (1,1) to (1,3) keeps the old list.
     */
    public void resetNetwork(int aNetworkType, int aOperatorType) {
        DebugLog.logVerbose("ServerManager", "reset: this.networkType=" + this.networkType
                                    + ",this.operatorType=" + this.operatorType
                                    + ",networkType=" + aNetworkType
                                    + ",operatorType=" + aOperatorType);

        boolean isNeedResetList = false;
        if (aNetworkType != this.networkType) {
            isNeedResetList = true;
        } else {
            if ((aNetworkType == 2) && (this.operatorType != aOperatorType)) {
                // 2G,且运营商类型变化
                isNeedResetList = true;
            }
        }

        serverIndex = 0;
        this.networkType = aNetworkType;
        this.operatorType = aOperatorType;

        DebugLog.logVerbose("ServerManager", "reset: isNeedResetList=" + isNeedResetList);

        if (!isNeedResetList) {
            logServerList();
        } else { // 网络变化
            loadDynamicAddr();
            buildServerList();
            logServerList();
        }
    }

    /**
     * Unlike resetNetwork, this rebuilds unconditionally and keeps the supplied index as-is,
     * without range checking.
     */
    public void restoreState(int aNetworkType, int aOperatorType, int aServerIdx) {
        this.serverIndex = aServerIdx;
        this.networkType = aNetworkType;
        this.operatorType = aOperatorType;

        loadDynamicAddr();
        buildServerList();
    }

    /**
     * Counts only static entries; the dynamic group is excluded, so the check in loadConfig
     * ignores it.
     */
    private int countStaticRoutes() {
        return routesNet0.size() + routesNet1.size() + routesNet2.size() + routesNet3.size() + routesNet4.size();
    }

    public void loadConfig(Context ctx) {
        context = ctx;
        // A baseline, so the later comparison sees only entries added by this call even though the
        // groups accumulate.
        int staticCountBefore = countStaticRoutes();
        DebugLog.logError("ServerManager", "loadConfig: networkType=" + networkType + ", operatorType=" + operatorType);
        try {
            File file;
            // When a frame exists but has no message sender, the local file is skipped, so the
            // asset list is used.
            if ( ModuleManager.getFrame() != null ){            
                PageHost messageSender = ModuleManager.getFrame().getMessageSender();
                if ( messageSender != null ){
                    // The file is tested for existence in the context's files directory, where
                    // openFileInput opens it.
                    String filepath = ctx.getFilesDir() + File.separator + "address_ip_port_for.xml";
                    file = new File(filepath);
                    if (file.exists()) {
                        fileStream = ctx.openFileInput("address_ip_port_for.xml");
                        parseStaticAddr(fileStream); // 本地配置的静态ip和port
                    }
                }
                
            } else {
                String filepath = ctx.getFilesDir() + File.separator + "address_ip_port_for.xml";
                file = new File(filepath);
                if (file.exists()) {
                    fileStream = ctx.openFileInput("address_ip_port_for.xml");
                    parseStaticAddr(fileStream); // 本地配置的静态ip和port
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                // If no file was opened, fileStream can still be null; the resulting exception is
                // caught by the Exception branch.
                fileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The asset list is parsed when the local file added no servers.
        if (countStaticRoutes() <= staticCountBefore) {
            try {
                assetStream = ctx.getAssets().open("address.xml");
                parseStaticAddr(assetStream); // 内置的静态ip和port
            } catch (IOException e) {
                e.printStackTrace();
                try {
                    // Reached only when opening or reading the asset throws; on success,
                    // parseStaticAddr has already closed the stream.
                    assetStream.close();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // 恢复上次记录的服务器序号
        int savedIndex = SharedPrefs.getInt(context, "_sp_sever_index_record", "sever_index", 0);
        // The saved index goes to the frame's page manager, not to serverIndex; without a frame it
        // is read and dropped.
        if (ModuleManager.getFrame() != null) {
            ModuleManager.getFrame().getPageManager().setServerIndex(savedIndex);
        }
    }

    /**
     * Persists only servers whose net type is 4. The stored net value is the operator type under
     * network type 2, and 0 otherwise, and the key comes from getAddrSavedName. The ip argument is
     * written instead of the server's own address. On reload, loadDynamicAddr puts the entry into
     * group 5 whatever its net value.
     */
    public void saveDynamicAddr(ServerAddress aServer, String ip, int aNetworkType, int aOperatorType) {
        if ((aServer != null) && (aServer.getNetType() == 4)) {
            int netValue = 0;
            if (aNetworkType == 2) {
                netValue = aOperatorType;
            }

            StringBuffer content = new StringBuffer();
            content.append(
            		"name=").append(aServer.getName()).
            		append("\n").append("ip=").append(ip).
            		append("\n").append("tcp_port=").append(aServer.getTcpPort()).
            		append("\n").append("http_port=").append(aServer.getHttpPort()).
            		append("\n").append("enable=").append(aServer.isEnable()).
            		append("\n").append("visible=").append(aServer.isVisible()).
            		append("\n").append("vip=").append(aServer.isVip()).
            		append("\n").append("net=").append(netValue);
            
            SharedPrefs.putString(context, "_sp_dynamic_server_address", getAddrSavedName(aNetworkType, aOperatorType), content.toString());
            
            DebugLog.logError("ServerManager", "savePropertiesAddr: content=" + content.toString());
        }
    }

    /**
     * Unbounded; once the index passes the end, getNextServer returns null until resetNetwork
     * rewinds it to 0.
     */
    public void advanceServerIndex() { // 切换到列表中的下一个地址
        DebugLog.logError("ServerManager", "removeServer: serverIndex=" + serverIndex);
        serverIndex++;
    }

    /**
     * Returns the live list, which buildServerList clears and refills.
     */
    public ObjectList getServerList() {
        return serverList;
    }

    @Override
    public String getProviderName() {
        return "ServerManager";
    }
}
