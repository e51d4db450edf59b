package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the page-config tree read from resource 1 (assets/resource.dat).
 * <p>
 * resource.dat is UTF-8 text, one statement a line. Blank lines and lines starting with '#' are
 * skipped. "root ID" names the root node (the tab group shown as the bottom tabs). Every other
 * line is "KIND ID key=value key=value ..." and defines one node; KIND is
 * <ul>
 * <li>node: a Category</li>
 * <li>response: a ComponentResponse (a menu, or the tab group)</li>
 * <li>detail: a ComponentResponseDetail (a bottom tab or a menu entry)</li>
 * <li>page: a ConfigItem (a page, by frame id)</li>
 * <li>ref: a ConfigRef (a child entry standing for the page named by "ref")</li>
 * </ul>
 * Keys, all optional (numbers are decimal ints, flags are 0 or 1, a missing key keeps the
 * default shown): type=0, parent=0, children=ID,ID,... (in order), name, title, code=0,
 * message (icon name), default=-1, sub=0, enabled=1, text, status=0, page=0, net=0, operator=0,
 * tcp=0, http=0, layout=0 (a key of ResourceIdMap), menu=0, style=0, value=0, cancelable=1,
 * encrypt=0, ref=0. A value runs to the next blank, so it holds no blanks. Unknown keys and
 * keys that do not fit the kind are ignored. Children named but not defined are left out.
 * "include NAME" reads the statements of the asset NAME at that line; a node defined again
 * later takes the place of the earlier one (resource_other.dat builds on resource.dat so).
 * <p>
 * The tab group is a response of type 3002 whose children are details of type 1019: name is
 * the tab label, message its icon name, status the frame id of its first page, code the request
 * type routed to that tab (0 = none), and page/text/title a page opened on top of it at start.
 */
public class ConfigHolder extends EncryptConfig {
    private HashMap nodes = new HashMap();
    private HashMap childLists = new HashMap();
    private int rootId;

    /**
     * Reads resource.dat through the frame's file store. A missing resource leaves the tree
     * empty; a line that cannot be read is skipped.
     */
    public void load() {
        nodes.clear();
        childLists.clear();
        rootId = 0;
        DataReader reader = ModuleManager.getFrame().getTradeManager().openResource(1);
        if (reader == null) {
            return;
        }
        read(reader);
        linkChildren();
    }

    /** Reads the statements of one resource; an "include NAME" line reads that asset in its place. */
    private void read(DataReader reader) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(reader, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                if (line.startsWith("include ")) {
                    DataReader included = ModuleManager.getFrame().getTradeManager().loadResource(line.substring(8).trim());
                    if (included != null) {
                        read(included);
                    }
                    continue;
                }
                try {
                    parseLine(line.split("\\s+"));
                } catch (NumberFormatException e) {
                    DebugLog.logError("ConfigHolder", "bad line: " + line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    private void parseLine(String[] tokens) {
        if (tokens.length < 2) {
            return;
        }
        String kind = tokens[0];
        int id = Integer.parseInt(tokens[1]);
        if ("root".equals(kind)) {
            rootId = id;
            return;
        }
        Category node;
        if ("node".equals(kind)) {
            node = new Category();
        } else if ("response".equals(kind)) {
            node = new ComponentResponse();
        } else if ("detail".equals(kind)) {
            node = new ComponentResponseDetail();
        } else if ("page".equals(kind)) {
            node = new ConfigItem();
        } else if ("ref".equals(kind)) {
            node = new ConfigRef();
        } else {
            return;
        }
        node.id = id;
        for (int i = 2; i < tokens.length; i++) {
            int eq = tokens[i].indexOf('=');
            if (eq > 0) {
                setValue(node, tokens[i].substring(0, eq), tokens[i].substring(eq + 1));
            }
        }
        nodes.put(Integer.valueOf(id), node);
    }

    private void setValue(Category node, String key, String value) {
        if ("type".equals(key)) {
            node.type = Integer.parseInt(value);
        } else if ("parent".equals(key)) {
            node.parentId = Integer.parseInt(value);
        } else if ("children".equals(key)) {
            childLists.put(node, value);
        } else if ("name".equals(key)) {
            node.name = value;
        } else if ("title".equals(key)) {
            node.title = value;
        }
        if (node instanceof ComponentResponse) {
            ComponentResponse response = (ComponentResponse) node;
            if ("code".equals(key)) {
                response.code = Integer.parseInt(value);
            } else if ("message".equals(key)) {
                response.message = value;
            } else if ("default".equals(key)) {
                response.defaultIndex = Integer.parseInt(value);
            } else if ("sub".equals(key)) {
                response.subType = Integer.parseInt(value);
            } else if ("enabled".equals(key)) {
                response.enabled = Integer.parseInt(value) == 1;
            }
        }
        if (node instanceof ComponentResponseDetail) {
            ComponentResponseDetail detail = (ComponentResponseDetail) node;
            if ("text".equals(key)) {
                detail.text = value;
            } else if ("status".equals(key)) {
                detail.status = Integer.parseInt(value);
            } else if ("page".equals(key)) {
                detail.pageCode = Integer.parseInt(value);
            } else if ("net".equals(key)) {
                detail.netType = Integer.parseInt(value);
            } else if ("operator".equals(key)) {
                detail.operatorType = Integer.parseInt(value);
            } else if ("tcp".equals(key)) {
                detail.tcpPort = Integer.parseInt(value);
            } else if ("http".equals(key)) {
                detail.httpPort = Integer.parseInt(value);
            }
        }
        if (node instanceof ConfigItem) {
            ConfigItem item = (ConfigItem) node;
            if ("layout".equals(key)) {
                item.layoutId = Integer.parseInt(value);
            } else if ("menu".equals(key)) {
                item.menuId = Integer.parseInt(value);
            } else if ("style".equals(key)) {
                item.style = Integer.parseInt(value);
            } else if ("value".equals(key)) {
                item.value = Integer.parseInt(value);
            } else if ("cancelable".equals(key)) {
                item.cancelable = Integer.parseInt(value) == 1;
            } else if ("encrypt".equals(key)) {
                item.encrypted = Integer.parseInt(value) == 1;
            }
        }
        if (node instanceof ConfigRef && "ref".equals(key)) {
            ((ConfigRef) node).refId = Integer.parseInt(value);
        }
    }

    private void linkChildren() {
        Iterator it = childLists.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            Category parent = (Category) entry.getKey();
            String[] ids = ((String) entry.getValue()).split(",");
            for (int i = 0; i < ids.length; i++) {
                try {
                    Category child = (Category) nodes.get(Integer.valueOf(ids[i].trim()));
                    if (child != null) {
                        parent.children.add(child);
                    }
                } catch (NumberFormatException e) {
                    DebugLog.logError("ConfigHolder", "bad child id: " + ids[i]);
                }
            }
        }
        childLists.clear();
    }

    /**
     * The root node, or null when resource.dat named none.
     */
    public Category getCategory() {
        return getCategory(rootId);
    }

    public Category getCategory(int id) {
        return (Category) nodes.get(Integer.valueOf(id));
    }

    public Category getNode(int id) {
        return getCategory(id);
    }

    public Category getItem(int id) {
        return getCategory(id);
    }

    /**
     * True when id names a page.
     */
    public boolean containsPage(int id) {
        return getCategory(id) instanceof ConfigItem;
    }

    /**
     * True when the page frameId is marked encrypt=1.
     */
    public boolean isEncrypted(int frameId) {
        Category node = getCategory(frameId);
        return node instanceof ConfigItem && ((ConfigItem) node).isEncrypted();
    }
}
