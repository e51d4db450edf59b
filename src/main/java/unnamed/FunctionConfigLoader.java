/*
 * Loads two configurations when init is called. The first is a properties file from the activity's
 * assets, kept in a static field that getIntProperty reads. The second is an XML resource that
 * links function entries to layouts. For each closing layout tag whose id equals the last seen
 * function's useid, the layout's resource id is resolved by name and written into the shared
 * ResourceIdMap.idTable row whose first column equals that function's relativeid. The context is
 * taken from the global frame's message sender at construction, so that sender must exist by then.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class FunctionConfigLoader extends Settings {
    /**
     * Static, so one load serves every instance. It stays null until a load succeeds and is reset
     * to null when reading fails, which makes getIntProperty return its defaults.
     */
    private static Properties properties;
    private Context context;
    private String propertiesFileName;

    public FunctionConfigLoader() {
        this.propertiesFileName = "function.properties";
        this.context = null;
        this.context = ModuleManager.getFrame().getMessageSender().getActivity();
    }

    /**
     * Returns true also when no context is set, because nothing is opened then, and false only
     * when opening or reading throws IOException; init ignores the result.
     */
    private boolean loadProperties() {
        InputStream inputStream = null;
        try {
            if (this.context != null) {
                inputStream = this.context.getAssets().open(this.propertiesFileName);
                properties = new Properties();
                properties.load(inputStream);
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                }
            }
            return true;
        } catch (IOException e3) {
            properties = null;
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
            return false;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e5) {
                }
            }
            // Errors other than IOException are rethrown after the stream is closed.
            throw th;
        }
    }

    private void loadLayouts() {
        XmlPullParser parser = null;
        try {
            parser = XmlPullParserFactory.newInstance().newPullParser();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        }
        DataReader bin = ModuleManager.getFrame().getTradeManager().openResource(13);
        try {
            parser.setInput(bin, "UTF-8");
        } catch (XmlPullParserException e2) {
            e2.printStackTrace();
        }
        int eventType = 0;
        try {
            eventType = parser.getEventType();
        } catch (XmlPullParserException e3) {
            e3.printStackTrace();
        }
        // One FunctionEntry and one LayoutEntry are reused for the whole document. Their fields
        // keep values from earlier tags until overwritten, and a layout is matched against the
        // most recently seen function.
        FunctionEntry function = new FunctionEntry(this);
        LayoutEntry layout = new LayoutEntry(this);
        // Event types are the XmlPullParser constants: 0 start document, 1 end document, 2 start
        // tag, 3 end tag; the loop runs until end document.
        while (eventType != 1) {
            switch (eventType) {
                case 0:
                    DebugLog.logDebug("FunctionManager", "start document ");
                    break;
                case 1:
                    DebugLog.logDebug("FunctionManager", "end document ");
                    break;
                case 2:
                    DebugLog.logDebug("FunctionManager", "start tag " + parser.getName());
                    int count = parser.getAttributeCount();
                    for (int i = 0; i < count; i++) {
                        String attrName = parser.getAttributeName(i);
                        String value = parser.getAttributeValue(i);
                        // Only attributes of function and layout tags are stored; attributes of
                        // other tags are read and ignored.
                        if (parser.getName().equals("function")) {
                            if (attrName.equals("name")) {
                                function.name = value;
                            } else if (attrName.equals("relativeid")) {
                                function.relativeId = value;
                            } else if (attrName.equals("useid")) {
                                // useid must be an integer; otherwise Integer.parseInt throws
                                // NumberFormatException, which is not caught here.
                                function.useId = Integer.parseInt(value);
                            }
                        }
                        if (parser.getName().equals("layout")) {
                            if (attrName.equals("id")) {
                                layout.id = value;
                            } else if (attrName.equals("name")) {
                                layout.name = value;
                            }
                        }
                    }
                    break;
                case 3:
                    // Example: a function tag with relativeid "5" and useid "2", followed by a
                    // layout tag with id "2" and name "x". At the layout end tag 2 equals 2, so
                    // the id of layout x is stored in the idTable row whose first column is 5.
                    if (parser.getName().equals("layout") && Integer.parseInt(layout.id) == function.useId) {
                        // getIdentifier returns 0 when the package has no layout of that name, and
                        // that 0 is stored as it is.
                        int layoutId = this.context.getResources().getIdentifier(layout.name, "layout", this.context.getPackageName());
                        int length = ResourceIdMap.idTable.length;
                        for (int index = 0; index < length; index++) {
                            // Only the first row with a matching first column is updated; with no
                            // match the table is left unchanged.
                            if (Integer.parseInt(function.relativeId) == ResourceIdMap.idTable[index][0]) {
                                ResourceIdMap.idTable[index][1] = layoutId;
                                break;
                            }
                        }
                    }
                    DebugLog.logDebug("FunctionManager", "end tag " + parser.getName());
                    break;
            }
            try {
                eventType = parser.next();
            } catch (XmlPullParserException e4) {
                e4.printStackTrace();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
        // The resource is closed only after the loop reaches end of document.
        if (bin != null) {
            try {
                bin.close();
            } catch (IOException e6) {
            }
        }
    }

    /**
     * Example: with "count=12" loaded, getIntProperty("count", 5) gives 12; with "count=abc", a
     * missing key, or no loaded properties, it gives 5.
     */
    public int getIntProperty(String key, int defaultValue) {
        int value = defaultValue;
        if (properties != null) {
            String property = properties.getProperty(key);
            if (property != null) {
                try {
                    value = Integer.parseInt(property);
                } catch (NumberFormatException e) {
                    return value;
                }
            }
        }
        return value;
    }

    /**
     * Properties load first, and the layout pass runs even when the properties could not be read.
     */
    public void init() {
        loadProperties();
        loadLayouts();
    }
}
