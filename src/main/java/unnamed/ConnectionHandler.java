/*
 * Turns the integer message codes posted by ConnectionStatusController and its timeout task into
 * dialog changes on the handler's looper thread. It reads and replaces the controller's dialog
 * fields so that the close codes can find what the show codes opened. The codes come in show/close
 * pairs: 6/5 for the wait spinner with its timeout, 4/1 for the status message, 3/2 for the
 * connection-failure prompt and 7/8 for the request-timeout prompt. Each dialog uses the
 * controller's activity when it is set, else the UI manager's current activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Runs the dialog work for ConnectionStatusController on its looper. Each case swallows its exceptions so
 * one failed dialog does not stop the handler.
 */
class ConnectionHandler extends Handler {
	final ConnectionStatusController owner;

	ConnectionHandler(ConnectionStatusController owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		Activity activity;
		try {
			super.handleMessage(msg);
		} catch (Exception e) {
		}

		switch (msg.what) {
		// Cancels the old timer task and spinner first, so repeated 6 messages leave one spinner
		// and one pending timeout; when no activity is available, nothing is shown and no timeout
		// starts.
		case 6: // 显示等待框并开始计时
			try {
				owner.cancelTimeout();
				if (owner.waitDialog != null) {
					try {
						owner.waitDialog.cancel();
					} catch (Exception e) {
					}
					owner.waitDialog = null;
				}
				activity = owner.activity != null ? owner.activity
						: ModuleManager.getFrame().getUiManager().getActivity();
				if (activity != null) {
					RotatingLoadingDialog loadingDlg = new RotatingLoadingDialog(
							activity);
					owner.waitDialog = loadingDlg;
					loadingDlg.setMessage(activity.getResources().getString(
							2131296644));
					try {
						loadingDlg.show();
					} catch (Exception e) {
					}
					// Arms the 20 second task that posts 5 then 7 unless an ack closes the spinner
					// first.
					owner.startTimeout();
				}

			} catch (Exception e) {
			}
			break;

		case 5: // 关闭等待框
			try {
				owner.cancelTimeout();
				if (owner.waitDialog != null) {
					try {
						owner.waitDialog.cancel();
					} catch (Exception e) {
					}
					owner.waitDialog = null;
				}

			} catch (Exception e) {
			}
			break;

		case 4: // 显示提示信息
			try {
				String text = (String) msg.obj;
				Activity act = owner.activity != null ? owner.activity
						: ModuleManager.getFrame().getUiManager().getActivity();
				// Closes the previous message dialog before opening the new one; msg.obj must be
				// the String text.
				owner.cancelToast();
				owner.toastDialog = new RotatingLoadingDialog(act);
				RotatingLoadingDialog dialog = owner.toastDialog;
				dialog.setMessage(text);
				dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1:
			try {
				owner.cancelToast();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 3: // 连接失败对话框
			try {
				Activity act = null;
				if (owner.activity != null) {
					act = owner.activity;
				} else {
					act = ModuleManager.getFrame().getUiManager().getActivity();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(act);
				builder.setTitle("连接失败");
				builder.setMessage("无法连接，所有服务器地址已经全部尝试完。");
				builder.setPositiveButton("重试",
						new RetryClickListener(this));
				builder.setNegativeButton("取消", null);
				// Keeps the shown dialog so that code 2 can dismiss it.
				owner.reconnectDialog = builder.show();
			} catch (Exception e) {
			}
			break;

		case 2:
			try {
				owner.cancelReconnectDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 8: // 关闭超时对话框
			try {
				if (owner.timeoutDialog != null) {
					try {
						owner.timeoutDialog.cancel();
					} catch (Exception e) {
					}
					owner.timeoutDialog = null;
				}
			} catch (Exception e) {
			}
			break;

		case 7: // 请求超时对话框
			try {
				// Records the timeout in the session before replacing any older timeout prompt.
				ServiceFacade.setSessionValue(0,-1);
				if (owner.timeoutDialog != null) {
					try {
						owner.timeoutDialog.cancel();
					} catch (Exception e) {
					}
					owner.timeoutDialog = null;
				}

				if (owner.activity != null) {
					activity = owner.activity;
				} else {
					activity = ModuleManager.getFrame().getUiManager().getActivity();
				}

				if (activity != null) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							activity);
					builder.setTitle("请求超时");
					builder.setMessage(activity.getResources().getString(
							2131296709));
					builder.setPositiveButton("重新联网",
							new RelinkClickListener(this));
					builder.setNegativeButton("取消", null);
					// Stored so that code 8 can close it; the positive button restarts the
					// connection through RelinkClickListener.
					owner.timeoutDialog = builder.show();
				}
			} catch (Exception e) {

			}
			break;

		}
	}
}
