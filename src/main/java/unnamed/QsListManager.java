/*
 * Reads item lists from XML resources under "qs/" whose file names carry the device's channel id
 * as a prefix, and keeps the results for host, rzrq and kfsjj files. parseXml fills three parallel
 * working lists (name, page id, image) from item tags. At each closing strings tag it hands them
 * to classifyList, which appends copies to the list chosen by the file path. Repeated loads append
 * rather than replace. The activity and channel id are taken once at construction from the global
 * frame's message sender.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class QsListManager {
    /**
     * Shared instance created on the first getInstance call; the constructor is public, so other
     * instances can also be made.
     */
    private static QsListManager instance;
    public String basePath;
    private String channelId;
    private Context context;
    /**
     * Each stored result adds three consecutive lists here (names, page ids, images); rzrqLists
     * and kfsjjLists get two per result.
     */
    private List hostLists;
    private List imageList;
    private List kfsjjLists;
    private List nameList;
    private List pageIdList;
    private List rzrqLists;

    static {
        instance = null;
    }

    public QsListManager() {
        this.nameList = new ArrayList();
        this.pageIdList = new ArrayList();
        this.imageList = new ArrayList();
        this.hostLists = new ArrayList();
        this.rzrqLists = new ArrayList();
        this.kfsjjLists = new ArrayList();
        this.basePath = "qs/";
        this.context = null;
        this.channelId = null;
        this.context = ModuleManager.getFrame().getMessageSender().getActivity();
        this.channelId = new DeviceInfoProvider(this.context).getConfigValue("channelid");
    }

    public static QsListManager getInstance() {
        if (instance == null || "".equals(instance)) {
            instance = new QsListManager();
        }
        return instance;
    }

    /**
     * Keeps the three working lists the same length, so index i in each describes one item; a
     * value is null when that attribute was absent.
     */
    private void addItem(String name, String pageId, String image) {
        this.nameList.add(name);
        this.pageIdList.add(pageId);
        this.imageList.add(image);
    }

    /**
     * The stored entries are copies of the working lists, which each parseXml clears and refills,
     * so earlier results stay as they were read. host needs images; rzrq and
     * kfsjj do not. Paths are matched by contains, in the order host, rzrq, kfsjj.
     */
    private void classifyList(String xmlPath) {
        // Example: a host file with two items appends three two-entry lists, so a caller reads
        // names, page ids and images at indexes 0, 1, 2 for the first load and 3, 4, 5 for the
        // next.
        if (xmlPath.contains("host.xml") && this.nameList.size() > 0 && this.pageIdList.size() > 0 && this.imageList.size() > 0) {
            this.hostLists.add(new ArrayList(this.nameList));
            this.hostLists.add(new ArrayList(this.pageIdList));
            this.hostLists.add(new ArrayList(this.imageList));
        } else if (xmlPath.contains("rzrq.xml") && this.nameList.size() > 0 && this.pageIdList.size() > 0) {
            this.rzrqLists.add(new ArrayList(this.nameList));
            this.rzrqLists.add(new ArrayList(this.pageIdList));
        } else if (xmlPath.contains("kfsjj.xml") && this.nameList.size() > 0 && this.pageIdList.size() > 0) {
            this.kfsjjLists.add(new ArrayList(this.nameList));
            this.kfsjjLists.add(new ArrayList(this.pageIdList));
        }
    }

    /**
     * Example: with channel id "abc" and file "host.xml", the resource read is "qs/abc_host.xml".
     */
    public void loadHost(String fileName) {
        parseXml(this.channelId + "_" + fileName);
    }

    public List getHostLists() {
        return this.hostLists;
    }

    public void loadRzrq(String fileName) {
        parseXml(this.channelId + "_" + fileName);
    }

    public List getRzrqLists() {
        return this.rzrqLists;
    }

    public void loadKfsjj(String fileName) {
        parseXml(this.channelId + "_" + fileName);
    }

    public List getKfsjjLists() {
        return this.kfsjjLists;
    }

    /**
     * Clears the working lists first, so items from an earlier parse never reach this one; a
     * missing resource leaves them empty and classifies nothing.
     */
    public void parseXml(String xmlPath) {
        this.nameList.clear();
        this.pageIdList.clear();
        this.imageList.clear();
        XmlPullParser xmlPullParser = null;
        try {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        DataReader inputStream = ModuleManager.getFrame().getTradeManager().loadResource(this.basePath + xmlPath);
        if (inputStream != null) {
            try {
                xmlPullParser.setInput(inputStream, "UTF-8");
            } catch (XmlPullParserException e2) {
                e2.printStackTrace();
            }
            int eventType = 0;
            try {
                eventType = xmlPullParser.getEventType();
            } catch (XmlPullParserException e22) {
                e22.printStackTrace();
            }
            String itemImage = null;
            String itemValue = null;
            String itemName = null;
            // Only START_TAG (2) and END_TAG (3) are handled; the loop ends at END_DOCUMENT (1).
            while (eventType != 1) {
                switch (eventType) {
                    case 2:
                        if (xmlPullParser.getName().equals("item")) {
                            int attrCount = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < attrCount; i++) {
                                String attrName = xmlPullParser.getAttributeName(i);
                                String attrValue = xmlPullParser.getAttributeValue(i);
                                // itemValue ends up holding the pageid attribute: pageid keeps its
                                // own value, and every other attribute writes the previous
                                // itemValue back. Example: name "A", pageid "2001", image "a.png"
                                // gives A, 2001, a.png.
                                if ("name".equals(attrName)) {
                                    itemName = attrValue;
                                    attrValue = itemValue;
                                } else if (!"pageid".equals(attrName)) {
                                    if ("image".equals(attrName)) {
                                        itemImage = attrValue;
                                        attrValue = itemValue;
                                    } else {
                                        attrValue = itemValue;
                                    }
                                }
                                itemValue = attrValue;
                            }
                            break;
                        }
                        break;
                    // Every end tag resets the three item values, so an item without some
                    // attribute gets null rather than a value from an earlier item.
                    case 3:
                        if (xmlPullParser.getName().equals("item")) {
                            addItem(itemName, itemValue, itemImage);
                        } else if (xmlPullParser.getName().equals("strings")) {
                            // The working lists are cleared only at the start of parseXml, so a
                            // file with several strings blocks classifies all items read so far at
                            // each closing tag.
                            classifyList(xmlPath);
                        }
                        itemValue = null;
                        itemName = null;
                        itemImage = null;
                        break;
                    default:
                        break;
                }
                try {
                    eventType = xmlPullParser.next();
                } catch (XmlPullParserException e222) {
                    e222.printStackTrace();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
