package unnamed;

import com.evtanix.android.component.LianXunShiPing;

/**
 * One parsed category: the display name and the numeric id.
 */
public class CategoryItem
{
	final LianXunShiPing shiPing;
	public String categoryName;
	public int categoryId;
	
	public CategoryItem(LianXunShiPing shiPing, String categoryName, int categoryId)
	{
		this.shiPing= shiPing;
		this.categoryName = categoryName;
		this.categoryId = categoryId;
	}
}
