/*
 * Requests an update file list from the server and saves the reply for UpdateChecker. getInstance
 * hands out one lazily created instance. Unless silent, requestFileList shows a wait dialog and
 * schedules a 20-second FileListTimeoutTask; request() then sends a length-prefixed body after
 * registering this channel in InstanceIdPool. receive hides the dialog, cancels the timer, writes
 * a BinaryPacket's data to "filelist.xml", runs checkUpdate and unregisters.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Timer;

/**
 * 升级文件帮助类<br>
 */
public class FileListUpdater implements DialogInterface.OnCancelListener, RequestChannel,
		Refreshable {

	/**
	 * getInstance is unsynchronized. reset() clears this field, so the next call builds a fresh
	 * instance with new strings and a new checker.
	 */
	private static FileListUpdater instance;
	/**
	 * 是否在等待请求响应
	 */
	boolean waitingForResponse = false;

	private int timeoutMillis = 20000; // 20秒
	private UpdateChecker fileListRequest = new UpdateChecker();
	private Timer timer = new Timer();

	/**
	 * Field initializers read the frame's activity holder at construction, so an activity must be
	 * held before the first getInstance.
	 */
	Handler handler = ModuleManager.getFrame().getActivityHolder()
			.getHandler();
	// 等待对话框提示语
	Activity activity = ModuleManager.getFrame().getActivityHolder().getActivity();
	private String titleText = activity.getString(R.string.logo_updater_title);
	private String messageText = activity.getString(R.string.logo_updater_message);

	//返回提示语言
	String timeoutTitle = activity.getString(R.string.timeout_tips);
	String timeoutMessage = activity.getString(R.string.timeout_message);
	String buttonText = activity.getString(R.string.timeout_button_text);
	
	private FileListUpdater() {
	}

	/**
	 * 获取FileListUpdater实例
	 * @return FileListUpdater
	 */
	public static FileListUpdater getInstance() {
		if (instance == null) {
			instance = new FileListUpdater();
		}
		return instance;
	}

	/**
	 * 构造请求体：先写入长度(short)，再写入
	 * app_version、logo_version和protocol参数
	 */
	private byte[] buildRequestBytes() {
		byte[] body = null;
		if (fileListRequest != null) {
			String bodyString = "app_version=" + fileListRequest.getVersion()
					+ "&logo_version="
					+ SplashLoader.getInstance().getLogoVersion()
					+ "&protocol=" + UpdateChecker.defaultProtocol();

			ByteArrayOutputStream result = new ByteArrayOutputStream();
			LittleEndianOutputStream size = new LittleEndianOutputStream(result);
			try {
				// The prefix is the char count, written little-endian as a short, and it equals
				// the byte count only when every character encodes as one byte. For a 40-char body
				// the stream is 0x28 0x00 followed by 40 bytes.
				size.writeShort(bodyString.length());
				size.write(bodyString.getBytes());
				body = result.toByteArray();
			} catch (IOException e) {// ignored
			} finally {
				try {
					size.close();
				} catch (IOException e) {
				}
			}
		}
		// Null when fileListRequest is null or writing fails.
		return body;
	}

	/**
	 * 请求文件升级
	 * 
	 * @param isSilent
	 *            是否静默模式
	 */
	public void requestFileList(boolean isSilent) {
		// The call does nothing while a download is in progress.
		if (!fileListRequest.isDownloading()) {
			if (!isSilent) {
				ModuleManager.getFrame().getActivityHolder()
						.showDialog(this,titleText, messageText);// 显示正在加载
				waitingForResponse = true;// 正在加载
				// A cancelled Timer cannot be reused, so each non-silent request creates a new
				// one.
				timer = new Timer();
				timer.schedule(new FileListTimeoutTask(this), timeoutMillis);
				// Interactive requests set the checker's enabled flag to false; silent ones set it
				// to true.
				fileListRequest.setEnabled(false);
			} else {
				fileListRequest.setEnabled(true);
			}
			request();
		}
	}

	/**
	 * 获取FileListRequest
	 * 
	 * @return FileListRequest
	 */
	public UpdateChecker getFileListRequest() {
		return fileListRequest;
	}

	/**
	 * 重置
	 */
	public void reset() {
		if (fileListRequest != null) {
			fileListRequest.clearCache();
		}
		instance = null;
	}

	@Override
	public void refresh() {
		reset();
	}

	/**
	 * 取消加载对话框，设置等待响应标志为false，停止加载文件的任务
	 * 
	 * @param dialogInterface
	 *            DialogInterface
	 */
	@Override
	public void onCancel(DialogInterface dialogInterface) {
		waitingForResponse = false;
		timer.cancel();
	}

	@Override
	public void receive(CachedItem cachedItem) {
		ModuleManager.getFrame().getActivityHolder().hideWaiting();// 隐藏加载对话框
		waitingForResponse = false;// 不再等待相应
		timer.cancel();// 取消任务

		// Non-binary replies skip the file write but still reach checkUpdate.
		if (cachedItem instanceof BinaryPacket) {
			BinaryPacket packet = (BinaryPacket) cachedItem;
			byte[] bytes = packet.getData();

			OutputStream out = null;
			try {
				out = ServiceFacade.openOutputStream("filelist.xml");
				out.write(bytes);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
				// If the write fails, the channel is unregistered and checkUpdate is skipped.
				InstanceIdPool.unregister(this);
				return;
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
					}
				}
			}
		}
		fileListRequest.checkUpdate();

		InstanceIdPool.unregister(this);
	}

	@Override
	public void request() {
		byte[] body = buildRequestBytes();
		try {
			// A failed registration is only printed, and the request is still sent.
			InstanceIdPool.register(this, 8889);
		} catch (InstanceIdException e) {
			e.printStackTrace();
		}
		// body.length throws if buildRequestBytes returned null.
		ServiceFacade
				.sendBinaryRequest(0, 65280, 1114112, body, 0, body.length,
						true, true);
	}

}
