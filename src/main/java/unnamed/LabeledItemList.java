/*
 * Holds a label and a list of items that are only ever set.
 */
package unnamed;

import java.util.ArrayList;

public class LabeledItemList 
{
	private String label;
	private ArrayList items = new ArrayList();
	
	public void setLabel(String label)
	{
		this.label = label;
	}
	public void setItems(ArrayList items)
	{
		this.items = items;
	}
}
