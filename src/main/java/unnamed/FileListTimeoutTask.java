/*
 * Timer task for a file list request that got no reply in time: if the owner is still waiting, it
 * hides the waiting indicator and posts the timeout dialog.
 */
package unnamed;

import android.app.AlertDialog;

import java.util.TimerTask;

/**
 * 等待响应任务类
 */
class FileListTimeoutTask extends TimerTask {
	final FileListUpdater owner ;
	
	FileListTimeoutTask(FileListUpdater owner){
		this.owner = owner;
	}

	/**
	 * 显示超时对话框
	 */
	final void showTimeoutDialog() {
		new AlertDialog.Builder(owner.activity)
				.setMessage(owner.timeoutMessage)
				.setTitle(owner.timeoutTitle).setNeutralButton(owner.buttonText, null)
				.create().show();
	}

	@Override
	public void run() {
		if (owner.waitingForResponse) {
			ModuleManager.getFrame().getActivityHolder().hideWaiting();
			// The dialog is built later on the handler's thread, not on the Timer's thread that
			// runs this method.
			owner.handler.post(new ShowTimeoutRunnable(this));
		}
	}
}
