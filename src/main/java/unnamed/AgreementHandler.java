/*
 * Handler that acts on the agreement view according to msg.what. Code 1 loads the agreement
 * content into its WebView when the content fully matches the URL pattern, and shows an error text
 * otherwise. Codes 2 and 3 show the String in msg.obj as a text or success message. Other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.KfsjjKhAgreement;

import java.util.regex.Pattern;

public class AgreementHandler extends Handler {
	final KfsjjKhAgreement agreement;

	private AgreementHandler(KfsjjKhAgreement agreement) {
		super();
		this.agreement = agreement;
	}

	/**
	 * The task argument is ignored; only the agreement is kept.
	 */
	public AgreementHandler(KfsjjKhAgreement agreement, AgreementAlertTask task) {
		this(
				agreement);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Null content skips case 1 with no message. matches() needs the whole string to fit
			// the pattern, so a valid URL with extra text around it is rejected.
			if (KfsjjKhAgreement.getAgreementContent(this.agreement) != null) {
				String patternString = KfsjjKhAgreement.getUrlPattern();
				if (!Pattern.compile(
						patternString).matcher(
						KfsjjKhAgreement.getAgreementContent(agreement))
						.matches()) {
					this.agreement
							.showTextMessage("URL地址不正确");
				} else {
					KfsjjKhAgreement.getWebView(agreement)
							.loadUrl(
									KfsjjKhAgreement.getAgreementContent(agreement));
				}
			}
			break;
		case 2:
			this.agreement
					.showTextMessage((String) msg.obj);
			break;
		case 3:
			this.agreement
					.showSuccessMessage((String) msg.obj);
			break;
		}

	}
}
