/*
 * Activation view: one button sends an SMS, and the other validates a typed code and sends it as a
 * plain-text request. The server's reply, an XML document inside a binary packet, decides whether
 * the app moves on to the main activity. onFinishInflate calls initViews, which registers the
 * SMS-sent broadcast receiver; onRemove unregisters it along with the instance registration made
 * by sendRequest. onClick stores inputText before sendRequest reads it through buildRequest.
 * parseResult writes resultCode, and receive reads it right after.
 */
package com.evtanix.android.component;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.BinaryPacket;
import unnamed.CachedItem;
import unnamed.DebugLog;
import unnamed.InstanceIdException;
import unnamed.InstanceIdPool;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SharedPrefs;
import unnamed.SmsSentReceiver;
import unnamed.StringUtils;

public class SYWGLogin extends LinearLayout implements RequestChannel,
		View.OnClickListener, PageLifecycle {
	private Context context;
	private LoginAndRegisterActivity activity;
	/**
	 * The same value is passed as the second argument of InstanceIdPool.register and the third
	 * argument of ServiceFacade.sendPlainRequest.
	 */
	private static final int mCapacity = 1000;
	private Button sendButton;
	private EditText codeEdit;
	private Button submitButton;
	private String inputText = null;
	/**
	 * Holds the last "code" attribute read from a "ret" tag, and 1 counts as success in receive.
	 * It keeps its previous value when a reply carries no such attribute.
	 */
	private int resultCode;
	private SmsSentReceiver smsReceiver;

	public SYWGLogin(Context context) {
		super(context);
	}

	public SYWGLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initViews() {
		context = getContext();
		// The host context is cast directly, so inflating this view in any context that is not a
		// LoginAndRegisterActivity throws ClassCastException here.
		activity = (LoginAndRegisterActivity) context;

		sendButton = (Button) findViewById(R.id.send_message_button);
		sendButton.setOnClickListener(this);

		codeEdit = (EditText) findViewById(R.id.sywg_edittext);

		submitButton = (Button) findViewById(R.id.sywg_button);
		submitButton.setOnClickListener(this);

		IntentFilter filter = new IntentFilter();
		// The action must equal the one in sendSms's PendingIntent so that smsReceiver gets the
		// sent-status broadcast.
		filter.addAction("HEXIN_SENDSMS_ACTION");
		smsReceiver = new SmsSentReceiver(this, null);
		context.registerReceiver(smsReceiver, filter);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * Walks every XML event. For each start tag named "ret" it lowercases attribute names and
	 * parses a "code" value as an int, so if there are several ret tags the last one wins. IO,
	 * parser and time-format errors are swallowed, and the finally block always closes the reader.
	 */
	private void parseResult(Reader reader) {
		try {
			XmlPullParser parser;
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(reader);

			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser
					.next()) {
				switch (type) {
				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if ("ret".equals(name)) {
						int count = parser.getAttributeCount();
						if (count > 0) {
							for (int i = 0; i < count; i++) {
								String key = parser.getAttributeName(i)
										.toLowerCase();
								if ("code".equals(key)) {
									// Only IOException, XmlPullParserException and
									// TimeFormatException are caught above, so a non-numeric value
									// makes parseInt throw NumberFormatException out of
									// parseResult.
									resultCode = Integer.parseInt(parser
											.getAttributeValue(i));
								}
							}
						}
					}
					break;
				default:
					break;
				}
			}
		} catch (IOException e) {
			// 解析失败时忽略，reader 在 finally 中关闭
		} catch (XmlPullParserException e) {
			// 解析失败时忽略，reader 在 finally 中关闭
		} catch (TimeFormatException e) {
			// 解析失败时忽略，reader 在 finally 中关闭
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

	private void sendSms(String phoneNumber, String message) {
		SmsManager smsManager = SmsManager.getDefault();
		try{
		// The PendingIntent is passed as the sent-intent, so the receiver registered in initViews
		// is notified when the message is sent. An IllegalArgumentException from sendTextMessage,
		// for example on an empty number or text, is ignored.
		PendingIntent intent = PendingIntent.getBroadcast(getContext(), 0, new Intent(
				"HEXIN_SENDSMS_ACTION"), 0);
		smsManager.sendTextMessage(phoneNumber, null, message, intent,null);
		}catch(IllegalArgumentException e){
			
		}
	}

	private void saveActivated(boolean activated) {
		SharedPrefs.saveBoolean(context,
				"is_sywg_login_activated", "_key_sywg_activate",
				activated);
	}

	/**
	 * For the input "123456" the body is three lines: "ctrlcount=1", "ctrlid_0=34338" and
	 * "ctrlvalue_0=123456".
	 */
	private String buildRequest() {
		return "ctrlcount=1" + "\n" + "ctrlid_0=34338" + "\n" + "ctrlvalue_0="
				+ inputText;
	}

	private void sendRequest() {
		try {
			// A failed registration is only printed, and the request below is still sent.
			InstanceIdPool.register(this, mCapacity);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		ServiceFacade.sendPlainRequest(2001, 1002, mCapacity,
				buildRequest());
	}

	public int OnNotifyProcess(String content) {
		// Do nothing
		return 0;
	}

	@Override
	public void receive(CachedItem cachedItem) {
		// Only BinaryPacket items of type 4 go further; anything else returns without changing
		// resultCode or the saved flag.
		if (!(cachedItem instanceof BinaryPacket)) {
			return;
		}

		BinaryPacket binaryPacket = (BinaryPacket) cachedItem;
		if (binaryPacket.getType() != 4) {
			return;
		}
		byte[] data = binaryPacket.getPayload();

		String text = null;
		try {
			// The payload is decoded as GBK, then re-encoded and read back with the platform
			// default charset before it reaches the parser.
			text = new String(data, "gbk");
			DebugLog.logDebug("SYWGLogin", text);
			InputStream is = new ByteArrayInputStream(text.getBytes());
			Reader reader = new InputStreamReader(is);
			parseResult(reader);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// On success the main Hexin activity is started and the current one cleared and finished,
		// unless it is already finishing. Any other code shows the not-activated message. In both
		// cases the outcome is saved as the activation flag.
		boolean succeed = resultCode == 1;
		if (succeed) {
			if (!activity.isFinishing()) {
				Intent it = new Intent(context, Hexin.class);
				activity.startActivity(it);
				activity.clearAndFinish();
			}
		} else {
			activity.postStringMessage(context
					.getString(R.string.login_register_sywg_notactive));
		}
		saveActivated(succeed);
	}

	@Override
	public void onRemove() {
		// Nulling the field makes a second onRemove skip unregistering; unregistering a receiver
		// that is no longer registered would throw IllegalArgumentException.
		if (smsReceiver != null) {
			getContext().unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		InstanceIdPool.unregister(this);
	}

	@Override
	public void request() {
		// Do nothing
	}

	@Override
	public void onClick(View v) {
		if (v == sendButton) {
			// Sends a fixed text to a fixed number and reads no view state.
			sendSms("55501", "8");
			return;
		}

		if (v == submitButton) {
			inputText = codeEdit.getText().toString();
			// Only input accepted by isValidCode is sent; anything else shows the wrong-code alert
			// and sends nothing.
			boolean correct = StringUtils
					.isValidCode(inputText);
			if (correct) {
				sendRequest();
			} else {
				activity.showAlertDialogById(R.string.alert_common_title,
						R.string.alert_sywg_code_wrong);
			}
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
		// Do nothing
	}

	@Override
	public void lock() {
		// Do nothing
	}

	@Override
	public void unlock() {
		// Do nothing
	}
}
