package unnamed;

import com.evtanix.android.component.xinan.JDZFxntykjhXiNan;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler of the activation page: the code attribute of a ret element inside wt_confirm_code
 * becomes the page's pending step (0: the code was texted). Elements are matched by their
 * qualified name, which the page's parser (namespace processing off) reports.
 */
public class SmsXmlHandler extends DefaultHandler {
	final JDZFxntykjhXiNan owner;
	private boolean inConfirmCode;

	public SmsXmlHandler(JDZFxntykjhXiNan activateView) {
		owner = activateView;
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {
		if ("wt_confirm_code".equals(qName)) {
			inConfirmCode = false;
		}
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		if ("wt_confirm_code".equals(qName)) {
			inConfirmCode = true;
		}
		if (inConfirmCode && "ret".equals(qName)) {
			String value = attributes.getValue("code");
			try {
				JDZFxntykjhXiNan.setPendingStep(owner, Integer.parseInt(value));
			} catch (NumberFormatException e) {
				JDZFxntykjhXiNan.setPendingStep(owner, -1);
			}
		}
	}
}
