package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeituoSgedList;

/**
 * Routes replies to WeituoSgedList. A what of 1 carrying a DataMessage goes to
 * handleTableDataReply with the list's table model, and a what of 2 carrying an AlertResponse goes
 * to handleTextDataReply. Anything else is dropped.
 */
public class SgedListHandler extends Handler
{
	final WeituoSgedList list;
	
	public SgedListHandler(WeituoSgedList list)
	{
		this.list = list;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				if ((msg.obj instanceof DataMessage))
				{
					this.list.handleTableDataReply((DataMessage)msg.obj,
							 					   WeituoSgedList.getTableModel(this.list));
				}
				break;
			
			case 2:
				if ((msg.obj instanceof AlertResponse))
				{
					this.list.handleTextDataReply((AlertResponse)msg.obj);
				}
				break;
		}
	}
}
