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
	
	public CategoryItem(LianXunShiPing paramShiPing, String paramString, int paramInt)
	{
		shiPing= paramShiPing;
		categoryName = paramString;
		categoryId = paramInt;
	}
}
