/*
 * Starts policy-named requests on an HttpRequestThread and fans results out to registered
 * InfoListeners. setStatus pushes each status change, and dispatchStruct pushes each DataStruct,
 * to every listener in registration order. Status 1 means a request is running: it blocks new
 * threads and lets cancelRequest interrupt the current one. A policy that arrives while lastPolicy
 * is set is held in pendingPolicy. The class also offers an optional loading dialog and a
 * 20-second timeout task on a timer shared by all instances.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * <p>
 * 用于连接到网络<br/>
 * 
 */
public class RequestController {
	/**
	 * Starts at 0; 1 marks a running request, and cancelRequest sets 3.
	 */
	int status;
	String tag;
	private List listeners;

	/**
	 * 状态锁
	 */
	private byte lock[] = new byte[0];
	/**
	 * 最后一个政策
	 */
	String lastPolicy = null;
	/**
	 * 待加入队列政策
	 */
	String pendingPolicy = null;
	/**
	 * 弹出
	 */
	private RotatingLoadingDialog dialog;
	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 请求线程
	 */
	Thread thread;
	/**
	 * 超时
	 */
	private Timer timer;
	/**
	 * One daemon Timer serves every controller, so it does not keep the process alive, and each
	 * controller cancels only its own task.
	 */
	private static final Timer SHARED_TIMER = new Timer(true);
	private InfoLoadTimeoutTask timeoutTask;

	/**
	 * @param context
	 *            上下文
	 * @param tag
	 *            日志的标志
	 */
	public RequestController(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		this.status = 0;
		this.timer = SHARED_TIMER;
	}

	/**
	 * @param status
	 */
	void setStatus(int status) {
		this.status = status;
		if (listeners != null) {
			Iterator l = listeners.iterator();
			while (l.hasNext()) {
				InfoListener linfo = (InfoListener) l.next();
				linfo.changeInfoStatus(status);
			}
		}
	}

	/**
	 * @param struct
	 */
	void dispatchStruct(DataStruct struct) {
		if (listeners != null) {
			Iterator l = listeners.iterator();
			while (l.hasNext()) {
				InfoListener linfo = (InfoListener) l.next();
				linfo.handleStruct(struct);
			}
		}
	}

	/**
	 * 关闭
	 */
	final void cancelDialog() {
		if (dialog != null) {
			try {
				// A failure while cancelling is printed and ignored, and the reference is cleared
				// either way.
				dialog.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}
			dialog = null;
		}
	}

	/**
	 * 开始计时
	 */
	final void startTimeout() {
		if (timer != null) {
			timeoutTask = new InfoLoadTimeoutTask(this);
			// Fires InfoLoadTimeoutTask once after 20 * 1000 = 20000 ms.
			timer.schedule(timeoutTask, 20 * 1000);
		}
	}

	/**
	 * 取消计时
	 */
	final void cancelTimeout() {
		if (timeoutTask != null) {
			// Cancelling the task leaves the shared timer running for other controllers.
			timeoutTask.cancel();
			timeoutTask = null;
		}
	}

	/**
	 * 得到状态
	 * 
	 * @return int
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 添加监听
	 * 
	 * @param listener
	 */
	public void addListener(InfoListener listener) {
		if (listeners == null) {
			listeners = new ArrayList();
		}
		// The list is created on the first add; a listener added twice is notified twice.
		listeners.add(listener);
	}

	/**
	 * 请求数据
	 * 
	 * @param policy
	 *            政策
	 * @param handler
	 */
	public void requestByPolicy(String policy, InfoHandler handler) {
		DebugLog.logDebug(tag, "entry requestByPolicy");
		synchronized (lock) { // 申请锁
			// An empty lastPolicy counts as none, so the new policy takes its place.
			if (lastPolicy != null && !"".equals(lastPolicy)) {
				pendingPolicy = policy; // 如果有最后一个政策，放入这里
			} else {
				lastPolicy = policy; // 如果没有，则设置最后一个政策
			}
		}

		// 当前不是忙碌(1)状态时，若没有待处理政策，或待处理政策不同于lastPolicy，启动新线程
		if ((status != 1 && pendingPolicy == null)
				|| (status != 1
						&& pendingPolicy != null && !pendingPolicy
							.equals(lastPolicy))) {
			// Trace, with status not 1: first call "A" sets lastPolicy to A, pendingPolicy stays
			// null, and a thread starts. A later call "A" sets pendingPolicy to A, which equals
			// lastPolicy, so no thread starts. A call "B" sets pendingPolicy to B, which differs,
			// so a thread starts.
			thread = new HttpRequestThread(this, policy, handler);
			thread.start();
		}
		return;
	}

	/**
	 * 请求前显示加载窗口
	 * 
	 * @param policy
	 * @param handler
	 * @param dialogMsg
	 */
	public void requestWithDialog(String policy, InfoHandler handler,
			String dialogMsg) {
		if (dialogMsg != null) {
			// Any earlier dialog is cancelled first, so this controller holds at most one dialog.
			cancelDialog();
			dialog = new RotatingLoadingDialog(context);
			dialog.setMessage(dialogMsg);
			dialog.show();
		}

		requestByPolicy(policy, handler);
	}

	/**
	 * 移除监听
	 * 
	 * @param listener
	 */
	public void removeListener(InfoListener listener) {
		if (listeners != null) {
			if (listeners.contains(listener)) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * @return boolean
	 */
	public boolean isLoading() {
		return status == 1;
	}

	/**
	 * 取消当前请求
	 */
	public void cancelRequest() {
		if (status == 1) {
			// The thread is interrupted before status becomes 3, and listeners then receive 3.
			thread.interrupt();
			setStatus(3);
		}
	}
}
