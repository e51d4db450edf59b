package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Reads an XML reply body into a KeyValueData: every attribute becomes a value under its name,
 * and every element that holds text and no child element becomes a value under its tag name, in
 * document order. For example &lt;ret code="0"&gt;&lt;msg&gt;ok&lt;/msg&gt;&lt;/ret&gt; gives
 * code=0 and msg=ok.
 */
public class DataParser {

    /**
     * With a null charset the encoding comes from the XML declaration. Returns null when the body
     * is not well-formed XML or cannot be read.
     */
    public static DataStruct parse(Charset charset, InputStream in) {
        KeyValueData result = new KeyValueResult();
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            if (charset != null) {
                parser.setInput(new InputStreamReader(in, charset));
            } else {
                parser.setInput(in, null);
            }
            StringBuffer text = null;
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                switch (type) {
                    case XmlPullParser.START_TAG:
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            result.add(parser.getAttributeName(i), parser.getAttributeValue(i));
                        }
                        text = new StringBuffer();
                        break;
                    case XmlPullParser.TEXT:
                        if (text != null) {
                            text.append(parser.getText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // text is null once a child element has closed, so parents are skipped.
                        if (text != null) {
                            String value = text.toString().trim();
                            if (value.length() > 0) {
                                result.add(parser.getName(), value);
                            }
                            text = null;
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return result;
    }
}
