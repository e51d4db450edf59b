/*
 * Timer task that, when it fires on the timer's thread, posts RequestTimeoutDoneTask to the list's
 * handler so the view work runs there instead.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

import java.util.TimerTask;

/**
 *         超时时处理任务
 */
public class RequestTimeoutTask extends TimerTask {
	final PushMessageList owner;

	public RequestTimeoutTask(PushMessageList owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		PushMessageList.getHandler(this.owner).post(new RequestTimeoutDoneTask(this));

	}
}
