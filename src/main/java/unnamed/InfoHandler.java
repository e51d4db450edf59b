package unnamed;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds the DataStruct of one HTTP reply: the reply body is parsed as XML with this handler as
 * the SAX content handler, and getResult then gives what the handler collected. A handler is
 * reused for every page of a list, so startDocument begins a new result.
 */
public abstract class InfoHandler extends DefaultHandler {

    public abstract DataStruct getResult();
}
