/*
 * Ends the list's refresh state and shows a request-timeout toast. It runs on the handler's
 * thread.
 */
package unnamed;

class TimeoutToastRunnable implements Runnable {
    final TimeoutTask parent;

    TimeoutToastRunnable(TimeoutTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.list.onRefreshComplete();
        ToastMaker.makeText(this.parent.list.getContext(), "请求超时", 2000, 4).show();
    }
}
