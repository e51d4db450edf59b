/*
 * Fetches the SMS payment configuration for a fee id and hands the parsed result to registered
 * listeners. The constructor resolves carrier, area, config version and qsid from the session and
 * device configuration; setRequestParam must supply the fee id before sendRequest or request
 * builds the request text and sends it under an instance id from InstanceIdPool. The reply arrives
 * in receive, which parses the XML page into scalars and parallel vectors, packs them into a
 * HashMap keyed by TejiBuyDescriptionDialog.dataIDS and passes that map to each listener.
 */
package unnamed;

import android.util.TimeFormatException;

import com.evtanix.android.component.TejiBuyDescriptionDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class SmsPayConfigLoader implements RequestChannel {

	/** 配置请求的地址 */
	private String urlTemplate = "http://mobile.quotes.example/interface_test/info_pay_sms.php?reqtype=info_pay_sms&fee_id=%s&ckmobile_area=%s&ckmobile_sp=%s&smsconfver=%s&platform=gphone&qsid=%s";

	/**
	 * Request text used by both send methods: a host line, then a URL whose %s slots take fee id,
	 * area, carrier, config version and qsid in that order.
	 */
	private String hostConfigTemplate = "host=info_pay_sms\r\n"
			+ "url=info_pay_sms.php?reqtype=info_pay_sms&"
			+ "fee_id=%s&ckmobile_area=%s&ckmobile_sp=%s&smsconfver=%s&platform=gphone&qsid=%s"; // 配置host地址

	private String pendingUrl = null;

	private String payChannel;
	private String payArea;
	/** 订阅者编号 */
	private String subscriberId = null;

	private String requestParam;

	private String spName;

	private String spArea;

	private String smsConfVersion;

	private String qsid;
	/** 请求发送时间 */
	private long requestTime;
	/** 接收响应时间 */
	private long responseTime;
	/** 监听列表 */
	private ArrayList listeners;

	public SmsPayConfigLoader() {
		SessionUser userInfo = ServiceFacade.getSessionInfo();
		if (userInfo != null) {
			payChannel = userInfo.getPayChannel();
			payArea = userInfo.getPayArea();

			subscriberId = userInfo.getSubscriberId();
			if (subscriberId != null) {
				subscriberId.trim();
			}
		}

		if (ModuleManager.getFrame() != null) {
			PageHost pageHost = ModuleManager.getFrame().getPageContext();
			if (pageHost != null) {
				urlTemplate = pageHost.getActivity().getResources()
						.getString(2131297048);

				DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(
						pageHost.getActivity());
				spName = deviceInfoProvider.getConfigValue("sp");
				spArea = deviceInfoProvider.getConfigValue("sp_area");
				smsConfVersion = deviceInfoProvider
						.getConfigValue("smsconfver");
				qsid = deviceInfoProvider.getConfigValue("qsid");
			}
		}

		// A device-configured carrier replaces the session values only when it is one of three
		// recognized names, and the device area then comes with it even if empty.
		if (spName != null
				&& !"".equals(spName)
				&& ("ChinaMobile".equals(spName) || "ChinaTelecom"
						.equals(spName) || "ChinaUnicom".equals(spName))) {
			payChannel = spName;
			payArea = spArea;
		}

		// Missing or empty values fall back to "default" and "other", so after construction
		// neither carrier nor area is null or empty.
		if (payChannel == null || payChannel.equals("")) {
			payChannel = "default";// 运营商默认"default"
		}

		if (payArea == null || payArea.equals("")) {
			payArea = "other"; // 默认为外省处理
		}
	}

	/**
	 * 构建请求地址
	 */
	private String buildRequestUrl() {
		// Each call supplies one value, following the slot order of hostConfigTemplate;
		// requestParam comes from setRequestParam, which must run before this.
		String template = StringUtils.fillTemplate(hostConfigTemplate, requestParam);
		template = StringUtils.fillTemplate(template, payArea);
		template = StringUtils.fillTemplate(template, payChannel);
		template = StringUtils.fillTemplate(template, smsConfVersion);
		template = StringUtils.fillTemplate(template, qsid);
		return template;
	}

	/**
	 * 请求短信支付配置信息
	 */
	public void sendRequest() {
		// If no instance id can be allocated, nothing is sent.
		requestTime = System.currentTimeMillis();
		int instanceId = -1;
		try {
			instanceId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}

		// Sent as a text request with two extra flags; request() sends the same text as a plain
		// request instead.
		ServiceFacade.sendTextRequest(2023, 1719, instanceId,
				buildRequestUrl(), true, false);

	}

	/**
	 * 添加监听列表
	 * 
	 * @param listener
	 */
	public void addListener(SmsPayConfigListener listener) {
		// Null listeners are ignored and the list is created on first use; adding the same
		// listener twice makes it notified twice.
		if (listener != null) {
			if (listeners == null) {
				listeners = new ArrayList();
			}
			this.listeners.add(listener);
		}
	}

	public void setRequestParam(String str) {
		this.requestParam = str;
	}

	/**
	 * 移除监听列表中的list
	 * 
	 * @param listener
	 */
	public void removeListener(SmsPayConfigListener listener) {
		// ArrayList.remove drops only the first equal entry, so a listener added twice stays
		// registered once.
		if (listener != null && listeners != null) {
			listeners.remove(listener);
		}
	}

	@Override
	public void receive(final CachedItem item) {
		responseTime = System.currentTimeMillis();
		// Only BinaryPacket responses are parsed; any other item is ignored and no listener is
		// told.
		if (item instanceof BinaryPacket) {
			byte[] responseByte = ((BinaryPacket) item).getData();

			ByteArrayInputStream byteIS = new ByteArrayInputStream(
					responseByte);
			InputStreamReader inputSR = new InputStreamReader(byteIS);
			Vector funids = new Vector();
			Vector funNames = new Vector();
			Vector funCmds = new Vector();
			Vector dhNumbers = new Vector();
			try {
				XmlPullParserFactory factory = XmlPullParserFactory
						.newInstance();
				XmlPullParser parser = factory.newPullParser();
				parser.setInput(inputSR);
				// These defaults reach the listeners when the page lacks the matching meta tags,
				// title or text.
				int eventType = parser.getEventType();
				int pageversion = 0;
				int expiredays = 0;
				int goToIndex = 0;
				String title = null;
				String text = null;
				String tempStr = "";
				funNames.removeAllElements();
				funids.removeAllElements();

				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
					case XmlPullParser.START_TAG:
						String nodeName = parser.getName();
						// Tag names are compared in lower case, so META and Meta also match, but
						// attribute names are compared exactly.
						if (nodeName.toLowerCase().equals("meta")) {
							int numOfAttibutes = parser.getAttributeCount();
							if (numOfAttibutes == 1) {
								if ("goto".equals(parser.getAttributeName(0))) {
									goToIndex = Integer.parseInt(parser
											.getAttributeValue(0));
								}
							} else if (numOfAttibutes == 2) {
								// With two attributes only the values are used: the first names
								// the field and the second holds its number, so a meta whose
								// values are "expire_days" and "7" sets expiredays to 7.
								String[] attributes = new String[numOfAttibutes];
								for (int i = 0; i < numOfAttibutes; i++) {
									attributes[i] = parser.getAttributeValue(i);
								}
								if (attributes != null && attributes.length == 2) {
									if ("page_vercode"
											.equals(attributes[0])) {
										pageversion = Integer
												.parseInt(attributes[1]);
									} else if ("expire_days"
											.equals(attributes[0])) {
										expiredays = Integer
												.parseInt(attributes[1]);
									} else if ("goto"
											.equals(attributes[0])) {
										goToIndex = Integer
												.parseInt(attributes[1]);
									}
								}
							}
						} else if (nodeName.toLowerCase().equals(
								"button")) {
							int numOfAttibutes = parser.getAttributeCount();
							// A one-attribute button adds its href to funids, and a two-attribute
							// button adds its cmd and number values to funCmds and dhNumbers, so
							// these lists line up with funNames only when all buttons use the same
							// form.
							if (numOfAttibutes == 1) {
								if ("href".equals(parser
										.getAttributeName(0))) {
									String funHref = parser.getAttributeValue(0);
									funids.addElement(funHref);
								}
							}
							if (numOfAttibutes == 2) {
								String name;
								String cmd;
								String cmdNumber;
								for (int i = 0; i < numOfAttibutes; i++) {
									name = parser.getAttributeName(i);
									if ("cmd".equals(name)) {
										cmd = parser.getAttributeValue(i);
										funCmds.add(cmd);
									} else if ("number"
											.equals(name)) {
										cmdNumber = parser.getAttributeValue(i);
										dhNumbers.add(cmdNumber);
									}
								}
							}
						}
						break;
					case XmlPullParser.TEXT:
						// The latest text event is kept until an end tag uses it; an element with
						// no text of its own gets whatever text came before it, such as whitespace
						// between tags.
						tempStr = parser.getText();
						break;
					case XmlPullParser.END_TAG:
						String tagName = parser.getName();
						if (tagName.toLowerCase().equals("title")) {
							title = tempStr;
						} else if (tagName.toLowerCase().equals(
								"text")) {
							// The text body is used as a template and filled with the session user
							// name, or an empty name when no session exists.
							SessionUser sessionInfo = ServiceFacade.getSessionInfo();
							text = StringUtils.fillTemplate(tempStr,
									sessionInfo != null ? sessionInfo.getUserName() : "");
						} else if (tagName.toLowerCase().equals(
								"button")) {
							// Each closing button tag adds its text to funNames, in the order the
							// buttons appear.
							funNames.addElement(tempStr);
						}
						break;
					}
					eventType = parser.next();

				}
				// Numeric fields are stored boxed as Integer; title and text stay null when their
				// tags are absent.
				HashMap table = new HashMap();
				table.put(TejiBuyDescriptionDialog.dataIDS[0], pageversion);
				table.put(TejiBuyDescriptionDialog.dataIDS[1], expiredays);
				table.put(TejiBuyDescriptionDialog.dataIDS[2], goToIndex);
				table.put(TejiBuyDescriptionDialog.dataIDS[3], title);
				table.put(TejiBuyDescriptionDialog.dataIDS[4], text);
				table.put(TejiBuyDescriptionDialog.dataIDS[5], funids);
				table.put(TejiBuyDescriptionDialog.dataIDS[6], funNames);
				table.put(TejiBuyDescriptionDialog.dataIDS[7], funCmds);
				table.put(TejiBuyDescriptionDialog.dataIDS[8], dhNumbers);
				// The fee id is passed back so listeners can match this reply to the fee id that
				// was requested.
				table.put(TejiBuyDescriptionDialog.dataIDS[9], requestParam);
				if (listeners != null) {
					// a copy: a listener may remove itself when told (StockSDMMAndCJTJContainer)
					Iterator iterator = new ArrayList(listeners).iterator();
					SmsPayConfigListener listener;
					while (iterator.hasNext()) {
						listener = (SmsPayConfigListener) iterator.next();
						listener.receiveSMSPayConfigData(table);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (TimeFormatException e) {
				e.printStackTrace();
			} finally {
				try {
					if (inputSR != null) {
						inputSR.close();
					}
					if (byteIS != null) {
						byteIS.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void request() {
		// Same allocation and failure handling as sendRequest, but sent through sendPlainRequest.
		requestTime = System.currentTimeMillis();
		int instanceId = -1;
		try {
			instanceId = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
			return;
		}
		ServiceFacade.sendPlainRequest(2023, 1719,
				instanceId, buildRequestUrl());
	}
}
