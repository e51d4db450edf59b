package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Parses an HTTP reply body as XML with the given handler and returns what the handler
 * collected.
 */
public class StructParser {

    /**
     * A body that is not well-formed XML gives null; a read failure reaches the caller.
     */
    public static DataStruct parse(InputStream in, InfoHandler handler) throws IOException {
        try {
            SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
            parser.parse(in, handler);
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        }
        return handler.getResult();
    }
}
