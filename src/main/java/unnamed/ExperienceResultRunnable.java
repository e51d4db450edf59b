/*
 * Reports an experience submission to the user: the request slot is freed first, then a positive
 * code shows a fixed success dialog and zero or negative shows the server's message.
 */
package unnamed;

class ExperienceResultRunnable implements Runnable {
	
	final ExperienceSubmitTask task;
	final int code;
	final String message;
	
	ExperienceResultRunnable(ExperienceSubmitTask submitTask, int code, String message) {
		task = submitTask;
		this.code = code;
		this.message = message;
	}

	public void run() {
		  UserInfoManager.getInstance().releaseRequest();
	      if (this.code > 0)
	      {
	        task.owner.showMsgDialog("您的申请成功！", true);
	      }
	      else
	      {
	        task.owner.showMsgDialog(message, false);
	      }		
	}
}
