/*
 * Builds the two option groups of a sort picker from Android resource arrays and restores which
 * option of each group was last chosen. The constructor first reads a saved index and a saved
 * order id from the settings store for the given sort type, then builds the lists. That order
 * matters, because buildLists copies both indexes into the groups. The first group's choice is
 * stored as an index, while the second group's is stored as an id and mapped back to its position
 * in the second id array.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SortOptionsLoader {
    private Context context;
    private ArrayList firstOptions;
    private ArrayList secondOptions;
    private ArrayList optionLists;
    private ArrayList groups;
    private int groupNamesRes;
    private int firstNamesRes;
    private int firstIdsRes;
    private int secondIdsRes;
    private int secondNamesRes;
    private String[] groupNames;
    private String[] firstNames;
    private String[] secondNames;
    private int[] firstIds;
    private int[] secondIds;
    /**
     * Order id used by sort type 4952 when nothing is saved or when the saved id is 34313.
     */
    private int defaultOrderId;
    private int savedOrderId;
    private int groupOneSelectIndex; //选中的Group1索引值
    private int groupTwoSelectIndex;//选中的Group2索引值
    private int sortType;

    public SortOptionsLoader(Context ctx, int groupNamesId, int firstNamesId, int firstIdsId,
                        int secondNamesId, int secondIdsId, int type) {
        defaultOrderId = 34818;
        groupOneSelectIndex = 0;
        groupTwoSelectIndex = 0;
        context = ctx;
        groupNamesRes = groupNamesId;
        firstNamesRes = firstNamesId;
        firstIdsRes = firstIdsId;
        secondNamesRes = secondNamesId;
        secondIdsRes = secondIdsId;
        sortType = type;
        // Must run before buildLists, which reads groupOneSelectIndex and groupTwoSelectIndex.
        loadSavedSort(sortType);
        buildLists();
    }
    
    private int readSelectIndex(String key)
    {
    	// A missing key reads as 0, which selects the first option.
    	return SettingsReader.getInt(context, "_sp_hexin_table", key, 0);
    }

    private void loadSavedSort(int type)
    {
      // Loaded here for the id lookup, and buildLists reads the same array again.
      secondIds = context.getResources().getIntArray(secondIdsRes);
      // Unknown types leave both indexes at 0 and savedOrderId unset.
      switch (type)
      {
      
      case 4952:
        groupOneSelectIndex =  readSelectIndex("bankuai_group1_select_index");
        savedOrderId = SettingsReader.getInt(context, "_sp_hexin_table", "bankuai_order_by_id", defaultOrderId);
        
        // a saved id of 34313 falls back to the default order
        if (savedOrderId == 34313) {
          savedOrderId = defaultOrderId;
        }
        // A linear search turns the saved id into a position, and with no match the index stays 0;
        // for example, ids {10, 20, 30} with a saved 20 give index 1.
        for (int i = 0 ; i < secondIds.length; i++)
        {
          if (savedOrderId == secondIds[i])
          {
            groupTwoSelectIndex = i;
            break;
          }
        }
        break;
      case 4830:
    	groupOneSelectIndex = readSelectIndex("jishi_dde_group1_select_index");
        // The default here is 0, not defaultOrderId, so with nothing saved the search matches only
        // an id equal to 0.
        savedOrderId = SettingsReader.getInt(context, 
            "_sp_hexin_table", "zjlx_liquidity_order_by_id", 0);
        for (int k = 0; k < this.secondIds.length; k++)
        {
          if (this.savedOrderId == this.secondIds[k])
          {
            this.groupTwoSelectIndex = k;
            break;
          }
        }
        break;
      case 4828:
    	groupOneSelectIndex = readSelectIndex("gg_dde_group1_select_index");
        savedOrderId = SettingsReader.getInt(context, 
            "_sp_hexin_table", "zjlx_gg_order_by_id", 0);
        for (int i = 0; i < this.secondIds.length; i++)
        {
          if (this.savedOrderId == this.secondIds[i])
          {
            this.groupTwoSelectIndex = i;
            break;
          }
        }
        break;
      case 4829:
    	groupOneSelectIndex = readSelectIndex("bankuai_dde_group1_select_index");
        savedOrderId = SettingsReader.getInt(context, 
            "_sp_hexin_table", "zjlx_bankuai_order_by_id", 0);
        for (int j = 0; j < this.secondIds.length; j++)
        {
          if (this.savedOrderId == this.secondIds[j])
          {
            this.groupTwoSelectIndex = j;
            break;
          }
       
        }
        break;
      default:
        break;
      }
      
    }
    
    private void buildLists()
    {
      optionLists = new ArrayList();
      firstOptions = new ArrayList();
      firstNames = context.getResources().getStringArray(firstNamesRes);
      firstIds = context.getResources().getIntArray(firstIdsRes);
      // Names and ids pair by position: an id array shorter than the name array throws
      // ArrayIndexOutOfBoundsException, and extra ids are ignored.
      for (int i = 0; i < firstNames.length; i++)
      {
        MarketItem option = new MarketItem(firstIds[i], firstNames[i]);
        firstOptions.add(option);
      }
      secondOptions = new ArrayList();
      secondNames = context.getResources().getStringArray(secondNamesRes);
      secondIds = context.getResources().getIntArray(secondIdsRes);
      for (int j = 0; j < secondNames.length; j++)
      {
        MarketItem option = new MarketItem(secondIds[j], secondNames[j]);
        secondOptions.add(option);
      }
      optionLists.add(firstOptions);
      optionLists.add(secondOptions);
      groupNames = context.getResources().getStringArray(groupNamesRes);
      groups = new ArrayList();
      // Group i takes option list i, so groupNames may hold at most two entries before
      // optionLists.get throws, and only those first two groups get a restored selection.
      for (int item = 0; item < groupNames.length; item++)
      {
    	MarketGroup groupChildItem = new MarketGroup(groupNames[item], 
    			(List)optionLists.get(item));
        if (item == 0) {
        	groupChildItem.setSelectedIndex(groupOneSelectIndex);
        } else if (item == 1) {
        	groupChildItem.setSelectedIndex(groupTwoSelectIndex);
        }
        groups.add(groupChildItem);
      }
    }
    
    public ArrayList getGroups()
    {
        return groups;
    }
    
}
