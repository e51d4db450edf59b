/*
 * Timer task that posts a what-1 message to the table's handler, only when
 * ServiceFacade.isConfigEnabled returns false for this table's own tag.
 */
package unnamed;

import android.os.Message;

import com.evtanix.android.component.SelfcodeTable;

import java.util.TimerTask;

public class SelfcodeTableTickTask extends TimerTask {
	final SelfcodeTable table;
	public SelfcodeTableTickTask(SelfcodeTable selfcodeTable){
		table = selfcodeTable;		
	}

	@Override
	public void run() {
		if(!ServiceFacade.isConfigEnabled(SelfcodeTable.getTag(table))){
			Message message = new Message();
			message.what = 1;
			SelfcodeTable.getHandler(table).sendMessage(message);
		}
	}		
}
