package unnamed;

import org.xml.sax.Attributes;

/**
 * Reads a news list reply: every element that holds text and no child element becomes a value
 * under its tag name (columnName, total, pages, currentPage once; seq, title, ctime, source, url
 * and imgurl once per item), in document order.
 */
public class NewsListHandler extends InfoHandler {

    private KeyValueResult result;

    private StringBuffer text;

    public void startDocument() {
        result = new KeyValueResult();
        text = null;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        text = new StringBuffer();
    }

    public void characters(char[] ch, int start, int length) {
        if (text != null) {
            text.append(ch, start, length);
        }
    }

    public void endElement(String uri, String localName, String qName) {
        // text is null once a child element has closed, so parents of other elements are skipped.
        if (text != null) {
            String name = (localName != null && localName.length() > 0) ? localName : qName;
            result.add(name, text.toString().trim());
            text = null;
        }
    }

    public DataStruct getResult() {
        return result;
    }
}
