/*
 * Posted to the list's handler after a successful refresh. It calls onRefreshComplete on the list,
 * tells the adapter its data changed, then updates the empty view.
 */
package unnamed;

import com.evtanix.android.component.PushMessageList;

class PushMessageRefreshDoneTask implements Runnable {
	final PushMessageRefreshTask task;

	PushMessageRefreshDoneTask(PushMessageRefreshTask task) {
		this.task = task;
	}

	// push refresh done
	@Override
	public void run() {
		this.task.owner.onRefreshComplete();
		PushMessageList.getAdapter(this.task.owner).notifyDataSetChanged();
		PushMessageList.updateEmptyViewFor(this.task.owner);
	}
}
