/*
 * Runnable that shows the page's unknown-error text in a message dialog, passing false as the
 * second argument.
 */
package unnamed;

import com.evtanix.android.component.xinan.JDZ_KhfwXiNan;

public class ErrorDialogTask implements Runnable{

	final JDZ_KhfwXiNan page;
	
	public ErrorDialogTask(JDZ_KhfwXiNan page){
		this.page = page;
	}

	@Override
	public void run() {
		page.showMsgDialog(JDZ_KhfwXiNan.getUnknownError(), false);
	}
}
