package unnamed;

import com.evtanix.android.component.AssociatedExpandableList;

/**
 * The market table choices of the market setting dialog (2280), read from its three groups:
 * group 1 the sort direction, group 2 the market (board), group 3 the sort column. The page id
 * (3012 / 3080 / 3081) follows the market's kind and picks the list of sort columns.
 */
public class MarketSettings {
	private final AssociatedExpandableList list;
	private int marketPageId;
	private int group1SelectIndex;
	private int group2SelectIndex;
	private int group3SelectIndex;
	private int sortOrderId;
	private int ggMarketId;
	private int marketOrderById = 34818;
	private String marketName;
	private String marketOrderByName;

	public MarketSettings(AssociatedExpandableList expandableList) {
		list = expandableList;
		marketPageId = SharedPrefs.getInt(list.getContext(), "_sp_hexin_table",
				"market_select_menuid3", 3012);
	}

	public static void setMarketPageId(MarketSettings settings, int pageId) {
		settings.marketPageId = pageId;
	}

	/**
	 * Reads the selected entry of each group from the dialog's adapter. A group the adapter
	 * does not have keeps the values read before.
	 */
	public void refreshSelection() {
		ExpandableSettingAdapter adapter = AssociatedExpandableList.getAdapter(list);
		int count = adapter.getGroupCount();
		if (count > 0) {
			MarketGroup group = (MarketGroup) adapter.getGroup(0);
			group1SelectIndex = group.getSelectedIndex();
			sortOrderId = group.getSelectedId();
		}
		if (count > 1) {
			MarketGroup group = (MarketGroup) adapter.getGroup(1);
			group2SelectIndex = group.getSelectedIndex();
			ggMarketId = group.getSelectedId();
			marketName = group.getSelectedName();
		}
		if (count > 2) {
			MarketGroup group = (MarketGroup) adapter.getGroup(2);
			group3SelectIndex = group.getSelectedIndex();
			marketOrderById = group.getSelectedId();
			marketOrderByName = group.getSelectedName();
		}
	}

	/** The market table's request: "sortorder=1\nmarketid=2\nsortid=34818". */
	public String getMarketOrder() {
		StringBuilder builder = new StringBuilder("sortorder=");
		builder.append(sortOrderId).append("\n");
		builder.append("marketid=").append(ggMarketId).append("\n");
		builder.append("sortid=").append(marketOrderById);
		return builder.toString();
	}

	public String getMarketName() {
		return marketName;
	}

	public String getMarketOrderByName() {
		return marketOrderByName;
	}

	public int getSortOrderId() {
		return sortOrderId;
	}

	public int getMarketOrderById() {
		return marketOrderById;
	}

	public int getSelectMenuId3() {
		return marketPageId;
	}

	public int getGroup1SelectIndex() {
		return group1SelectIndex;
	}

	public int getGroup2SelectIndex() {
		return group2SelectIndex;
	}

	public int getGroup3SelectIndex() {
		return group3SelectIndex;
	}

	public int getGgMarketId() {
		return ggMarketId;
	}
}
