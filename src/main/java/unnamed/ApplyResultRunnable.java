/*
 * Shows the result of a submitted application: it frees the shared request slot, then shows a
 * fixed success dialog when code is positive, otherwise the server's message.
 */
package unnamed;

class ApplyResultRunnable implements Runnable {
	
	final SubmitApplyTask task;
	final int code;
	final String message;
	
	ApplyResultRunnable(SubmitApplyTask submitTask, int code, String message) {
		task = submitTask;
		this.code = code;
		this.message = message;
	}

	public void run() {
		UserInfoManager.getInstance().releaseRequest();
		if (code > 0) {
			task.owner.showMsgDialog("您的申请已经发送成功，申请通过后体验卡号和密码将发送到您的手机", true);
		} else {
			task.owner.showMsgDialog(message, false);
		}		
	}
}
