/*
 * Checks whether the account typed into a LoginSP panel has a bound phone. The constructor takes a
 * request id from ConnectionManager, and queryAccount sends a GB2312-encoded account query under
 * that id. receive unregisters the id, parses the key-value reply, records bound or unbound on the
 * panel and posts a hint Runnable to it. Once binding is confirmed, a pending login continues
 * through a LoginSpSubmitTask.
 */
package unnamed;

import com.evtanix.android.component.LoginSP;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginSpVerifyReceiver implements LicenseProvider {
	final LoginSP panel;
	/**
	 * Stays -1 when allocateId throws; receive passes it to removeClient.
	 */
	private int requestId;

	public LoginSpVerifyReceiver(LoginSP panel) {
		this.panel = panel;
		int requestId = -1;
		try {
			requestId = ConnectionManager.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		this.requestId = requestId;
	}

	/**
	 * Example: " ab " is trimmed and GB2312-encoded into
	 * "host=auth\r\nurl=verify?reqtype=query_account&notcheck=1&account=ab&mode=2". The fallback
	 * keeps the untrimmed input.
	 */
	private String buildAccountQuery(String account) {
		// 编码失败时沿用原始输入
		String username = account;
		try {
			username = URLEncoder.encode(account.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder builder = new StringBuilder();
		builder.append("host=auth").append("\r\n").append(
				"url=verify?reqtype=query_account&").append("notcheck=1").append(
				"&").append("account=").append(username).append("&mode=2");
		return builder.toString();
	}

	/**
	 * Shared outcome for each ckmobile_sp or ckmobile_area failure: marks the account unbound and
	 * posts the masked-phone hint.
	 */
	private void showUnboundState() {
		LoginSP.setAccountBound(panel, false);
		panel.post(new ShowMaskedPhoneHint(this));
	}

	@Override
	public void request() {
		// nothing to do
	}

	public void queryAccount(boolean bind) {
		// Reads the account text when called, not when constructed, and passes bind through to
		// sendTextRequest unchanged.
		String query = buildAccountQuery(LoginSP.getAccountInput(panel).getText().toString());
		AppHelper.sendTextRequest(2016,
				1002, requestId, query, bind, false);
	}

	@Override
	public void receive(CachedItem message) {
		// The receiver unregisters and marks the query finished before any parsing, so both happen
		// even when the reply is not a usable BinaryResponse.
		ConnectionManager.removeClient(requestId);
		LoginSP.setQueryFinished(panel, true);
		if (message instanceof BinaryResponse) {
			BinaryResponse bin = (BinaryResponse) message;
			ByteArrayInputStream input = new ByteArrayInputStream(bin.getData());
			DataStruct result = ResponseParser.parse(null, input);
			if (result instanceof KeyValueResult) {
				KeyValueResult kr = (KeyValueResult) result;
				String retcode = kr.get("code")[0];
				// A code of "-1" ends with the bind hint; any other code goes on to check the
				// phone fields.
				if ("-1".equals(retcode)) {
					LoginSP.setAccountBound(panel, false);
				    panel.post(new ShowBindHint(this));
				} else {
					String phone = kr.get("ckmobile")[0];
					String phone_sp = kr.get("ckmobile_sp")[0];
					String phone_area = kr.get("ckmobile_area")[0];
					// An empty ckmobile posts the retry hint, and an empty ckmobile_sp gives the
					// unbound state.
					if (phone == null || "".equals(phone)) {
						LoginSP.setAccountBound(panel, false);
						panel.post(new ShowBindHintRetry(this));
					} else if (phone_sp == null || "".equals(phone_sp)) {
						showUnboundState();
					} else if (LoginSP.getMobileSp(panel).equals(0) || phone_sp.equals(LoginSP.getMobileSp(panel))) {
						// Area must match only when the panel holds a non-empty area. In that case
						// a missing or different ckmobile_area returns early as unbound, e.g.
						// panel "10" with reply "20".
						if (LoginSP.getMobileArea(panel) != null && !"".equals(LoginSP.getMobileArea(panel))) {
							if (phone_area == null || "".equals(phone_area)) {
								showUnboundState();
								return;
							}
							if (!phone_area.equals(LoginSP.getMobileArea(panel))) {
								showUnboundState();
								return;
							}
						}
						LoginSP.setAccountBound(panel, true);
						panel.post(new ShowBoundIcon(this));
						// Copies the confirmed phone, SP and area values into the session info.
						PushRegistry client = AppHelper.getSessionInfo();
						client.setMobile(phone);
						client.setMobileSp(phone_sp);
						client.setMobileArea(phone_area);
						// A login waiting on this check continues here. An empty password calls
						// onPasswordEmpty instead of sending, and in both cases the pending flag
						// is cleared.
						if (LoginSP.isLoginRequested(panel)) {
							String username = LoginSP.getAccountInput(panel).getText().toString();
							String passwd = LoginSP.getPasswordInput(panel).getText().toString();
							if (passwd == null || "".equals(passwd)) {
								LoginSP.onPasswordEmpty(panel);
								LoginSP.setLoginRequested(panel, false);
							} else {
								// 添加提交Service
								LoginSP.setSubmitTask(panel, new LoginSpSubmitTask(panel, username, passwd));
								AppHelper.sendTask(LoginSP.getSubmitTask(panel));
								LoginSP.onSubmitTaskSent(panel);
								LoginSP.setLoginRequested(panel, false);
							}
						}
					} else {
						showUnboundState();
					}
				}
			}
		}
	}
}
