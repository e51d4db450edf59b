/*
 * Builds the fixed entries of a selection list from parallel static arrays and hands them to the
 * inherited updateList. The stored setting "good_modle" picks the table: 0 uses the six-entry
 * table and 10000 uses the five-entry legacy one. Each entry takes its level, mode, page URL,
 * market code and name from the same index. Product id and pay URL are added only when the
 * device's "sp" config value equals one of three fixed provider names.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.DeviceInfoProvider;
import unnamed.ListItemData;
import unnamed.ServiceFacade;

public class SQDBTejiList extends TejiList {

	/**
	 * good_modle 为 0 时使用的数据
	 */
	private static final String[] names = { "神奇电波选股", "红电波选股", "绿电波选股", "其他模型选股", "智能选股", "精彩案例" };

	/**
	 * Every array in this group must have as many entries as modes, because listItems is sized by
	 * modes.length and all arrays are read at the same index. Only the last entry carries a page
	 * URL, pay URL and product id.
	 */
	private static final String[] pageUrls = new String[] { null, null,null, null, null,
		"http://eq.quotes.example/query_page.php?pid=1141"};
	private static final String[] payUrls = new String[] { null, null,
			null, null, null,"http://eq.quotes.example/jumptopay.php?s_id=113&amp;style=black" };
	private static final String[] productIds = new String[] { null, null,
			null, null, null, "101"};
	/**
	 * Market codes are passed to setMarketCode unchanged; the entries with code 0 (index 0 and 3)
	 * are also the ones with mode 0 and level 0 below.
	 */
	private static final int[] marketCodes = new int[] { 0x00, 0XFDFB, 0XFDFC,
			0, 0XFE13, 0XFE0B};
	/**
	 * The length of this array sets the item count, six here, so every other array in the group is
	 * read at indices 0 to 5.
	 */
	private static final int[] modes = new int[] { 0, 1, 1, 0, 1, 1 };
	private static final int[] levels = new int[] { 0, 1, 1, 0, 1, 1 };
	
	/**
	 * good_modle 为 10000 时使用的数据
	 */
	private static final String[] legacyNames = { "神奇电波选股", "红电波选股", "绿电波选股", "其他模型选股", "智能选股"};
	
	/**
	 * The legacy group is read only by the 10000 branch and has five entries, so its length must
	 * match legacyModes. Every URL and product id in it is null, which means a matching provider
	 * still yields items without a product id or pay URL.
	 */
	private static final String[] legacyPageUrls = new String[] { null, null,null, null, null};
	private static final String[] legacyPayUrls = new String[] { null, null,
			null, null, null};
	private static final String[] legacyProductIds = new String[] { null, null,
			null, null, null};
	private static final int[] legacyMarketCodes = new int[] { 0x00, 0XFDFB, 0XFDFC,
			0, 0XFE13};
	private static final int[] legacyModes = new int[] { 0, 1, 1, 0, 1 };
	private static final int[] legacyLevels = new int[] { 0, 1, 1, 0, 1 };

	public SQDBTejiList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SQDBTejiList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SQDBTejiList(Context context) {
		super(context);
	}

	@Override
	protected void initListItems() {
		// Values other than 0 and 10000 build no items, so listItems keeps whatever it held before
		// updateList runs.
		int mdoe = ServiceFacade.getSettings().getInt("good_modle", 0);
		// Branches are tested in order 0 then 10000; the default of 0 applies when the setting was
		// never stored.
		if (mdoe == 0) {
			listItems = new ListItemData[modes.length];
			// 进行特殊设置。运行商接入要加产品id 和pay url
			boolean bnetwork = false;;
			DeviceInfoProvider d = new DeviceInfoProvider(getContext());
			String ip = d.getConfigValue("sp");
			// The condition is false only for a non-empty value equal to one of the three names.
			// Null, "" and any other text all leave bnetwork false; for example "" makes the
			// second test true and the whole condition true.
			if (ip == null || "".equals(ip)
					|| (!"ChinaMobile".equals(ip)
							&& !"ChinaTelecom".equals(ip) && !"ChinaUnicom"
								.equals(ip))) {
				bnetwork = false;
			} else{
				bnetwork = true;
			}
			
			for (int i = 0; i < listItems.length; i++) {
				ListItemData itemData = new ListItemData();
				itemData.setLevel(levels[i]);
				itemData.setMode(modes[i]);
				itemData.setPageUrl(pageUrls[i]);
				itemData.setMarketCode(marketCodes[i]);
				itemData.setName(names[i]);
				// When bnetwork is false, neither setter is called, so those fields keep
				// ListItemData's defaults. When it is true, only index 5 of the six-entry table
				// receives non-null values.
				if (bnetwork) {
					itemData.setProductId(productIds[i]);
					itemData.setPayUrl(payUrls[i]);
				}
				listItems[i] = itemData;
			}
		}else if (mdoe == 10000) {
			listItems = new ListItemData[legacyModes.length];
			// 进行特殊设置。运行商接入要加产品id 和pay url
			boolean bnetwork = false;;
			DeviceInfoProvider d = new DeviceInfoProvider(getContext());
			String ip = d.getConfigValue("sp");
			if (ip == null || "".equals(ip)
					|| (!"ChinaMobile".equals(ip)
							&& !"ChinaTelecom".equals(ip) && !"ChinaUnicom"
								.equals(ip))) {
				bnetwork = false;
			} else{
				bnetwork = true;
			}

			
			for (int i = 0; i < listItems.length; i++) {
				ListItemData itemData = new ListItemData();
				itemData.setLevel(legacyLevels[i]);
				itemData.setMode(legacyModes[i]);
				itemData.setPageUrl(legacyPageUrls[i]);
				itemData.setMarketCode(legacyMarketCodes[i]);
				itemData.setName(legacyNames[i]);

				if (bnetwork) {
					itemData.setProductId(legacyProductIds[i]);
					itemData.setPayUrl(legacyPayUrls[i]);
				}

				listItems[i] = itemData;
			}
		}
		// This runs after either branch and also when neither matched, so the list is redrawn from
		// whatever listItems holds at that point.
		updateList();
	}
}
