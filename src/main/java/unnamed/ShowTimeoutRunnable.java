/*
 * Wraps FileListTimeoutTask.showTimeoutDialog in a Runnable so the call can be handed to a
 * Handler.
 */
package unnamed;

class ShowTimeoutRunnable implements Runnable {
	final FileListTimeoutTask task;
	
	ShowTimeoutRunnable(FileListTimeoutTask task){
		this.task = task;
	}

	@Override
	public void run() {
		task.showTimeoutDialog();
	}
}
