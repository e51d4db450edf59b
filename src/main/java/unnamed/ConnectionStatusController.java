/*
 * Tracks the connection for a primary transport and a backup news transport, turning status
 * callbacks, pending-request counts and decoded response headers into spinners, toasts and prompts
 * that ConnectionHandler shows. Outgoing requests arrive through onPendingChange, which posts the
 * spinner and a 20 second timeout. Each decoded response that shouldProcess accepts goes through
 * onAck, which counts down the pending replies and clears the spinner and timeout at zero.
 * connectType picks the transport for listener registration: 4 selects the backup and other values
 * the primary, while destroy releases both for values other than 1 and 4.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;

import com.evtanix.plat.android.AndroidLogoActivity;

import java.util.Timer;

public class ConnectionStatusController implements PendingListener, StatusListener {

	/**
	 * Set by the most recent constructor call and cleared by destroy, so getInstance can return
	 * null.
	 */
	private static ConnectionStatusController instance;
	private Context context;

	protected int state;

	/**
	 * Created with the no-argument Handler constructor, so messages run on the looper of the
	 * thread that constructs this controller.
	 */
	Handler handler = new ConnectionHandler(this);
	private Timer timer;
	private ConnectionWaitTimeoutTask timeoutTask;

	private int connectType;
	protected int mode; // 通讯模式

	CommunicationManager transport;
	private NewsCommunicationManager backupTransport;

	/**
	 * Packet id and count from the last onPendingChange; onAck counts pendingCount down only for
	 * acks carrying this id.
	 */
	private int lastPacketId;
	private int pendingCount;
	/**
	 * Last status acted on by onStatusChanged; it is -1 before any status and after unregister,
	 * and the retry buttons set it to 0 so that the next status is not skipped as a repeat.
	 */
	int lastStatus;

	Activity activity;

	RotatingLoadingDialog toastDialog;
	AlertDialog reconnectDialog;
	RotatingLoadingDialog waitDialog;
	AlertDialog timeoutDialog;

	public ConnectionStatusController(Context context, CommunicationManager tm,
			NewsCommunicationManager backupTm, int connectionType) {
		instance = this;
		state = 0;

		lastStatus = -1;
		this.context = context;
		this.mode = 1;

		this.connectType = connectionType;

		this.transport = tm;
		this.backupTransport = backupTm;

		timer = new Timer();
	}

	/**
	 * 关闭消息提示框
	 */
	final void cancelToast() {
		if (toastDialog != null) {
			try {
				toastDialog.cancel();
			} catch (Exception e) {

			}
			toastDialog = null;
		}
	}

	/**
	 * 关闭重连对话框
	 */
	final void cancelReconnectDialog() {
		if (reconnectDialog != null) {
			try {
				reconnectDialog.cancel();
			} catch (Exception e) {

			}
			reconnectDialog = null;
		}
	}

	final void startTimeout() {
		if (timer != null) {
			// A fresh task is needed each time because a TimerTask that has been scheduled cannot
			// be scheduled again.
			timeoutTask = new ConnectionWaitTimeoutTask(this);
			timer.schedule(timeoutTask, 20000L);
		}
	}

	final void cancelTimeout() {
		if (timer != null && timeoutTask != null) {
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * Only packet type 0x01 with a null payload has an effect: it calls clearEncryption on the
	 * transport.
	 */
	private void handleResult(CachedItem result) {
		if (result instanceof BinaryPacket) {
			BinaryPacket packet = (BinaryPacket) result;
			switch (packet.getPacketType()) {
			case 0x01:
				if (packet.getPayload() == null) {
					transport.clearEncryption();
				}
				break;
			}
		}
	}

	/**
	 * Follows the decodeResponse path without its sequence-6 handling: it checks bounds, parses
	 * the header, applies heartbeat interval updates, then decodes the body after the 24-byte
	 * header. Returns null for bad bounds, an unparsable or short header, a rejected packet, or
	 * mode 2.
	 */
	public CachedItem decodePacket(byte[] pk, int offset, int len, int datatype) {
		if (pk == null) {
			return null;
		}

		int dataLength = pk.length - offset;

		// ORing len and offset gives a negative value exactly when either one is negative; for
		// example, a 100-byte array with offset 10 allows len up to 90.
		if (len > dataLength || (len | offset) < 0) {
			return null;
		}

		PacketHeader header;
		CachedItem responseItem = null;

		switch (mode) {

		case 1:
			header = PacketHeader.parse(pk, offset, len);
			if (header == null)
				return null;
			// 心跳包：根据包中的值调整间隔，最大60
			if (header.getSequence() == 150994944
					&& header.getType() >= 0) {
				int session = 0;
				session = header.getType() > 0x3c ? 0x3c : header.getType();
				ServiceFacade.getSession().setInterval(session);
			} else if (header.getSequence() == 150994944
					&& header.getType() < 0) {
				ServiceFacade.getSession().resetInterval();
			}
			
			// Rejects a header whose version is below the 24 bytes skipped before the body, or
			// whose version plus flags plus status runs past len: with len 100, 24 + 50 + 30 = 104
			// fails.
			if (header.getVersion() < 24 || header.getVersion() + header.getFlags() + header.getStatus()  > len) {
				return null;
			}

			DebugLog.logSpeed(PackageRegistry.getInstance().getRecord(header.getRequestId()),
					header.getServiceId(), header.getServiceIdValue(),
					8, "FRAME_MINIHEAD_PARSE_FINISH");
			DebugLog.logError("ZYH", "dataReceived"
					+ header.getServiceIdValue() + " packageId="
					+ header.getRequestId());

			PackageRegistry.getInstance().markReceived(header.getRequestId());

			boolean flag = shouldProcess(header.getRequestId(),
					header.getType());
			// Service id 8888 gets 0x0A ORed into its sequence and is decoded even when
			// shouldProcess refuses it.
			if (header.getServiceIdValue() == 8888) {
				header.setSequence(header.getSequence() | 0x0A);
			}
			if (flag || header.getServiceIdValue() == 8888) {
				responseItem = ResponseDecoder.decode(pk, offset + 24,
						len - 24, header);
				if (responseItem != null) {
					responseItem.setSlot(header.getRequestId());
				}

				// onAck runs even when decoding yields null, so a body that fails to decode still
				// counts toward clearing the spinner.
				this.onAck(header);
				this.handleResult(responseItem);
			}
			break;

		case 2:
			
			break;
		}
		return responseItem;
	}

	/**
	 * Accepts the transport's current sequence, the ids -1, Integer.MAX_VALUE and -4, and any
	 * login command type; failing those, it asks the transport's check list about this id and
	 * type.
	 */
	private boolean shouldProcess(int packetId, int packetType) {
		boolean shouldprocess = transport.getSequence() == packetId
				|| packetId == -1 || packetId == Integer.MAX_VALUE
				|| packetId == -4;
		shouldprocess = shouldprocess ? shouldprocess
				: (PacketTypes.isLoginCommand(packetType) ? true : false);
		if (shouldprocess == false)
			shouldprocess = transport.isInCheckList(packetId, packetType);
		return shouldprocess;
	}

	public static ConnectionStatusController getInstance() {
		return instance;
	}

	public void registerCallback() {
		if (connectType == 1) {
			transport.addStatusListener(this);
		} else if (connectType == 4) {
			backupTransport.addStatusListener(this);
		} else {
			transport.addStatusListener(this);
		}
	}

	@Override
	public void onStatusChanged(int status) {
		DebugLog.logError("HXToast", "onStatusChange status=" + status
				+ ",lastStatus=" + lastStatus);
		// Repeats of the same status are ignored except for 0, 1 and 12, which always act; an
		// accepted status first drops any queued code-4 message and posts code 1 to close the
		// current one.
		if (status != lastStatus || status == 0 || status == 12 || status == 1) {
			lastStatus = status;
			handler.removeMessages(4);
			handler.obtainMessage(1).sendToTarget();
			switch (status) {
			case 1:
				ServiceFacade.setSessionValue(2,-1);
				if(PushService.getInstance().getContext() != null){
					CustomToast.makeText(this.context, "当前手机网络不可用", 4000, 3).show();
				}
				break;

			case 2:
				showMessage("网络可用，正在重连...");
				break;

			case 3:
				showMessage("连接断开，正在重连...");
				break;

			case 4:
				ServiceFacade.setSessionValue(3,-1);
				// Code 4 asks ConnectionHandler to show the connection-failure prompt with its
				// retry button.
				handler.obtainMessage(3)
						.sendToTarget();
				break;

			case 5:
				if(PushService.getInstance().getContext() != null){
					CustomToast.makeText(this.context, "连接成功", 2000, 2)
							.show();
				}
				break;

			case 6:
				ServiceFacade.setSessionValue(4,-1);
				break;

			case 7:
				ServiceFacade.setSessionValue(5,-1);
				if(PushService.getInstance().getContext() != null){
					CustomToast.makeText(this.context, "数据发送失败", 4000, 4).show();
				}
				break;

			case 8:
				showMessage("正在连接服务器...");
				break;

			case 9:
				ServiceFacade.setSessionValue(6,-1);
				showMessage("网络切换，正在重连...");
				break;

			case 10:
				if(PushService.getInstance().getContext() != null){
					CustomToast.makeText(this.context,"检测到您手机的接入点方式是WAP，我们暂不支持，需要切换到相应的NET方式才可以正常联网",
							4000, 4).show();
				}
				break;
			case 12:
				if(PushService.getInstance().getContext() != null){
					CustomToast.makeText(this.context,"当前手机网络状态未知！请检查您的网络配置！", 4000, 3)
							.show();
				}
				break;
			}
		}
	}

	private void showMessage(String info) {
		if(activity instanceof AndroidLogoActivity){
			return;
		}
		handler.obtainMessage(4, info).sendToTarget();
	}

	@Override
	public void onPendingChange(int packetId, int stackSize) {
		lastPacketId = packetId;
		pendingCount = stackSize;
		// A zero stack size records the values but leaves any open spinner alone.
		if (stackSize > 0) {
			handler.obtainMessage(6).sendToTarget();
		}
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Ignores the ids Integer.MAX_VALUE and -1. With lastPacketId 12 and pendingCount 2, two acks
	 * for 12 bring the count to 0 and finish the request; an ack for any other id, or one arriving
	 * when the count is already 0, resets the count and finishes at once.
	 */
	public synchronized void onAck(PacketHeader header) {
		if (header.getRequestId() != Integer.MAX_VALUE
				&& header.getRequestId() != -1) {
			if (header.getRequestId() == lastPacketId && pendingCount > 0) {
				pendingCount--;
				if (pendingCount == 0) {
					finishRequest();
				}
			} else {
				pendingCount = 0;
				finishRequest();
			}
		}
	}

	public void showToast(String text) {
		if(PushService.getInstance().getContext() != null){
			CustomToast.makeText(this.context, text, 2000, 0).show();
		}
	}

	/**
	 * 如果CachedItem为<code>null</code>,表示验证失败，反之则验证成功
	 * 
	 * @param buf
	 * @param offset
	 *            包头在buf中开始的偏移
	 * @param len
	 *            包头 + 包体的长度
	 * @param datatype
	 */
	public CachedItem decodeResponse(byte[] buf, int offset, int len,
			int datatype) {
		if (buf == null) {
			return null;
		}

		int dataLength = buf.length - offset;

		if (len > dataLength || (len | offset) < 0) {
			return null;
		}

		PacketHeader header;
		CachedItem responseItem = null;

		switch (mode) {

		case 1:
			header = PacketHeader.parse(buf, offset, len);
			if (header == null)
				return null;

			// Sequence 6 always returns null without decoding a body. A nonzero request id makes
			// the backup restart authentication; id 0 marks the backup connected and, when
			// push_available is 0, reconnects or starts push, and a missing config keeps the
			// default 10000, which skips push.
			if (header.getSequence() == 6) {
				if (header.getRequestId() != 0) {
					if (backupTransport != null) {
						backupTransport.restartAuth();
					}
				} else if (backupTransport != null) {
					backupTransport.setConnected(true);
					int type = 10000;
					FunctionConfigLoader config = ServiceFacade.getSettings();
					if (config != null) {
						type = config.getIntProperty(
								"push_available",
								10000);
						DebugLog.logDebug("AM2222222222222222222222222",
								"type = " + type);
					}

					if (type == 0) {
						PushService pushService = PushService
								.getInstance();
						if (pushService != null) {
							if (pushService.isConnected()) {
								pushService.reconnect();
							} else {
								pushService.startPush();
							}
						}
					}
				}
				return null;
			} else if (header.getSequence() == 150994944
					&& header.getType() >= 0) {
				int session = 0;
				session = header.getType() > 0x3c ? 0x3c : header.getType();
				ServiceFacade.getSession().setInterval(session);
			} else if (header.getSequence() == 150994944
					&& header.getType() < 0) {
				ServiceFacade.getSession().resetInterval();
			}
			if (header.getVersion() < 24
					|| header.getVersion() + header.getFlags()
							+ header.getStatus() > len) {
				return null;
			}

			DebugLog.logSpeed(PackageRegistry.getInstance().getRecord(header.getRequestId()),
					header.getServiceId(), header.getServiceIdValue(),
					8, "FRAME_MINIHEAD_PARSE_FINISH");
			DebugLog.logError("ZYH", "dataReceived"
					+ header.getServiceIdValue() + " packageId="
					+ header.getRequestId());

			PackageRegistry.getInstance().markReceived(header.getRequestId());

			boolean flag = shouldProcess(header.getRequestId(),
					header.getType());
			if (header.getServiceIdValue() == 8888) {
				header.setSequence(header.getSequence() | 0x0A);
			}
			if (flag || header.getServiceIdValue() == 8888) {
				responseItem = ResponseDecoder.decode(buf, offset
						+ 24, len - 24,
						header);
				if (responseItem != null) {
					responseItem.setSlot(header.getRequestId());
				}

				this.onAck(header);
				this.handleResult(responseItem);
			}
			break;

		case 2:

			break;
		}
		return responseItem;
	}

	/**
	 * Undoes registerCallback for the same connectType and clears the activity, message dialog,
	 * reconnect prompt and lastStatus; the wait and timeout dialogs are left as they are.
	 */
	public void unregister() {
		if (connectType == 1) {
			transport.removeStatusListener(this);
		} else if (connectType == 4) {
			backupTransport.removeStatusListener(this);
		} else {
			transport.removeStatusListener(this);
		}
		this.activity = null;
		this.cancelToast();
		this.cancelReconnectDialog();
		this.lastStatus = -1;
	}

	public void registerStatusListener() {
		if (connectType == 1) {
			transport.setDataListener(this);
		} else if (connectType == 4) {
			backupTransport.setResponseListener(this);
		} else {
			transport.setDataListener(this);
		}
	}

	/**
	 * Besides removing the data listener, it resets the pending bookkeeping and posts codes 5 and
	 * 8 to close the spinner and the timeout prompt.
	 */
	public void onConnected() {
		if (connectType == 1) {
			transport.clearDataListener();
		} else if (connectType == 4) {
			backupTransport.clearResponseListener();
		} else {
			transport.clearDataListener();
		}
		pendingCount = 0;
		lastPacketId = -1;
		cancelTimeout();
		handler.obtainMessage(5).sendToTarget();
		handler.obtainMessage(8)
				.sendToTarget();
	}

	/**
	 * Once the timer is cancelled and set to null, startTimeout and cancelTimeout do nothing.
	 */
	public void destroy() {
		if (connectType == 1) {
			transport.shutdown();
		} else if (connectType == 4) {
			backupTransport.release();
		} else {
			transport.shutdown();
			backupTransport.release();
		}
		ConnectionStatusController.instance = null;
		if (this.timer != null) {
			this.timer.cancel();
		}
		this.timer = null;
	}

	/**
	 * onAck calls this when the pending replies run out; it cancels the timeout and closes the
	 * spinner and any timeout prompt.
	 */
	public void finishRequest() {
		cancelTimeout();
		handler.obtainMessage(5).sendToTarget();
		handler.obtainMessage(8)
				.sendToTarget();
	}
}
