/*
 * Service task for registration through a LoginQSNew owner. request sends a verify request when no
 * password was given and a register request otherwise. onInit adds the session user name to a
 * comma-separated record saved in settings, then shows progress. receive decodes a type-4
 * BinaryResponse as GBK XML, copies the ret element's attributes onto the owner, and then either
 * shows the message or posts RegisterResultUpdater.
 */
package unnamed;

import android.util.TimeFormatException;

import com.evtanix.android.component.LoginQSNew;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 注册
 *
 */
public class RegisterTask extends AbstractService {
	final LoginQSNew owner;
	/**
	 * A null or empty value selects the verify request in request(); only the three-argument
	 * constructor sets it.
	 */
	private String password;

	private String account;

	public RegisterTask(LoginQSNew owner, String mobile) {
		this.owner = owner;
		this.account = mobile;
	}

	public RegisterTask(LoginQSNew owner, String userName, String password) {
		this.owner = owner;
		this.account = userName;
		this.password = password;
	}

	/**
	 * Copies code, msg, phone and mima from each ret element onto the owner, matching names
	 * case-insensitively. Attributes absent from the reply leave the owner's earlier values in
	 * place. IO and XML errors end parsing without a message, and the reader is closed in finally.
	 */
	private void parseResult(Reader reader) {
		XmlPullParser parser;
		try {

			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					if ("ret".equals(parser.getName())) {
						int count = parser.getAttributeCount();
						if (count > 0) {
							for (int i = 0; i < count; i++) {
								String name = parser.getAttributeName(i);
								if ("code".equals(name.toLowerCase())) {
									LoginQSNew.setCode(owner, Integer.parseInt(parser.getAttributeValue(i)));
								} else if ("msg".equals(name.toLowerCase())) {
									LoginQSNew.setMessage(owner, parser.getAttributeValue(i));
								} else if ("phone".equals(name.toLowerCase())) {
									LoginQSNew.setPhone(owner, parser.getAttributeValue(i));
								} else if ("mima".equals(name.toLowerCase())) {
									LoginQSNew.setPassword(owner, parser.getAttributeValue(i));
								}
							}
						}
					}
					break;

				case XmlPullParser.END_TAG:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
		} catch (XmlPullParserException e) {
		} catch (TimeFormatException e) {

		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void sendRegister(String text) {
		AppHelper.sendPlainRequest(2054, 1001, handle, text);
	}

	private void sendVerify(String text) {
		AppHelper.sendPlainRequest(2054, 739, handle, text);
	}

	@Override
	public void onInit() {
		super.onInit();
		String user = AppHelper.getSessionInfo().getUserName();
		if (LoginQSNew.getUsernameRecord(owner) == null || "".equals(LoginQSNew.getUsernameRecord(owner))) {
			LoginQSNew.setUsernameRecord(owner, user);
		} else {
			// indexOf is a substring test. With record "bob,amy" and user "amy" nothing is
			// prepended; a new user becomes "user," followed by the old record.
			if (LoginQSNew.getUsernameRecord(owner).indexOf(user) == -1)
				LoginQSNew.setUsernameRecord(owner, user + "," + LoginQSNew.getUsernameRecord(owner));
		}
		SettingsReader.saveString(owner.getContext(), "_sp_username_record", "usernames",LoginQSNew.getUsernameRecord(owner));
		LoginQSNew.getDialogHelper(owner).showProgress();
	}

	@Override
	public void onStatus(int status) {
		AppHelper.sendDelayedRequest(2201, -1, -1, 1, "");
	}

	@Override
	public void onMessage(String msg) {
		LoginQSNew.getDialogHelper(owner).showMessage(msg);
	}

	@Override
	public void receive(CachedItem message) {
		if (message instanceof BinaryResponse) {
			BinaryResponse binaryResponse = (BinaryResponse) message;
			// Only type-4 binary replies are handled here; every other message goes to
			// super.receive.
			if (binaryResponse.getType() == 4) {
				byte[] bytes = binaryResponse.getData();
				String result = "";
				try {
					// The bytes are decoded from GBK, then re-encoded and read back in the
					// platform default charset for the pull parser.
					result = new String(bytes, "gbk");
					ByteArrayInputStream input = new ByteArrayInputStream(result.getBytes());
					Reader reader = new InputStreamReader(input);
					parseResult(reader);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Code 0 swaps in the owner's success message and posts its success Runnable
				// through the owner's handler.
				if (LoginQSNew.getCode(owner) == 0) {
					LoginQSNew.setMessage(owner, LoginQSNew.getSuccessMessage(owner));
					LoginQSNew.getHandler(owner).post(LoginQSNew.getSuccessRunnable(owner));
				}
				// A message that is still empty gets a default text chosen by the code.
				if (LoginQSNew.getMessage(owner) == null || "".equals(LoginQSNew.getMessage(owner)))
					if (LoginQSNew.getCode(owner) == 0)
						LoginQSNew.setMessage(owner, "注册成功！");
					else
						LoginQSNew.setMessage(owner, "注册失败！");
				// Without both phone and password, only the message is shown; with both,
				// RegisterResultUpdater fills the views first.
				if (LoginQSNew.getPhone(owner) == null || LoginQSNew.getPassword(owner) == null) {
					LoginQSNew.getDialogHelper(owner).showMessage(LoginQSNew.getMessage(owner));
				} else
					owner.post(new RegisterResultUpdater(this));
				return;
			}
		}
		super.receive(message);
	}

	@Override
	public void request() {
		// A missing password sends the verify request (second argument 739) instead of the
		// register request (1001).
		if (password == null || "".equals(password)) {
			sendVerify(LoginQSNew.buildVerifyRequest(owner, account));
		} else
			sendRegister(LoginQSNew.buildRegisterRequest(owner, account, password));
	}

}
