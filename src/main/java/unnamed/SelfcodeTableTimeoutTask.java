/*
 * Timer task that posts a what-2 message to the table's handler and then marks the table timed
 * out, unless the table already reports a timeout.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeTable;

import java.util.TimerTask;

class SelfcodeTableTimeoutTask extends TimerTask {
	final SelfcodeTableHandler handler;
	SelfcodeTableTimeoutTask(SelfcodeTableHandler newHandler){
		handler = newHandler;
	}
	
	@Override
	public void run() {
		if(!SelfcodeTable.hasTimedOut(handler.table)){
			Message message = new Message();
			message.what = 2;
			SelfcodeTable.getHandler(handler.table).sendMessage(message);
			// Once the flag is set, later runs of this task post nothing.
			SelfcodeTable.setTimedOut(handler.table, true);
		}
	}		
}
