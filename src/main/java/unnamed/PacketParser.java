package unnamed;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Reads the XML body of a reply into a flat map: each attribute as name -> value, and each element
 * that holds text as element name -> its trimmed text, e.g. {@code <ckmobile>13800000000</ckmobile>}
 * gives "ckmobile" -> "13800000000" and {@code <ret code="0"/>} gives "code" -> "0". A later
 * occurrence of a name replaces an earlier one. The encoding is taken from the XML declaration.
 * Parsing stops at the first error, keeping what was read so far; a null stream gives null.
 */
public class PacketParser {

    public static HashMap parse(InputStream in) {
        if (in == null) {
            return null;
        }
        HashMap values = new HashMap();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            String element = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch (type) {
                case XmlPullParser.START_TAG:
                    element = parser.getName();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        values.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    break;
                case XmlPullParser.TEXT:
                    String text = parser.getText();
                    if (element != null && text != null && text.trim().length() > 0) {
                        values.put(element, text.trim());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    element = null;
                    break;
                default:
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }
}
