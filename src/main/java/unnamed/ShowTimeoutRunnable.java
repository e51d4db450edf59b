package unnamed;

class ShowTimeoutRunnable implements Runnable {
	final TimeoutTask2 task;
	
	ShowTimeoutRunnable(TimeoutTask2 task){
		this.task = task;
	}

	@Override
	public void run() {
		task.showTimeoutDialog();
	}
}
