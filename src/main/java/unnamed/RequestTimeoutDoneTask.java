/*
 * Runnable that calls onRefreshComplete on the owning list, then shows a "请求超时" (request timed
 * out) toast.
 */
package unnamed;

class RequestTimeoutDoneTask implements Runnable {
	final RequestTimeoutTask task;

	RequestTimeoutDoneTask(RequestTimeoutTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.owner.onRefreshComplete();
		ToastMaker.makeText(task.owner.getContext(), "请求超时", 2000, 4).show();
	}
}
