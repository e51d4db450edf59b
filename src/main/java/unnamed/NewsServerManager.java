/*
 * Keeps an ordered list of news server addresses and hands them out one at a time for the current
 * network and operator type. loadConfig parses server entries from an XML file in app storage, or
 * from the bundled asset if that file adds none. Each entry is sorted into a static group by its
 * net attribute. initNetwork or reset stores the network and operator type, reloads one saved
 * dynamic address into group 5 and joins the groups into serverList in an order chosen by those
 * types. Callers alternate getNextServer, which returns the entry at serverIndex, with
 * removeServer, which moves that index forward.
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

public final class NewsServerManager implements ServerProvider {

    
    /**
     * Position in serverList of the server getNextServer returns; removeServer increments it, and
     * initNetwork and reset set it back to 0.
     */
    private int serverIndex;

    /**
     * Network type code; 0 and 1 share one ordering, 2 makes the ordering depend on operatorType,
     * and any other value leaves serverList empty.
     */
    private int networkType;

    /**
     * Operator code 1, 2 or 3; only consulted when networkType is 2, both for list ordering and
     * for the preference key name.
     */
    private int operatorType;

    /**
     * Set by loadConfig; loadDynamicServerAddr does nothing while it is null, so loadConfig must
     * run before dynamic addresses can be loaded.
     */
    private Context context;

    private InputStream addressFileStream;

    private InputStream assetsFileStream;

    /**
     * Group 5: holds at most one entry, rebuilt from shared preferences on every
     * loadDynamicServerAddr call.
     */
    private ObjectList dynamicServers = new ObjectList();

    /**
     * Flattened result of buildServerList, rebuilt from the groups in network-dependent order;
     * serverIndex indexes into it.
     */
    private ObjectList serverList = new ObjectList();

    /**
     * Static groups 1 to 4 and 0 are filled only by addServer during XML parsing and are never
     * cleared, so each loadConfig call appends to them.
     */
    private ObjectList staticServersType1 = new ObjectList();

    private ObjectList staticServersType2 = new ObjectList();

    private ObjectList staticServersType3 = new ObjectList();

    private ObjectList staticServersType4 = new ObjectList();

    private ObjectList staticServersType0 = new ObjectList();

    @Override
    public String getManagerName() {
        return "NewsServerManager";
    }

    /**
     * Copies the group's entries in their stored order to the end of serverList; an unknown group
     * number (null from getServerGroup) or an empty group adds nothing.
     */
    private void appendGroupToServerList(int group) {

        ObjectList objectList = null;
        objectList = getServerGroup(group);
        if (objectList == null || objectList.size() <= 0) {
            return;
        }

        // 复制objectList中的元素到serverList中
        int size = objectList.size();
        for (int i = 0; i < size; i++) {
            serverList.add(objectList.get(i));
        }
    }

    /**
     * Any net value other than 1 to 4, including negatives or 5, lands in group 0, so group 5
     * stays reserved for the dynamic address.
     */
    private void addServer(int group, ServerAddress serverAddress) {

        switch (group) {
        case 1:
            staticServersType1.add(serverAddress);
            break;
        case 2:
            staticServersType2.add(serverAddress);
            break;
        case 3:
            staticServersType3.add(serverAddress);
            break;
        case 4:
            staticServersType4.add(serverAddress);
            break;
        default:
            // group=0的是没有电信、联通、移动服务器标签,默认处理
            staticServersType0.add(serverAddress);
            break;
        }
    }

    /**
     * Each server tag's attributes are read over per-tag defaults, so an attribute absent from the
     * XML keeps its default. A parse error or a non-numeric tcp_port, http_port or net hits the
     * catch blocks and stops the loop. Entries added before that point stay in their groups, and
     * the stream is closed in every case.
     */
    private void parseServerXml(InputStream inputStream) {
        try {
            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(inputStream, "UTF-8");

            int eventType = xmlPullParser.getEventType();
            String xmlTagName;

            while (eventType != XmlPullParser.END_DOCUMENT) {

                // getName is read before the switch, for every event; only START_TAG events use
                // it, because only they can be a server tag.
                xmlTagName = xmlPullParser.getName();
                switch (eventType) {
                // 开始标签事件
                case XmlPullParser.START_TAG:
                    if ("server".equals(xmlTagName)) {
                        // 初始化默认参数
                        String name = null;
                        String ip = null;
                        int tcpPort = 9528;
                        int httpPort = 80;
                        boolean enable = true;
                        boolean visible = true;
                        boolean vip = false;
                        int group = 0;

                        // 取出server标签中的name、ip、port的值
                        String value = null;

                        value = xmlPullParser.getAttributeValue(null, "name");
                        if (value != null) {
                            name = value;
                        }

                        value = xmlPullParser.getAttributeValue(null, "ip");
                        if (value != null) {
                            ip = value;
                        }

                        value = xmlPullParser.getAttributeValue(null,
                                "tcp_port");
                        if (value != null) {
                            tcpPort = Integer.parseInt(value);
                        }

                        value = xmlPullParser.getAttributeValue(null,
                                "http_port");
                        if (value != null) {
                            httpPort = Integer.parseInt(value);
                        }

                        value = xmlPullParser.getAttributeValue(null, "enable");
                        if (value != null) {
                            // Boolean.parseBoolean yields true only for "true" in any letter case;
                            // any other text, such as "yes", gives false.
                            enable = Boolean.parseBoolean(value);
                        }

                        value = xmlPullParser.getAttributeValue(null, "visible");
                        if (value != null) {
                            visible = Boolean.parseBoolean(value);
                        }

                        value = xmlPullParser.getAttributeValue(null, "vip");
                        if (value != null) {
                            vip = Boolean.parseBoolean(value);
                        }

                        value = xmlPullParser.getAttributeValue(null, "net");
                        if (value != null) {
                            group = Integer.parseInt(value);
                        }

                        // 构造新的ServerAddress对象
                        ServerAddress serverAddress = new ServerAddress(name,
                                ip, tcpPort, httpPort, enable, visible, vip,
                                group);
                        DebugLog.logInfo(getManagerName(), "parseStaticAddr: "
                                + serverAddress.toString());

                        addServer(group, serverAddress);
                    }
                    break;
                }

                eventType = xmlPullParser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Maps group numbers 0 to 5 to their lists; 5 is the dynamic list, and any other number
     * returns null.
     */
    private ObjectList getServerGroup(int type) {
        ObjectList objectList = null;
        switch (type) {
        // group=0的是没有电信、联通、移动服务器标签,默认处理
        case 0:
            objectList = staticServersType0;
            break;
        case 1:
            objectList = staticServersType1;
            break;
        case 2:
            objectList = staticServersType2;
            break;
        case 3:
            objectList = staticServersType3;
            break;
        case 4:
            objectList = staticServersType4;
            break;
        case 5:
            objectList = dynamicServers;
            break;
        default:
            break;
        }

        return objectList;
    }

    /**
     * Builds the preference key for the saved dynamic address. Only network 2 tells operators
     * apart. Example: network 2, operator 2 gives "unicom_server", while network 1 with any
     * operator gives "unknown_server".
     */
    private String getAddrSavedName(int network, int operatorType) {
        StringBuffer fileName = new StringBuffer();

        switch (network) {
        case 0:
        case 1:
            fileName.append("unknown_server");
            break;
        case 2:
            if (operatorType == 1) {
                fileName.append("cmcc_server");
            } else if (operatorType == 2) {
                fileName.append("unicom_server");
            } else if (operatorType == 3) {
                fileName.append("tele_server");
            } else {
                fileName.append("unknown_server");
            }
            break;
        default:
            fileName.append("unknown_server");
            break;
        }

        DebugLog.logError(getManagerName(), "getAddrSavedName: netType="
                + network + ",opType=" + operatorType + ","
                + fileName.toString());

        return fileName.toString();
    }

    /**
     * The stored text is split into lines of key=value, and each recognised key overwrites its
     * variable. All lines together therefore produce a single ServerAddress, added as the only
     * entry of group 5. When nothing is stored under the key for the current network and operator,
     * group 5 stays empty.
     */
    private void loadDynamicServerAddr() {
        if (this.context == null) {
            return;
        }

        if (dynamicServers == null) {
            dynamicServers = new ObjectList();
        }
        // Cleared first, so a network change that finds no saved value leaves no dynamic entry
        // from the previous network.
        dynamicServers.clear();

        String content = SharedPrefs.getValue(this.context,
                "_sp_dynamic_server_address",
                getAddrSavedName(networkType,operatorType));

        if (content == null || content.length() <= 0) {
            return;
        }

        // 初始化默认参数
        String name = null;
        String ip = null;
        int tcpPort = 9528;
        int httpPort = 80;
        boolean enable = true;
        boolean visible = true;
        boolean vip = false;
        int group = 0;

        // The variables keep their defaults for any key absent from the text, and the entry is
        // built even if no key matched.
        String[] lines = content.split("\n");
        if (lines == null || lines.length <= 0) {
            return;
        }

        String[] values = null;
        for (String line : lines) {
            if (line == null || line.length() <= 0) {
                continue;
            }
            // A line with no value or with more than one '=' is skipped. Example: "ip=" splits to
            // one element because trailing empty strings are dropped, and "a=b=c" splits to three.
            values = line.split("=");
            if (values == null || values.length != 2) {
                continue;
            }

            if (values[0].equals("name")) {
                name = values[1];
            } else if (values[0].equals("ip")) {
                ip = values[1];
            } else if (values[0].equals("tcp_port")) {
                // String.split never yields null elements, so these branches always parse; a
                // non-numeric value throws NumberFormatException out of this method, as nothing
                // here catches it.
                tcpPort = values[1] == null ? 9528 : Integer
                        .parseInt(values[1]);
            } else if (values[0].equals("http_port")) {
                httpPort = values[1] == null ? 80
                        : Integer.parseInt(values[1]);
            } else if (values[0].equals("enable")) {
                enable = values[1] == null ? true : Boolean
                        .parseBoolean(values[1]);
            } else if (values[0].equals("visible")) {
                visible = values[1] == null ? true : Boolean
                        .parseBoolean(values[1]);
            } else if (values[0].equals("vip")) {
                vip = values[1] == null ? false : Boolean
                        .parseBoolean(values[1]);
            } else if (values[0].equals("net")) {
                group = values[1] == null ? 0 : Integer.parseInt(values[1]);
            }
        }

        // 构造新的ServerAddress对象
        ServerAddress sp = new ServerAddress(name, ip, tcpPort, httpPort,
                enable, visible, vip, group);
        DebugLog.logError(getManagerName(), "parseAndInitDynamicAddr: "
                + sp.toString());

        dynamicServers.add(sp);
    }

    private void logServerList() {
        Object sp = null;
        if (serverList != null && serverList.size() > 0) {
            for (int i = 0; i < serverList.size(); i++) {
                sp = serverList.get(i);
                if (sp != null) {
                    DebugLog.logError(getManagerName(),
                            i + ":" + sp.toString());
                } else {
                    DebugLog.logError(getManagerName(), i + ":null");
                }
            }
        } else if (serverList == null) {
            DebugLog.logError(getManagerName(), "serverList==null");
        } else if (serverList.size() == 0) {
            DebugLog.logError(getManagerName(), "serverList.size() == 0");
        }

    }

    /**
     * Group 4 always comes first, and group 0 is not appended by any branch. With network 2, the
     * operator's own group (1, 2 or 3) comes next, then the dynamic group 5, then the other two.
     * Example: operator 2 gives 4, 2, 5, 1, 3.
     */
    private void buildServerList() {
        if (serverList == null) {
            serverList = new ObjectList();
        }
        serverList.clear();
        // 清空所有的地址

        // 按网络类型和运营商决定各组服务器的加载顺序
        switch (networkType) {
        case 2: {
            if (operatorType == 1) {
                appendGroupToServerList(4);
                appendGroupToServerList(1);
                appendGroupToServerList(5);
                appendGroupToServerList(2);
                appendGroupToServerList(3);
            } else if (operatorType == 2) {
                appendGroupToServerList(4);
                appendGroupToServerList(2);
                appendGroupToServerList(5);
                appendGroupToServerList(1);
                appendGroupToServerList(3);
            } else if (operatorType == 3) {
                appendGroupToServerList(4);
                appendGroupToServerList(3);
                appendGroupToServerList(5);
                appendGroupToServerList(1);
                appendGroupToServerList(2);
            } else {
                appendGroupToServerList(4);
                appendGroupToServerList(5);
                appendGroupToServerList(1);
                appendGroupToServerList(2);
                appendGroupToServerList(3);
            }
            break;
        }
        case 0:
        case 1: {
            appendGroupToServerList(4);
            appendGroupToServerList(5);
            appendGroupToServerList(1);
            appendGroupToServerList(2);
            appendGroupToServerList(3);
            break;
        }
        default:
            break;
        }
    }

    /**
     * serverList is built here on the first call only if it is empty. Once entries exist, an index
     * past the end returns null instead of rebuilding. After removeServer has moved past every
     * entry, this keeps returning null until initNetwork or reset sets the index back to 0.
     */
    public ServerAddress getNextServer() {
        // 第一次无论如何均会加载一次
        if (serverList != null) {
            DebugLog.logError(getManagerName(), "serverIndex=" + serverIndex
                    + ",size=" + serverList.size());
        } else {
            DebugLog.logError(getManagerName(), "serverList == null");
        }
        if (serverList != null && serverList.size() > 0) {
            if (serverIndex < 0 || serverIndex >= serverList.size()) {
                return null;
            }
        } else {
            loadDynamicServerAddr();
            buildServerList();
            // After a rebuild that still yields no entries, any index fails this check, so null is
            // returned before get would be reached.
            if (serverIndex < 0 || serverIndex >= serverList.size()) {
                return null;
            }
        }

        DebugLog.logError(getManagerName(), "getNextServer: serverIndex="
                + serverIndex + ":"
                + ((ServerAddress) serverList.get(serverIndex)).toString());
        // 返回这个地址
        return (ServerAddress) serverList.get(serverIndex);

    }

    /**
     * Loading must precede building, because buildServerList copies whatever group 5 holds at that
     * moment.
     */
    public void initNetwork(int networkType, int operatorType) {
        this.serverIndex = 0;
        this.networkType = networkType;
        this.operatorType = operatorType;
        // 首先根据网络情况，使用动态的下载地址
        loadDynamicServerAddr();
        // 最后重新构造List
        buildServerList();
    }

    private int countStaticServers() {
        return staticServersType0.size() + staticServersType1.size()
                + staticServersType2.size() + staticServersType3.size()
                + staticServersType4.size();
    }

    /**
     * Counting the static entries first lets the method tell whether the storage file added any
     * entries. The bundled asset is parsed only when the count did not grow, that is, when the
     * file is absent, empty or fails early.
     */
    public void loadConfig(Context context) {
        this.context = context;
        int staticCountBefore = countStaticServers();
        DebugLog.logError(getManagerName(), "loadConfig: networkType="
                + networkType + ", operatorType=" + operatorType);
        try {
            // 读取保存在内部存储上的地址文件，如果没读到在assets上读取
            if (ModuleManager.getFrame() != null) {
                // When a frame exists, the storage file is read only if its page controller is
                // non-null; otherwise that file is skipped and the asset fallback decides.
                PageHost pc = ModuleManager.getFrame().getPageController();
                if (pc != null) {
                    // The file is tested for existence in the context's files directory, where
                    // openFileInput opens it.
                    File file = new File(context.getFilesDir(), "address_ip_port_for_news.xml");
                    if (file.exists()) {
                        addressFileStream = context
                                .openFileInput("address_ip_port_for_news.xml");
                        parseServerXml(addressFileStream);
                    }
                }
            } else {
                File file = new File(context.getFilesDir(), "address_ip_port_for_news.xml");
                if (file.exists()) {
                    addressFileStream = context
                            .openFileInput("address_ip_port_for_news.xml");
                    parseServerXml(addressFileStream);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                addressFileStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // 下载文件并读取不到地址，则使用内置的地址
        if (countStaticServers() <= staticCountBefore) {
            try {
                // 加载assets中的server地址文件
                assetsFileStream = context
                        .getAssets()
                        .open("address_news.xml");
                // 解析server地址文件
                parseServerXml(assetsFileStream);
            } catch (IOException e) {

                e.printStackTrace();
                try {
                    assetsFileStream.close();
                } catch (Exception e1) {

                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Only servers whose net is 4 are saved, and the given content replaces their ip. The stored
     * net is opType on network 2 and 0 otherwise, and the text uses the key=value lines that
     * loadDynamicServerAddr reads back. Example: network 2, opType 1 stores "net=1" under
     * "cmcc_server".
     */
    public void saveServerAddr(ServerAddress server, String content,
            int network, int opType) {
        if (server != null && server.getNet() == 4) {
            int group = 0;
            if (network == 2) {
                group = opType;
            }
            StringBuffer contentSave = new StringBuffer();
            contentSave.append("name=").append(server.getName()).append("\n")
                    .append("ip=").append(content).append("\n")
                    .append("tcp_port=").append(server.getTcpPort()).append("\n")
                    .append("http_port=").append(server.getHttpPort()).append("\n")
                    .append("enable=").append(server.isEnable()).append("\n")
                    .append("visible=").append(server.isVisible()).append("\n")
                    .append("vip=").append(server.isVip()).append("\n")
                    .append("net=").append(group);
            SharedPrefs.saveValue(this.context,
                    "_sp_dynamic_server_address",
                    getAddrSavedName(network, opType), contentSave.toString());
            DebugLog.logError(getManagerName(), "savePropertiesAddr: content="
                    + contentSave.toString());
        }

    }

    /**
     * Advances to the next entry rather than deleting one; serverList itself is unchanged.
     */
    public void removeServer() {
        DebugLog.logDebug(getManagerName(), "removeServer: serverIndex="
                + serverIndex);
        this.serverIndex++;

    }

    /**
     * The list is rebuilt only when the network type changed, or when it stayed 2 and the operator
     * changed. Otherwise the existing list is kept and only the index restarts at 0. Example: 1
     * then 1 with a different operator keeps the list, since operator only matters on network 2.
     */
    public void reset(int networkType, int operatorType) {
        DebugLog.logVerbose(getManagerName(), "reset: this.networkType="
                + this.networkType + ",this.operatorType=" + this.operatorType
                + ",networkType=" + networkType + ",operatorType="
                + operatorType);
        boolean isNeedResetList = false;
        if (networkType != this.networkType) {
            isNeedResetList = true;
        } else if (networkType == 2
                && this.operatorType != operatorType) {
            isNeedResetList = true;
        }

        // 首先将index重置为0
        serverIndex = 0;
        this.networkType = networkType;
        this.operatorType = operatorType;
        DebugLog.logVerbose(getManagerName(), "reset: isNeedResetList="
                + isNeedResetList);
        if (!isNeedResetList) {
            logServerList();
            return;
        } else {
            // 如需重置,则首先根据网络情况，使用动态的下载地址
            loadDynamicServerAddr();
            // 最后重新构造List
            buildServerList();
            logServerList();
        }
    }

}
