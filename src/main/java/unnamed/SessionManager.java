/*
 * Keeps one shared session record: a config of account fields, the current session ID and token,
 * and the time of the last send. sendKeepAlive either restarts the service or builds a tagged
 * binary packet from the config and those values and sends it. It restarts whenever the last send
 * time is unknown or 10 minutes or more old, the same window isExpired uses. receive acts on
 * status-1 packets by marking the page manager active or, when there is no data, possibly clearing
 * it through closeOverlay, then restarts the service; a control event triggers another keep-alive.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 会话管理器
 *
 */
public class SessionManager implements RequestChannel {
	/**
	 * 单例
	 */
	private static SessionManager instance;
	/**
	 * Set only by the first getInstance call, so later contexts are ignored; used to read the
	 * keep-alive preference.
	 */
	private Context context;

	/**
	 * 认证配置
	 */
	private AuthConfig config;

	/**
	 * 最后一次会话请求的时间
	 */
	private long lastSendTime;

	/**
	 * 获取单例
	 *
	 * @return 返回会话管理器单例
	 */
	public static synchronized SessionManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new SessionManager(ctx);
		}
		return instance;
	}

	/**
	 * 创建会话管理器
	 */
	private SessionManager(Context ctx) {
		this.context = ctx;
	}

	/**
	 * 创建数据包: 每个字段为标记字节、长度和内容
	 *
	 * @return 返回数据包
	 */
	private byte[] buildPacket(String accountId, String appId, String extra, String mobile, String pid, String high, String sessionId, String token, String privatekey) {
		// These are this manager's own session ID and token, sent in addition to the sessionId and
		// token parameters.
		String currentSessionId = getSessionId();
		String currentToken = getToken();

		byte[] buffer = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream dos = new LittleEndianOutputStream(baos);

		String softversion = ServiceFacade.getDeviceInfo();
		try {
			// Three header bytes come first; the mobile field then has only its length and bytes,
			// and each later field is preceded by a tag from ++index, so tags run from 1 to 15.
			dos.writeByte(0x10);
			dos.writeByte(2);
			dos.writeByte(0);
			int index = 0;

			if (mobile != null) {
				dos.writeShort(mobile.length());
				dos.write(mobile.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.writeByte(++index);
			if (pid != null) {
				dos.writeShort(pid.length());
				dos.write(pid.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.writeByte(++index);
			if (accountId != null) {
				dos.writeShort(accountId.getBytes().length);
				dos.write(accountId.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.writeByte(++index);
			if (appId != null) {
				dos.writeShort(appId.getBytes().length);
				dos.write(appId.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.writeByte(++index);
			if (extra != null) {
				byte[] extraBytes = extra.getBytes();
				dos.writeShort(extraBytes.length);
				dos.write(extraBytes);
			} else {
				dos.writeShort(0);
			}

			dos.write(++index);
			if (high != null) {
				dos.writeShort(high.length());
				dos.write(high.getBytes());
			} else {
				dos.writeShort(0);
			}

			// empty fields
			for (int i = 0; i < 2; i++) {
				dos.write(++index);
				dos.writeShort(0);
			}

			// Tag 8 holds "1" when high is set and is empty otherwise.
			dos.write(++index);
			if (high != null) {
				String flag = "1";
				dos.writeShort(flag.length());
				dos.write(flag.getBytes());
			} else {
				dos.writeShort(0);
			}

			// softversion
			dos.write(++index);
			// Unlike the other fields, softversion is not null-checked; a null here lands in the
			// catch and the method returns null.
			dos.writeShort(softversion.getBytes().length);
			dos.write(softversion.getBytes());

			dos.write(++index);
			if (token != null) {
				dos.writeShort(token.length());
				dos.write(token.getBytes());
			} else {
				dos.writeShort(0);
			}

			// empty field
			for (int i = 0; i < 1; i++) {
				dos.write(++index);
				dos.writeShort(0);
			}

			dos.write(++index);
			if (currentSessionId != null) {
				dos.writeShort(currentSessionId.length());
				dos.write(currentSessionId.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.write(++index);
			if (currentToken != null) {
				dos.writeShort(currentToken.length());
				dos.write(currentToken.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.write(++index);
			if (sessionId != null) {
				dos.writeShort(sessionId.length());
				dos.write(sessionId.getBytes());
			} else {
				dos.writeShort(0);
			}

			dos.write(++index);
			if (privatekey != null) {
				dos.writeShort(privatekey.length());
				dos.write(privatekey.getBytes());
			} else {
				dos.writeShort(0);
			}

			buffer = baos.toByteArray();

		} catch (Exception e) {
		} finally {
			try {
				dos.close();
			} catch (IOException e) {
			}
		}
		return buffer;
	}

	/**
	 * 获取请求ID
	 *
	 * @return 请求ID, 失败时为 -1
	 */
	private int queryStatus() {
		// -1 means no ID could be allocated, and sendHeartbeat then sends nothing.
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(instance);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * 会话过期时清除状态
	 */
	private void closeOverlay() {
		BaseManager frame = ModuleManager.getFrame();
		if (frame == null) return;

		AccountInfo qm = frame.getPageManager();
		if (qm == null) {
			return;
		}
		Activity frameActivity = ServiceFacade.getPageContext().getActivity();
		// getInstance returns the existing singleton here, so frameActivity is not used and this
		// checks this manager's own expiry.
		if (qm.isActive() && getInstance(frameActivity).isExpired()) {
			qm.setActive(false);
		}
	}

	// ---------------------------------getter/setter---------------------------

	public String getSessionId() {
		return sessionId;
	}

	public void setLastSendTime(long lastSendTime) {
		this.lastSendTime = lastSendTime;
	}

	public void setConfig(AuthConfig config) {
		this.config = config;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	/**
	 * 发送会话心跳包
	 */
	public void sendHeartbeat() {
		SessionUser session = ServiceFacade.getSessionInfo();
		int id = queryStatus();
		if (id == -1) {
			return;
		}
		// content is two CRLF-separated key=value lines: reqctrl=1803 and mobile set to the
		// session's mobile.
		String content = "reqctrl=1803" + "\r\n" + "mobile=" + session.getMobile();
		int serviceId = 2616;
		int actionId = 1803;
		ServiceFacade.sendPlainRequest(serviceId, actionId, id, content);
	}

	public void sendKeepAlive() {
		if (config == null) {
			ServiceFacade.restartService();
		} else {
			// Auto keep-alive counts as on when the preference is missing; when it is off, the
			// service is restarted instead of sending.
			boolean is_keep = PrefsHelper.getBooleanPref(context, "_sp_config_transaction", "is_trans_auto_keep_alive", true);
			if (!is_keep) {
				ServiceFacade.restartService();
			} else {
				long nowTime = System.currentTimeMillis();
				// 10 * 60 * 1000 = 600,000 ms; a send 11 minutes ago (660,000 ms) restarts the
				// service instead of sending.
				if (lastSendTime <= 0 || nowTime - lastSendTime >= 10 * 60 * 1000) {
					ServiceFacade.restartService();
					return;
				}
				byte[] buffer = buildPacket(config.accountId, config.appId, config.extra, config.mobile, config.pid, config.high, config.sessionId, config.token, config.privateKey);
				int serviceId = 2602;
				int actionId = 1803;
				int id = 70024;
				ServiceFacade.sendBinaryRequest(serviceId, actionId, id, buffer, 0, buffer.length, false, true);
			}
		}
	}

	/**
	 * 判断会话是否过期
	 *
	 * @return 会话是否过期
	 */
	public boolean isExpired() {
		// Expired when no config is set, no send time is recorded, or 10 minutes or more have
		// passed; e.g. a send 9 minutes ago gives 540,000 < 600,000, so false.
		if (config == null) {
			return true;
		}
		if (lastSendTime <= 0) {
			return true;
		}
		long nowTime = System.currentTimeMillis();
		return nowTime - lastSendTime >= 10 * 60 * 1000;
	}

	/**
	 * Set from outside through setSessionId and setToken, and embedded by buildPacket as the
	 * current session values.
	 */
	private String sessionId;

	private String token;

	public String getAccountId() {
		// Pages that read it while they are built (JHLCkh, KFSJJkh) may open before a trade login.
		return config == null ? null : config.accountId;
	}

	/**
	 * Needs setConfig to have been called first, unlike getAccountId.
	 */
	public String getAppId() {
		return config.appId;
	}

	/**
	 * @return 扩展字段, 为空时返回空字符串
	 */
	public String getExtra() {
		return config.extra != null ? config.extra : "";
	}

	/**
	 * 事件处理
	 *
	 * @param event 事件
	 */
	private void onEvent(ControlDataEvent event) {
	}

	@Override
	public void request() {
		// NO-OP
	}

	/**
	 * Only binary packets with status 1 are acted on; any other status is ignored.
	 */
	@Override
	public void receive(CachedItem packet) {
		if (packet instanceof BinaryPacket) {
			BinaryPacket binaryPacket = (BinaryPacket) packet;
			if (1 == binaryPacket.getStatus()) {
				if (binaryPacket == null || binaryPacket.getData() == null) {
					closeOverlay();
				} else {
					BaseManager frame = ModuleManager.getFrame();
					if (frame != null) {
						AccountInfo qm = frame.getPageManager();
						if (qm != null) {
							qm.setActive(true);
						}
					}
				}
				ServiceFacade.restartService();
			}
		} else if (packet instanceof ControlDataEvent) {
			// onEvent does nothing, so a control event only leads to a fresh keep-alive.
			onEvent((ControlDataEvent) packet);
			// 收到控制消息, 立即发送会话信息
			sendKeepAlive();
		}
	}
}
