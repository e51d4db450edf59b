/*
 * SAX handler that finds the code attribute of a ret element nested inside wt_confirm_code and
 * hands its integer value to the apply view as the pending step. A flag tracks whether the parser
 * is between the start and end of wt_confirm_code.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZFxntyksqXiNan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ConfirmCodeXmlHandler extends DefaultHandler {
	
	final JDZFxntyksqXiNan owner;
	/**
	 * Boxed flag, set on entering wt_confirm_code and cleared on leaving it; ret elements outside
	 * that span are ignored.
	 */
	Boolean inConfirmCode;
	
	public ConfirmCodeXmlHandler(JDZFxntyksqXiNan applyView) {
		inConfirmCode = false;
		owner = applyView;
	}

	public void characters(char[] ch, int start,
			int length) throws SAXException {
		super.characters(ch, start, length);
	}

	public void endDocument() throws SAXException {
		super.endDocument();
	}

	public void endElement(String uri, String localName,
			String qName) throws SAXException {
		super.endElement(uri, localName, qName);
		if ("wt_confirm_code".equals(localName)) {
			inConfirmCode = false;
		}
	}

	public void startDocument() throws SAXException {
		super.startDocument();
	}

	public void startElement(String uri, String localName,
			String qName, Attributes attributes)
			throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		// Matches on localName, which SAX parsers fill only when namespace processing is on (the page's
		// parser has it on).
		if ("wt_confirm_code".equals(localName)) {
			inConfirmCode = true;
		}
		if ((inConfirmCode) && ("ret".equals(localName))) {
			// Every attribute named code is applied in turn, so if several appear the last one
			// wins.
			for (int i = 0; i < attributes.getLength(); i++) {
				if ("code".equals(attributes.getLocalName(i))) {
					String value = attributes.getValue(i);
					try {
						JDZFxntyksqXiNan.setPendingStep(owner, Integer.parseInt(value));
					} catch (NumberFormatException e) {
						JDZFxntyksqXiNan.setPendingStep(owner, -1);
						e.printStackTrace();
					}
				}
			}
		}
	}
}
