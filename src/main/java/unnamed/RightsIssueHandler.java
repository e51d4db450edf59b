/*
 * Routes replies to WeituoQueryRightsIssue. A what of 1 carrying a DataMessage goes to
 * handleTableDataReply with the issue's table model, and a what of 2 carrying an AlertResponse
 * goes to handleTextDataReply. Other obj types and what values are dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.WeituoQueryRightsIssue;

public class RightsIssueHandler extends Handler
{
	final WeituoQueryRightsIssue issue;
	
	public RightsIssueHandler(WeituoQueryRightsIssue issue)
	{
		this.issue = issue;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				if ((msg.obj instanceof DataMessage))
				{
					this.issue.handleTableDataReply((DataMessage)msg.obj,
							 						WeituoQueryRightsIssue.getTableModel(this.issue));
				}
				break;
			
			case 2:
				if ((msg.obj instanceof AlertResponse))
				{
					this.issue.handleTextDataReply((AlertResponse)msg.obj);
				}
				break;
		}
	}
}
