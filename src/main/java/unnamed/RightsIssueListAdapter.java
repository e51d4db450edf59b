/*
 * Table model for WeituoQueryRightsIssue. It starts at row 0 and takes its column ids and names
 * from the issue component when constructed.
 */
package unnamed;

import com.evtanix.android.component.WeituoQueryRightsIssue;

public class RightsIssueListAdapter extends BaseListModel
{
	final WeituoQueryRightsIssue issue;
	
	public RightsIssueListAdapter(WeituoQueryRightsIssue issue)
	{
		super(issue);
		this.issue = issue;
		this.startRow = 0;
		this.columnIds = (WeituoQueryRightsIssue.getColumnIds(this.issue));
		this.columnNames = WeituoQueryRightsIssue.getColumnNames(this.issue);
	}
}
