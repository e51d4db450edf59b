/*
 * A view that shows agreement text in a WebView, with agree and cancel buttons. Content arrives in
 * two ways: parseRuntimeParam takes path, content and prefix from a StringFieldsHolder, and
 * receive takes path and Base64 content from control data. Both store the fields and send message
 * 1 to AgreementHandler. Agree sends prefix plus path as a request once both are set, and cancel
 * dispatches a navigation event. Alert replies go to the handler as message 3 or 2, and static
 * accessors give other classes the content, the WebView and the URL pattern.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.UnsupportedEncodingException;

import unnamed.StringFieldsHolder;
import unnamed.AgreementAlertTask;
import unnamed.AgreementCancelableAlertTask;
import unnamed.AgreementHandler;
import unnamed.PageLifecycle;
import unnamed.RequestChannel;
import unnamed.NavigateEvent;
import unnamed.RuntimeParam;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.AlertResponse;
import unnamed.Base64;

/**
 * 开放式基金协议展示
 * 
 *
 */
public class KfsjjKhAgreement extends LinearLayout implements View.OnClickListener, PageLifecycle, RequestChannel {
	
	private WebView webView;
	private Button cancelButton;
	private Button agreeButton;
	
	/**
	 * Matches http, https, ftp and file URLs, and is read through getUrlPattern.
	 */
	private static String urlPattern = "^(https?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]";
	
	private AgreementHandler handler;
	
	/**
	 * Prefix and path are joined to make the agree request text, and agreementContent holds the
	 * decoded text that getAgreementContent returns.
	 */
	private String agreementPath = null;
	private String agreementContent = null;
	private String agreementPrefix = null;
	
	public KfsjjKhAgreement(Context context) {
		super(context);
	}
	
	public KfsjjKhAgreement(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static String getUrlPattern() {
		return urlPattern;
	}
	
	public static String getAgreementContent(KfsjjKhAgreement agreement) {
		return agreement.agreementContent;
	}
	
	public static WebView getWebView(KfsjjKhAgreement agreement) {
		return agreement.webView;
	}

	@Override
	protected void onFinishInflate() {
		// Views and the handler are set before the superclass step runs.
		initViews();
		super.onFinishInflate();
	}
	
	private void initViews(){
		webView = (WebView) findViewById(R.id.webView1);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		agreeButton = (Button) findViewById(R.id.btn_agree);
		agreeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		handler = new AgreementHandler(this, null);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			// 返回到基金开户阅读部分
			ServiceFacade.dispatch(new NavigateEvent(1));
			break;
		case R.id.btn_agree:
			// 协议阅读完毕，进行数据发送
			if (agreementPrefix != null && agreementPath != null) {
				String newUrl = agreementPrefix + agreementPath;
				// An id of -1 means allocation failed, so no request is sent.
				int id = getInstanceId();
				if (id == -1) {
					return;
				}
				ServiceFacade.sendRequest(3067, 2045, id, newUrl);
			}
			break;
		default:
			break;
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void receive(CachedItem resultData) {
		if (resultData != null) {
			if (resultData instanceof AlertResponse) {
				AlertResponse response = (AlertResponse) resultData;
				Message message = new Message();
				// An alert with id 3059 becomes message 3, and any other alert becomes message 2,
				// each carrying the reply content.
				if (response.getMessageId() == 3059) {
					message.what = 3;
				} else {
					message.what = 2;
				}
				message.obj = response.getContent();
				handler.sendMessage(message);
			} else if (resultData instanceof ControlDataEvent) {
				ControlDataEvent response = (ControlDataEvent) resultData;
				// Control values are split into lines and only the second line is used, so a value
				// of a header line and a path line stores the path line. Values with a single line
				// are ignored.
				String updateUrl = response.getCtrlContent(36721);
				if (updateUrl != null) {
					String[] valueLines = updateUrl.split("\n");
					int lineLength = valueLines.length;
					if (lineLength > 1 && valueLines[1] != null) {
						agreementPath = valueLines[1];
					}
				}
				//获取返回的协议文本内容并显示
				String agreementValue = response.getCtrlContent(36713);
				if (agreementValue != null) {
					String[] valueLines = agreementValue.split("\n");
					int lineLength = valueLines.length;
					if (lineLength > 1 && valueLines[1] != null) {
						// "%3D" is turned back into "=" before Base64 decoding. If the UTF-8
						// decode throws, the undecoded text is kept as the content.
						String content = valueLines[1].replace("%3D", "=");
						byte[] byteStr = Base64.decodeString(content, 0);
						String utf = content;
						try {
							utf = new String(byteStr, "utf-8");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						agreementContent = utf;
						
						// Message 1 is sent only after the content is stored.
						handler.sendEmptyMessage(1);
					}
				}
			}
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		if (param != null) {
			// Path and content are cleared for any non-null param, even one whose type is not 5,
			// while the prefix keeps its old value until a holder replaces it.
			agreementPath = null;
			agreementContent = null;
			if (5 == param.getValueType()) {
				Object co = param.getValue();
				if (co instanceof StringFieldsHolder) {
					StringFieldsHolder holder = (StringFieldsHolder) co;
					// Holder fields are mapped as title to path, code to content and value to
					// prefix.
					agreementPath = holder.title;
					agreementContent = holder.code;
					agreementPrefix = holder.value;
					
					handler.sendEmptyMessage(1);
				}
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void request() {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onActivity() {
	}

	public int getInstanceId() {
		// The exception is printed and swallowed, so callers get -1 and onClick sends nothing.
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	};
	
	/**
	 * View.post queues each alert task on the UI thread, so both methods can be called from any
	 * thread.
	 */
	public void showTextMessage(CharSequence message) {
		post(new AgreementAlertTask(this, message));
	}
	
	public void showSuccessMessage(CharSequence message) {
		post(new AgreementCancelableAlertTask(this, message));
	}
}
