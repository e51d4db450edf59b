/*
 * Runs the login exchange with the server. sendLoginPacket writes a little-endian packet holding
 * device info and the stored passport file, and sends it through the CommunicationManager.
 * receiveData passes priority-1 replies to handleResponse, which parses them, rewrites the
 * passport, fills SessionUser, and then restarts, reconnects or completes the login.
 * onStatusChanged(5) clears loggedIn and sends a new LoginPacketRequest at priority 1, whose reply
 * comes back here. setManager must be called before any send or reply, and only the Context
 * constructor sets the context and userInfo that reply handling needs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeituoLogin;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LoginHandler extends Handler implements RuleListener, StatusListener
{
	final WeituoLogin login;
	/**
	 * Static, so shared by every instance. Only a completed login reply sets it, and status 5 or
	 * reply flag 0x20 clears it.
	 */
	protected static boolean loggedIn = false;
	protected static boolean waitingResponse = false;
	private static DeviceInfoProvider deviceInfo;
	protected SessionUser userInfo;
	private CommunicationManager manager;
	private Context context;
	private Releasable listener;
	
	/**
	 * Sets only login, for handleMessage. context, userInfo and manager stay null, so this
	 * instance cannot handle replies or touch the passport file.
	 */
	public LoginHandler(WeituoLogin login)
	{
		this.login = login;
	}

	/**
	 * Sets the context and SessionUser that reply handling and the passport file need, and
	 * replaces the static deviceInfo; login stays null.
	 */
	public LoginHandler(Context hostContext) {
		super();
		this.context = hostContext;
		this.login = null;
		if (this.userInfo == null) {
			this.userInfo = new SessionUser(null, hostContext);
		}

		deviceInfo = new DeviceInfoProvider(hostContext);
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
			{
				WeituoLogin.forwardRuntimeObject(this.login, msg.obj);
				break;
			}
		}
	}

	/**
	 * The reply is laid out in this order: flag byte, server number, passport, a name when flag
	 * 0x80 is set, tip message, a skipped block, then optional sections. Lengths are signed
	 * shorts, so a length of 0 or below means the field is absent. An AlertResponse only forwards
	 * its text to service.
	 */
	private void handleResponse(CachedItem response, AbstractService service) {
		this.refreshServiceState();
		waitingResponse = false;
		if (response instanceof AlertResponse) {
			String message = ((AlertResponse)response).getMessage();
			if (service != null) {
				service.onMessage(message);
			}
		} else if (response instanceof BinaryPacket) {
			byte[] data = ((BinaryPacket)response).getData();
			if (data != null) {
				LittleEndianInputStream in = new LittleEndianInputStream(new ByteArrayInputStream(data));

				try {
					// 9 bytes is the smallest reply that can be parsed: flag 1 + server number 2 +
					// passport length 2 + message length 2 + skip length 2. Shorter data returns
					// with nothing changed, and the finally block still closes the stream.
					if (in.available() < 9) {
						return;
					}

					byte flags = in.readByte();
					this.manager.setServerNumber(in.readShort());
					short passportLen = in.readShort();
					// A new passport overwrites passport.dat; a length of 0 keeps the file already
					// stored.
					if (passportLen > 0) {
						byte[] pass = new byte[passportLen];
						in.read(pass);
						this.writePassportFile(pass);
					}

					// the GBK encoded name is only present when bit 0x80 is set
					String loginName = null;
					if ((flags & 0x80) == 128) {
						short nameLen = in.readShort();
						if (nameLen > 0) {
							byte[] nameBytes = new byte[nameLen];
							in.read(nameBytes, 0, nameLen);
							loginName = new String(nameBytes, "GBK");
						}
					}

					int type = response.getProtocol();
					String tipMessage = null;
					short messageLen = in.readShort();
					if (messageLen > 0) {
						tipMessage = in.readString(messageLen);
						// Type 1001 passes the tip to service at once; other types keep it for the
						// tip dialog further down.
						if (type == 1001) {
							service.onMessage(tipMessage);
						}
					}

					short skipLen = in.readShort();
					if (skipLen > 0) {
						in.skipBytes(skipLen);
					}

					// From here on every section is read only while bytes remain, so a shorter
					// reply leaves account, messageSeq and pushToken null.
					if (in.available() > 0) {
						byte reserved = in.readByte();
						if (reserved > 0) {
						}

						if (in.available() > 0) {
							short reservedLen = in.readShort();
							if (reservedLen > 0) {
								in.skipBytes(reservedLen);
							}
						}
					}

					String account = null;
					if (in.available() > 0) {
						short accountLen = in.readShort();
						if (accountLen > 0) {
							byte[] accountBytes = new byte[accountLen];
							in.read(accountBytes, 0, accountLen);
							account = new String(accountBytes);
						}
					}

					String messageSeq = null;
					if (in.available() > 0) {
						short seqLen = in.readShort();
						if (seqLen > 0) {
							byte[] seqBytes = new byte[seqLen];
							in.read(seqBytes, 0, seqLen);
							messageSeq = (new String(seqBytes)).trim();
						}
					}

					String pushToken = null;
					if (in.available() > 0) {
						short tokenLen = in.readShort();
						if (tokenLen > 0) {
							byte[] tokenBytes = new byte[tokenLen];
							in.read(tokenBytes, 0, tokenLen);
							pushToken = (new String(tokenBytes)).trim();
						}
					}

					this.userInfo.setLoginName(loginName);
					this.userInfo.setAccount(account);
					this.userInfo.setToken(pushToken);
					FunctionConfigLoader settings = ServiceFacade.getSettings();
					int pushAvailable = settings != null ? settings.getIntProperty("push_available", 10000) : 10000;
					if (pushAvailable == 0) {
						ServiceFacade.sendLoginToken(pushToken);
					}

					// read the stored passport back and pick up the user id and account from it
					InputStream passportIn = ServiceFacade.getSession().getContext().openFileInput("passport.dat");
					byte[] passportBytes = new byte[4096];
					passportIn.read(passportBytes);
					passportIn.close();
					String[] lines = new String(passportBytes, "GBK").split("\n");

					for (int i = 0; i < lines.length; ++i) {
						String[] entry = lines[i].split("=", 2);
						if (entry[0].equals("userid")) {
							this.userInfo.setUserId(entry[1]);
						}

						if (ServiceFacade.getSettings() != null && ServiceFacade.getSettings().getIntProperty("double_authentication", 0) == 10000 && entry[0].equals("thsaccount")) {
							String thsAccount = entry[1];
							// The value is cut at the first carriage return, so "abc" followed by
							// a carriage return becomes "abc".
							int end = thsAccount.indexOf("\r");
							if (end < 0) {
								end = thsAccount.length();
							}

							this.userInfo.setThsAccount(thsAccount.substring(0, end));
						}
					}

					if (in.available() > 0) {
						short trailingLen = in.readShort();
						if (trailingLen > 0 && trailingLen <= in.available()) {
							in.skip(trailingLen);
						}
					}

					if ((flags & 8) == 8) {
						this.deletePassportFile();
					}

					if ((flags & 0x10) == 16) {
						this.deletePassportFile();
					}

					// Flag 0x20 is checked before flag 2, so a reply with flags 0x22 takes this
					// restart path. Neither this path nor the flag 2 path reaches onStatus or
					// releases the listener.
					if ((flags & 0x20) == 32) {
						this.deletePassportFile();
						loggedIn = false;
						this.manager.resetAndClear();
						this.manager.restartConnection();
						return;
					}

					// Flag 2 leaves the passport and loggedIn as they are, and only resets the
					// manager and reconnects.
					if ((flags & 2) == 2) {
						this.manager.resetAndClear();
						this.manager.reconnect();
						return;
					}

					this.manager.setConnectToServer(true);
					loggedIn = true;

					// The exception is caught so that a failure in the frame still lets onStatus
					// and the listener release run.
					try {
						ModuleManager.getFrame().onLoginSuccess();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Types 2201 to 2299, both ends included, also send the manager's queued
					// request.
					if (this.isAuthErrorCode(type)) {
						this.manager.sendQueuedRequest();
					}

					// Shows the tip dialog. With a messageSeq other than empty or "0", it appears
					// only if isAccountAllowed and isPushEnabled both pass. It is then recorded
					// through saveWxtsMessage with "true" or "false", depending on whether the
					// host had a handler. Any other tip is shown with a different title and is not
					// recorded.
					if (type != 1001) {
						service.onInit();
						AppFrame frame = (AppFrame)ModuleManager.getFrame();
						PageHost host = frame.getPageHost();
						if (host != null && tipMessage != null && !"".equals(tipMessage) && tipMessage.trim().length() > 0 && frame != null) {
							if (messageSeq != null && !"".equals(messageSeq) && !"0".equals(messageSeq)) {
								if (this.isAccountAllowed(messageSeq, frame) && this.isPushEnabled()) {
									String shown = "false";
									if (host.getHandler() != null) {
										String title = host.getActivity().getResources().getString(2131296912);
										if (host.getActivity() instanceof Hexin) {
											((Hexin)host.getActivity()).savePushSetting(true);
										}

										host.showTipDialog(title, tipMessage);
										shown = "true";
									}

									frame.saveWxtsMessage(messageSeq, this.userInfo.getAccount(), shown, tipMessage);
								}
							} else {
								String title = host.getActivity().getResources().getString(2131296646);
								if (host.getActivity() instanceof Hexin) {
									((Hexin)host.getActivity()).savePushSetting(true);
								}

								host.showTipDialog(title, tipMessage);
							}
						}
					}

					service.onStatus(type);
					if (this.listener != null && type != 1001) {
						this.listener.release();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * refresh forces device info into the packet; device info is also added whenever no passport
	 * file is stored.
	 */
	void sendLoginPacket(boolean refresh) {
		byte[] passport = this.readPassportFile();
		String flist = "";
		if (passport == null || refresh) {
			flist = this.getDeviceInfo();
		}

		this.manager.setSequence(0);
		int passportLen = 0;
		if (passport != null) {
			passportLen = passport.length;
		}

		PacketHeader header = new PacketHeader();
		header.setRequestId(0);
		int seq = header.getSequence();
		header.setSequence(seq | 458752);
		// Set to the body length: two bytes per device-info character, plus two length shorts,
		// plus the passport. For example, 10 characters and a 100-byte passport give 20 + 2 + 2 +
		// 100 = 124.
		header.setFlags(flist.length() * 2 + 2 + 2 + passportLen);
		header.setServiceId(-256);
		header.setType(0);
		header.setStatus(0);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		LittleEndianOutputStream out = new LittleEndianOutputStream(baos);
		header.writeTo(out);

		try {
			out.writeShort(flist.length());
			out.writeChars(flist);
			out.writeShort(passportLen);
			if (passportLen > 0) {
				out.write(passport, 0, passportLen);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		waitingResponse = true;
		this.manager.sendBuffer2(baos.toByteArray());
	}

	private void writePassportFile(byte[] buffer) {
		OutputStream fos = null;

		try {
			// Private to this app. The file is replaced, not appended to.
			fos = this.context.openFileOutput("passport.dat", Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		if (fos != null) {
			try {
				fos.write(buffer);
				fos.flush();
			} catch (IOException e) {
			} finally {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public void sendRequest(RuleReceiver receiver) {
		receiver.setListener(this);
		receiver.request();
	}

	/**
	 * When the user is already logged in, the listener is released at once; otherwise it waits for
	 * the next completed reply that is not type 1001.
	 */
	public void setListener(Releasable listener) {
		this.listener = listener;
		if (loggedIn) {
			listener.release();
		}

	}

	/**
	 * Also subscribes this handler to status changes, so it must run before any packet is sent or
	 * reply is handled.
	 */
	public void setManager(CommunicationManager cnm) {
		this.manager = cnm;
		cnm.addStatusListener(this);
	}

	public boolean isPushEnabled() {
		SharedPreferences prefs = this.context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
		return prefs != null?prefs.getBoolean("open_push", true):true;
	}

	public String getDeviceInfo() {
		return deviceInfo.buildDeviceInfo();
	}

	public void resetLogin() {
		this.deletePassportFile();
		this.manager.resetAndClear();
		this.manager.restartConnection();
	}

	public SessionUser getUserInfo() {
		return this.userInfo;
	}

	/**
	 * Status 5 starts a fresh login at priority 1, the only priority that receiveData routes to
	 * handleResponse.
	 */
	@Override
	public void onStatusChanged(int status) {
		switch(status) {
		case 5:
			loggedIn = false;
			AbstractService request = new LoginPacketRequest(this);
			request.setPriority(1);
			this.sendRequest(request);
			break;
		default:
			break;
		}

	}

	@Override
	public void receiveData(CachedItem response, RuleReceiver receiver) {
		switch(receiver.getPriority()) {
		case 1:
			if (receiver instanceof AbstractService) {
				this.handleResponse(response, (AbstractService)receiver);
			}
			break;
		default:
			break;
		}

	}

	public void clearListener() {
		this.listener = null;
	}

	/**
	 * Returns true when nothing usable is stored: null, two or fewer entries, an empty stored
	 * sequence, or a null stored account. It also returns true when messageSeq is higher than the
	 * stored one or the account differs. For example, with "5" stored for account A, "6" gives
	 * true, while "5" or "4" for A gives false. A number that fails to parse gives false.
	 */
	private boolean isAccountAllowed(String messageSeq, AppFrame frame) {
		if (messageSeq != null && !"".equals(messageSeq)) {
			try {
				int seq = Integer.parseInt(messageSeq);
				ArrayList stored = frame.loadWxtsMessage();
				if (stored == null || stored.size() <= 2) {
					return true;
				}

				String lastSeqText = (String)stored.get(0);
				if (lastSeqText == null || "".equals(lastSeqText)) {
					lastSeqText = "-1";
				}

				int lastSeq = Integer.parseInt(lastSeqText);
				String lastAccount = (String)stored.get(1);
				if (lastAccount == null || "-1".equals(lastSeqText) || seq > lastSeq || !this.userInfo.getAccount().equals(lastAccount)) {
					return true;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			return false;
		} else {
			return false;
		}
	}

	private boolean isAuthErrorCode(int code) {
		return code >= 2201 && code <= 2299;
	}

	/**
	 * The background flag is false only when the service exists and its retry count is exactly 2.
	 */
	private void refreshServiceState() {
		CommunicationService service = CommunicationService.getInstance();
		ServiceFacade.setBackground(service == null || service.getRetryCount() != 2);
	}

	private void deletePassportFile() {
		this.context.deleteFile("passport.dat");
	}

	private byte[] readPassportFile() {
		return deviceInfo.readFileBytes("passport.dat");
	}
}
