/*
 * Supplies TejiList's menu entries from parallel static arrays, choosing a seven-entry set or a
 * six-entry set from a stored setting. initListItems builds one ListItemData per index from the
 * matching arrays, stores them in the inherited listItems and then calls updateList.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ServiceFacade;
import unnamed.ListItemData;

public class L2TejiList extends TejiList {
	/**
	 * The arrays are parallel by index, with seven entries in each full array and six in each
	 * short one. The loop length comes from the flag arrays, so every array in a set must keep
	 * that length.
	 */
	private final static String[] menuTitles = { "大盘分时BBD", "大盘K线BBD", "个股分时DDE", "个股K线DDE", "个股十档买卖", "个股买卖队列", "精彩案例" };
	private final static String[] menuTitlesShort = { "大盘分时BBD", "大盘K线BBD", "个股分时DDE", "个股K线DDE", "个股十档买卖",
			"个股买卖队列" };
	private final static String[] menuUrls = { null, null, null, null, null, null,
			"http://portal.example/query_page.php?pid=1011" };

	private final static String[] menuUrlsAlt = { null, null, null, null, null, null };

	private final static String[] menuLinks = { null, null, null, null, null, null,
			"http://portal.example/jumptopay.php?s_id=101&amp;style=black" };

	private final static String[] menuLinksAlt = { null, null, null, null, null,
			"http://portal.example/jumptopay.php?s_id=101&amp;style=black" };

	private final static String[] menuIds = { null, null, null, null, null, null, "101" };

	private final static int[] menuCodes = { 65025, 65026, 65027, 65028, 65030, 65030, 65035 };

	private final static int[] menuCodesShort = { 65025, 65026, 65027, 65028, 65030, 65030 };

	private final static int[] menuFlags = { 1, 1, 1, 1, 1, 1, 1 };

	private final static int[] menuFlagsShort = { 1, 1, 1, 1, 1, 1 };

	private final static int[] menuLevels = { 1, 1, 1, 1, 1, 1, 1 };

	private final static int[] menuLevelsShort = { 1, 1, 1, 1, 1, 1 };

	public L2TejiList(Context context) {
		super(context);
	}

	public L2TejiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public L2TejiList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initListItems() {
		// A stored btn_jcal of exactly 10000 picks the short set, which leaves out the last entry.
		// Any other value, including the default 0, picks the full set.
		if (ServiceFacade.getSettings().getInt("btn_jcal", 0) == 10000) {
			listItems = new ListItemData[menuFlagsShort.length];
			for (int i = 0; i < listItems.length; i++) {
				ListItemData entry = new ListItemData();
				entry.setLevel(menuLevelsShort[i]);
				entry.setFlag(menuFlagsShort[i]);
				entry.setUrl(menuUrlsAlt[i]);
				entry.setPayUrl(menuLinksAlt[i]);
				entry.setPageId(menuCodesShort[i]);
				entry.setTitle(menuTitlesShort[i]);
				listItems[i] = entry;
			}
		} else {
			// Only the full set assigns product ids.
			listItems = new ListItemData[menuFlags.length];
			for (int i = 0; i < listItems.length; i++) {
				ListItemData entry = new ListItemData();
				entry.setLevel(menuLevels[i]);
				entry.setFlag(menuFlags[i]);
				entry.setUrl(menuUrls[i]);
				entry.setPayUrl(menuLinks[i]);
				entry.setPageId(menuCodes[i]);
				entry.setTitle(menuTitles[i]);
				entry.setProductId(menuIds[i]);
				listItems[i] = entry;
			}
		}
		// updateList runs only after listItems has been replaced.
		updateList();
	}
}
