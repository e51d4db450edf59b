/*
 * Connects the login web page to the native request layer. shouldOverrideUrlLoading intercepts
 * client.html?action= URLs: a request action is parsed into frame id, page id and buffer and
 * handed to dispatchRequest, which either starts a LoginRequestCallback task or sends the text
 * under a session id. The sms, tel, close and openmail actions open system apps or leave the page,
 * and any other URL goes to loadCustomerUrl. Replies reach receive and are posted as
 * ReceiveDataRunnable, which returns the text to the page script. Page start shows progress
 * through a code 13 message, and page finish posts the user info to the page.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.NewLogin;

import java.net.URLDecoder;

public class NewLoginWebViewClient extends WebViewClient implements RequestChannel {
	final NewLogin login;
	/**
	 * Pool id of the most recent dispatch; ReceiveDataRunnable releases it when a reply arrives,
	 * and each dispatch overwrites it.
	 */
	int sessionId;

	public NewLoginWebViewClient(NewLogin login) {
		this.login = login;
	}

	/**
	 * Returns -1 when the pool throws RequestException, and dispatchRequest then drops any
	 * non-login request.
	 */
	private int fetchSessionId() {
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Drops the prefix plus one separator character, so extractValue("pageid", "pageid=7") returns
	 * "7".
	 */
	private String extractValue(String prefix, String param) {
		return param.substring(prefix.length() + 1);
	}

	@Override
	public void receive(CachedItem item) {
		// Only BinaryPacket items are forwarded, and their bytes are handed to the login handler
		// for processing.
		if (item instanceof BinaryPacket) {
			final byte[] data = ((BinaryPacket) item).getData();
			login.handler.post(new ReceiveDataRunnable(this, data));
		}
	}

	@Override
	public void request() {
	}

	public void dispatchRequest(int frameId, int pageId, String buffer) {
		sessionId = fetchSessionId();
		String ctrlString = URLDecoder.decode(buffer);
		// Text that starts with this control header goes to a LoginRequestCallback task ahead of
		// the session-id check; all other text needs a valid id.
		if (ctrlString.startsWith("ctrlcount=2\r\nctrlid_0=34338")) {
			ServiceFacade.sendTask(new LoginRequestCallback(login, ctrlString));
		} else if (sessionId == -1) {
			return;
		} else if (ctrlString.endsWith("background=true")) {
			ServiceFacade.sendTextRequest(frameId, pageId, sessionId, ctrlString, true, false);
		} else {
			ServiceFacade.sendPlainRequest(frameId, pageId, sessionId, ctrlString);
		}
	}
	/**
	 * Puts the listener in msg.obj and the title and body under the Bundle keys that
	 * LoginProgressHandler reads for code 13, so the key spellings in both classes must match.
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener cancelListener, String title, String body) {
		Handler uiHandler = login.handler;
		Message msg = new Message();
		msg.obj = cancelListener;
		Bundle extras = new Bundle();
		extras.putString("progressDialigTitle", title);
		extras.putString("progressDialigBody", body);
		msg.setData(extras);
		msg.what = 13;
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		login.cancelProgressbar();
		// The user info is posted after the page finishes, so the page script has loaded when
		// setClientUserInfoData is called.
		login.post(new SendUserInfoRunnable(this));
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		NewLogin.getBrowser(this.login).setTempUrl(url);
		// Progress is shown only for a visible view, with the browser acting as the cancel
		// listener. setShowProgress(false) then lets NewLoginChromeClient dismiss the dialog once
		// progress passes 10.
		if (view.isShown()) {
			String title = login.getContext().getResources().getString(R.string.string_wait_for_loading_page);
			String body = login.getContext().getResources().getString(R.string.string_please_wait);
			showProgressDialog(NewLogin.getBrowser(this.login), title, body);
			NewLogin.setShowProgress(this.login, false);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url != null && url.contains("client.html?action=")) {
			// The action keeps everything from "action=" onward, with parameters separated by ^,
			// for example action=request^frameid=2^pageid=5^buffer=x.
			String action = url.substring(url.indexOf("action="));
			if (action.startsWith("action=request")) {
				String[] parts = StringUtils.split(action, "^");
				String buffer = null;
				String frameIdStr = null;
				String pageIdStr = null;
				for (String part : parts) {
					if (part.startsWith("buffer")) {
						buffer = extractValue("buffer", part);
					} else if (part.startsWith("frameid")) {
						frameIdStr = extractValue("frameid", part);
					} else if (part.startsWith("pageid")) {
						pageIdStr = extractValue("pageid", part);
					}
				}
				// Both ids default to 0. A missing or non-numeric id is logged, and if frameid
				// parses but pageid fails, frameId keeps its parsed value.
				int frameId = 0;
				int pageId = 0;
				try {
					frameId = Integer.parseInt(frameIdStr);
					pageId = Integer.parseInt(pageIdStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				// Turns the literal backslash-r backslash-n pairs from the URL into real CRLF, so
				// the header check in dispatchRequest can match.
				if (buffer != null && buffer.indexOf("\\r\\n") >= 0) {
					buffer = StringUtils.replace(buffer, "\\r\\n", "\r\n");
				}
				if (buffer != null) {
					dispatchRequest(frameId, pageId, buffer);
				}
			} else if (action.startsWith("action=sms")) {
				try {
					String receiver = null;
					String message = null;
					String carrier = null;
					String kpiId = null;
					String[] params = StringUtils.split(action, "^");
					int length = params.length;
					for (int index = 0; index < length; ++index) {
						String param = params[index];
						if (param.startsWith("receiver")) {
							receiver = extractValue("receiver", param);
						} else if (param.startsWith("content")) {
							message = extractValue("content", param);
						} else if (param.startsWith("type")) {
							carrier = extractValue("type", param);
						}
					}
					// Each recognized carrier name maps to a tracking key. An unknown or empty
					// type leaves kpiId null, and then no behavior is recorded.
					if (carrier != null && !"".equals(carrier)) {
						if ("ChinaMobile".equalsIgnoreCase(carrier)) {
							kpiId = "smsregister.yidong";
						} else if ("ChinaTelecom".equalsIgnoreCase(carrier)) {
							kpiId = "smsregister.dianxin";
						} else if ("ChinaUnicom".equalsIgnoreCase(carrier)) {
							kpiId = "smsregister.liantong";
						}
					}

					if (receiver != null && message != null) {
						// Opens the SMS composer with the body filled in; nothing is sent from
						// here.
						Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + receiver));
						intent.putExtra("sms_body", message);
						view.getContext().startActivity(intent);
					}

					BehaviorTracker session = ServiceFacade.getSession();
					if (session != null && kpiId != null) {
						session.recordBehavior(kpiId, 1, BehaviorTracker.elapsedSince2011());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.startsWith("action=tel")) {
				try {
					// Everything after the first receiver= is taken as the number, so it has to be
					// the last parameter.
					String receiver = action
							.substring(action.indexOf("receiver=") + "receiver=".length());
					if (receiver != null) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + receiver));
						view.getContext().startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (action.startsWith("action=close")) {
				NewLogin.callDismissProgress(login);
				NewLogin.getActivity(login).goBack();
			} else if (action.startsWith("action=openmail")) {
				try {
					// Everything after mail= is parsed as the URI, so it has to be the last
					// parameter.
					String email = action.substring(action.indexOf("mail=") + "mail=".length());
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(email));
					NewLogin.getActivity(login).startActivityForResult(intent, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Other URLs load through the browser's loadCustomerUrl. Because the method returns
			// true, WebView never navigates on its own.
			NewLogin.getBrowser(login).loadCustomerUrl(url);
		}
		return true;
	}
}
