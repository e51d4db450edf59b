/*
 * Builds the market navigation model from resource arrays and saved settings. loadConfig reads the
 * stored gg_market_id, maps it to a market type, and turns each pair of name and id arrays into a
 * list of MarketItem objects. It then wraps the lists into MarketGroup objects titled from
 * hx_market_group. The market and group2 lists always come first; the third list is the primary,
 * secondary or tertiary one picked by market type. Each group's selected index comes from a saved
 * id.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MarketNavigationData {
	private Context context;
	// 分类
	private String[] groupTitles;
	/**
	 * MarketGroup objects, one per entry of groupTitles, returned by getGroups.
	 */
	private ArrayList groupItems;
	/**
	 * Item lists in group order, where index i backs groupTitles[i]. It holds the two fixed lists
	 * plus at most one order list.
	 */
	private ArrayList allGroups;

	// 市场
	private ArrayList marketItems;
	private String[] marketNames;
	private int[] marketIds;
	/**
	 * Position in marketItems of the saved market_sort_order_id; stays 0 when no item matches.
	 */
	private int marketSortIndex = 0;

	// 分类2
	private ArrayList group2Items;
	private String[] group2Names;
	private int[] group2Ids;
	/**
	 * Position in group2Items whose id equals gg_market_id; stays 0 when none matches.
	 */
	private int group2Index = 0;

	// 排序方式
	private ArrayList secondaryItems;
	private ArrayList tertiaryItems;
	private ArrayList primaryItems;
	private String[] secondaryNames;
	private String[] tertiaryNames;
	private String[] primaryNames;
	private int[] secondaryIds;
	private int[] tertiaryIds;
	private int[] primaryIds;
	private int orderIndex = 0;
	
	/**
	 * Overwritten in loadConfig by resolveMarketType, which can yield -1.
	 */
	private int marketTypeId = 3012;
	
	public MarketNavigationData(Context context){
		// 初始化各属性
		this.context = context;
		loadConfig();
	}
	
	/**
	 * Maps a stored market id to one of three type codes, and any unlisted id gives -1. Example: 9
	 * gives 3080, 22 gives 3012, and 16 gives -1.
	 */
	private int resolveMarketType(int key) {
		int result = -1;
		switch (key) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 13:
		case 15:
		case 23:
		case 22:
			result = 3012;
			break;
		case 5:
		case 9:
		case 10:
		case 14:
			result = 3080;
			break;
		case 6:
		case 7:
		case 8:
		case 11:
		case 12:
			result = 3081;
			break;
		}
		return result;
	}

	private void loadConfig() {
		// 从配置文件中读取gg_market_id
		int marketId = SettingsReader.readInt(context,
				"_sp_hexin_table",
				"gg_market_id", 0);

		// 根据market_id,获取marketTypeId
		marketTypeId = resolveMarketType(marketId);
		
		allGroups = new ArrayList();

		marketItems = new ArrayList();
		marketNames = context.getResources().getStringArray(
				R.array.hx_all_market_names);
		marketIds = context.getResources()
				.getIntArray(R.array.hx_all_market_ids);
		// Each names array is walked by its length and indexed into the matching ids array, so
		// every ids array needs at least as many entries.
		for (int i = 0; i < marketNames.length; ++i) {
			MarketItem item = new MarketItem(marketIds[i], marketNames[i]);
			marketItems.add(item);
		}

		group2Items = new ArrayList();
		group2Names = context.getResources()
				.getStringArray(R.array.hx_group2_names);
		group2Ids = context.getResources().getIntArray(R.array.hx_group2_ids);
		for (int i = 0; i < group2Names.length; ++i) {
			MarketItem item = new MarketItem(group2Ids[i], group2Names[i]);
			group2Items.add(item);
			// On a match the index is both kept and saved as market_group2_select_index. The loop
			// does not break, so with duplicate ids the last match wins.
			if (group2Ids[i] == marketId) {
				group2Index = i;
				SettingsReader.saveInt(context,
						"_sp_hexin_table",
						"market_group2_select_index", i);
			}
		}

		primaryItems = new ArrayList();
		primaryNames = context.getResources().getStringArray(
				R.array.hx_all_primary_market_names);
		primaryIds = context.getResources().getIntArray(
				R.array.hx_all_primary_market_ids);
		for (int i = 0; i < primaryNames.length; ++i) {
			MarketItem item = new MarketItem(primaryIds[i], primaryNames[i]);
			primaryItems.add(item);
		}

		secondaryItems = new ArrayList();
		secondaryNames = context.getResources().getStringArray(
				R.array.hx_all_secondary_market_names);
		secondaryIds = context.getResources().getIntArray(
				R.array.hx_all_secondary_market_ids);
		for (int i = 0; i < secondaryNames.length; ++i) {
			MarketItem item = new MarketItem(secondaryIds[i], secondaryNames[i]);
			secondaryItems.add(item);
		}

		tertiaryItems = new ArrayList();
		tertiaryNames = context.getResources().getStringArray(
				R.array.hx_all_tertiary_market_names);
		tertiaryIds = context.getResources().getIntArray(
				R.array.hx_all_tertiary_market_ids);
		for (int i = 0; i < tertiaryNames.length; ++i) {
			MarketItem item = new MarketItem(tertiaryIds[i], tertiaryNames[i]);
			tertiaryItems.add(item);
		}

		// 设置每个click对应的list
		allGroups.add(marketItems);
		allGroups.add(group2Items);
		// Only one order list joins, chosen by marketTypeId; when it is -1, none does.
		if(marketTypeId == 3012){
			allGroups.add(primaryItems);
		}else if(marketTypeId == 3080){
			allGroups.add(secondaryItems);
		}else if(marketTypeId == 3081){
			allGroups.add(tertiaryItems);
		}

		this.groupTitles = context.getResources().getStringArray(
				R.array.hx_market_group);
		this.groupItems = new ArrayList();
		// Group i is built from allGroups.get(i), so the title order must follow the list order
		// set above.
		for (int i = 0; i < groupTitles.length; ++i) {
			MarketGroup group = new MarketGroup(groupTitles[i], (List) allGroups
					.get(i));
			if (i == 0) {
				int sort_order_id = SettingsReader.readInt(
						context,
						"_sp_hexin_table",
						"market_sort_order_id", 0);
				ArrayList list = (ArrayList) allGroups.get(i);
				for (int j = 0; j < list.size(); ++j) {
					if (((MarketItem) list.get(j)).getId() == sort_order_id) {
						marketSortIndex = j;
						break;
					}
				}
				// 记录group列表选中的index_sort
				group.setSelectedIndex(marketSortIndex);
			}else if (i == 1) {
				// 记录group列表选中的index_group
				group.setSelectedIndex(group2Index);
			}else if (i == 2) {
				// Falls back to 34818 when market_order_by_id is unset. orderIndex stays 0 if no
				// item in the chosen list has that id; otherwise the first matching item wins.
				int order_by_id = SettingsReader.readInt(
						context,
						"_sp_hexin_table",
						"market_order_by_id", 34818);
				ArrayList list = (ArrayList) allGroups.get(i);
				for (int j = 0; j < list.size(); ++j) {
					if (((MarketItem) list.get(j)).getId() == order_by_id) {
						orderIndex = j;
						break;
					}
				}
				group.setSelectedIndex(orderIndex);
			}
			groupItems.add(group);
		}
	}

	public ArrayList getGroups() {
		return groupItems;
	}

	public ArrayList getSecondaryList() {
		return secondaryItems;
	}

	public ArrayList getTertiaryList() {
		return tertiaryItems;
	}

	public ArrayList getPrimaryList() {
		return primaryItems;
	}
}
