/*
 * Routes a Browser's WebView events back into that Browser. URLs on the eqhexin host run as in-app
 * commands, tel and mailto links open the system dialer or a send intent, and every other link is
 * rewritten through buildNewsUrl and loaded by the Browser itself. Page start shows a progress
 * dialog through the frame's message sender. Page finish reports the title to any load-finished
 * listener and dismisses the progress bar.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;

public class BrowserWebViewClient extends WebViewClient {
	final Browser browser;

	public BrowserWebViewClient(Browser browser) {
		this.browser = browser;
	}

	public void onLoadResource(WebView view, String url) {
		try {
			// Resource loads aimed at the eqhexin host are run as commands instead of being
			// fetched; any parse or command failure is only printed.
			if (url != null && "eqhexin".equals(Uri.parse(url).getHost())) {
				Browser.runUrlCommand(this.browser, url);
			} else {
				super.onLoadResource(view, url);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// The page title is read only when a listener is set, but the progress bar is dismissed in
		// either case.
		if (Browser.loadFinishedListenerOf(this.browser) != null) {
			String navTitle = this.browser.getPageTitle();
			Browser.loadFinishedListenerOf(this.browser).onLoadFinished(navTitle);
		}
		this.browser.dismissProgressBar();
	}

	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The URL is recorded before the visibility check, so a hidden view still updates it but
		// gets no progress dialog.
		Browser.updateTempUrl(this.browser, url);
		if (view.isShown()) {
			try {
				PageHost frame = ModuleManager.getFrame().getMessageSender();
				String def = browser.getContext().getResources().getString(2131296643);
				String message = browser.getContext().getResources().getString(2131296644);
				if (frame != null && this.browser != null) {
					frame.showProgressDialog(this.browser, def, message);
				}
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
			// Runs even when building the dialog threw a NullPointerException, because that
			// exception is caught just above.
			Browser.updateLoading(this.browser, false);
		}
	}

	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host,
			String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if ((url != null) && (url.indexOf("tel://") >= 0)) {
			String phoneNO = url.substring(6).trim();
			boolean isMobileNum = PhoneNumberUtils.isGlobalPhoneNumber(phoneNO);
			if (isMobileNum) {
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:"
						+ phoneNO));
				view.getContext().startActivity(intent);
			}
		} else if ((url != null) && (url.indexOf("mailto:") >= 0)) {
			try {
				// Drops the seven characters of "mailto:" and sends the trimmed rest as the only
				// recipient.
				String mail = url.substring(7).trim();
				// 使用intent调用系统的邮箱功能
				Intent mailIntent = new Intent(Intent.ACTION_SEND);
				mailIntent.setType("plain/text");

				mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mail });
				view.getContext().startActivity(mailIntent);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else if ((url != null) && "eqhexin".equals(Uri.parse(url).getHost())) {
			Browser.runUrlCommand(this.browser, url);
		} else {
			// Other URLs get a black background when the Browser reports the host as internal and
			// white otherwise, then go through buildNewsUrl and loadCustomerUrl instead of the
			// WebView's own navigation.
			boolean ym = Browser.isInternalHostOf(this.browser, url);
			if (ym) {
				view.setBackgroundColor(Color.BLACK);
			} else {
				view.setBackgroundColor(Color.WHITE);
			}
			String fix = this.browser.buildNewsUrl(url);
			this.browser.loadCustomerUrl(fix);
		}
		// Returning true in every branch means the WebView never navigates on its own, and tel
		// numbers rejected above are simply consumed.
		return true;
	}
}
