/*
 * Persists a list's sort choice per page into the "_sp_hexin_table" preference file of the list
 * item's context. Parallel switch methods map each page id to an order-type key, a name key, an
 * order-by key, an id key and a sort value, and several ids share one group, such as 4050 with
 * 4900. saveOrder looks up every key for the page and builds one text record from the sort
 * parameter prefixes and the given values. It writes that record together with the name, the
 * order-by text and the last value. Unknown page ids map to null keys, so saveOrder writes nothing
 * for them.
 */
package unnamed;

import com.evtanix.android.component.DragableListViewItemExt;

public class DragableItemOrderStore {
   final DragableListViewItemExt listViewItem;

   public DragableItemOrderStore(DragableListViewItemExt dragableListViewItemExt) {
      this.listViewItem = dragableListViewItemExt;
   }

   /**
    * Key under which saveOrder stores its name argument; ids outside the listed groups give null.
    */
   public String getOrderNameKey(int pageId) {
      String key;
      switch(pageId) {
      case 4050:
      case 4900:
         key = "market_name";
         return key;
      case 4051:
         key = "bankuai_h_name";
         return key;
      case 4052:
         key = "selfCode_h_name";
         return key;
      case 4053:
      case 4952:
         key = "bankuai_name";
         return key;
      case 4780:
      case 4981:
      case 4982:
      case 4983:
         key = "zjlx_gg_name";
         return key;
      case 4781:
      case 4986:
         key = "zjlx_bankuai_name";
         return key;
      case 4827:
      case 4992:
         key = "zjlx_liquidity_name";
         return key;
      default:
         key = null;
         return key;
      }
   }

   public String decodeValue(String value) {
      return ServiceFacade.readText(value);
   }

   /**
    * Key under which saveOrder stores its orderBy text, using the same id grouping as
    * getOrderNameKey.
    */
   public String getOrderByKey(int pageId) {
      String key;
      switch(pageId) {
      case 4050:
      case 4900:
         key = "market_order_by_name";
         return key;
      case 4051:
         key = "bankuai_h_order_by";
         return key;
      case 4052:
         key = "selfCode_order_title";
         return key;
      case 4053:
      case 4952:
         key = "bankuai_order_by";
         return key;
      case 4780:
      case 4981:
      case 4982:
      case 4983:
         key = "zjlx_gg_order_by";
         return key;
      case 4781:
      case 4986:
         key = "zjlx_bankuai_order_by";
         return key;
      case 4827:
      case 4992:
         key = "zjlx_liquidity_order_by";
         return key;
      default:
         key = null;
         return key;
      }
   }

   /**
    * Key for the joined parameter record that saveOrder builds.
    */
   public String getOrderType(int pageId) {
      String key;
      switch(pageId) {
      case 4050:
      case 4900:
         key = "marketOrder";
         return key;
      case 4051:
         key = "bankuaiHOrder";
         return key;
      case 4052:
         key = "selfCodeOrder";
         return key;
      case 4053:
      case 4952:
         key = "bankuaiGGOrder";
         return key;
      case 4780:
      case 4981:
      case 4982:
      case 4983:
         key = "zjlxGgOrder";
         return key;
      case 4781:
      case 4986:
         key = "zjlxBankuaiOrder";
         return key;
      case 4827:
      case 4992:
         key = "zjlxLiquidityOrder";
         return key;
      default:
         key = null;
         return key;
      }
   }

   /**
    * Gives a fixed numeric code string for each page group, using the same grouping as the key
    * methods, or null for unknown ids.
    */
   public String getSortValue(int pageId) {
      String value;
      switch(pageId) {
      case 4050:
      case 4900:
         value = "303";
         break;
      case 4051:
         value = "334";
         break;
      case 4052:
         value = "342";
         break;
      case 4053:
      case 4952:
         value = "304";
         break;
      case 4780:
      case 4981:
      case 4982:
      case 4983:
         value = "328";
         break;
      case 4781:
      case 4986:
         value = "329";
         break;
      case 4827:
      case 4992:
         value = "330";
         break;
      default:
         value = null;
      }

      return value;
   }

   /**
    * Reads from the same preference file the write methods use, so keys from the lookup methods
    * can be read back here.
    */
   public String readPref(String key) {
      return SharedPrefs.getString(this.listViewItem.getContext(), "_sp_hexin_table", key);
   }

   /**
    * Nothing is written unless every key resolves and values has exactly one entry per prefix.
    * Example for page 4050 with values {1, 5, 7}: the record is
    * "sortorder=1\nmarketid=5\nsortid=7", and 7 is saved as an int under "market_order_by_id". The
    * record, name and orderBy go under "marketOrder", "market_name" and "market_order_by_name".
    */
   public void saveOrder(int pageId, int[] values, String name, String orderBy) {
      String orderType = this.getOrderType(pageId);
      String[] params = this.getSortParams(pageId);
      String orderIdKey = this.getOrderIdKey(pageId);
      String orderByKey = this.getOrderByKey(pageId);
      String nameKey = this.getOrderNameKey(pageId);
      if(orderType != null && values != null && params != null && orderIdKey != null && nameKey != null && orderByKey != null && values.length == params.length) {
         int count = params.length;
         StringBuffer buffer = new StringBuffer();
         int index = 0;

         while(index < count) {
            buffer.append(params[index]).append(values[index]);
            // The separator goes only between entries, so the record has no trailing newline.
            if(index < params.length - 1) {
               buffer.append("\n");
            }

            // The last value pairs with the "sortid=" prefix, which getSortParams puts last for
            // every page, and it is also stored on its own as an int.
            if(index == count - 1) {
               this.writeIntPref(orderIdKey, values[index]);
            }

            ++index;
         }

         this.writeStringPref(orderType, buffer.toString());
         this.writeStringPref(nameKey, name);
         this.writeStringPref(orderByKey, orderBy);
      }
   }

   public void writeIntPref(String key, int value) {
      SharedPrefs.saveInt(this.listViewItem.getContext(), "_sp_hexin_table", key, value);
   }

   public void writeStringPref(String key, String value) {
      SharedPrefs.saveString(this.listViewItem.getContext(), "_sp_hexin_table", key, value);
   }

   public String getOrderIdKey(int pageId) {
      String key;
      switch(pageId) {
      case 4050:
      case 4900:
         key = "market_order_by_id";
         return key;
      case 4051:
         key = "bankuai_h_order_by_id";
         return key;
      case 4052:
         key = "selfCode_order_by_id";
         return key;
      case 4053:
      case 4952:
         key = "bankuai_order_by_id";
         return key;
      case 4780:
      case 4981:
      case 4982:
      case 4983:
         key = "zjlx_gg_order_by_id";
         return key;
      case 4781:
      case 4986:
         key = "zjlx_bankuai_order_by_id";
         return key;
      case 4827:
      case 4992:
         key = "zjlx_liquidity_order_by_id";
         return key;
      default:
         key = null;
         return key;
      }
   }

   /**
    * Covers fewer ids than the other maps: 4051, 4981, 4986 and 4992 return null here, and 4982
    * and 4983 share a key with 4780 but not with 4981.
    */
   public String getSelectIndexKey(int pageId) {
      String key;
      switch(pageId) {
      case 4050:
      case 4900:
         key = "market_sort_order_id";
         return key;
      case 4052:
         key = "selfCode_order_direction";
         return key;
      case 4053:
      case 4952:
         key = "bankuai_group1_select_index";
         return key;
      case 4780:
      case 4982:
      case 4983:
         key = "gg_dde_group1_select_index";
         return key;
      case 4781:
         key = "bankuai_dde_group1_select_index";
         return key;
      case 4827:
         key = "jishi_dde_group1_select_index";
         return key;
      default:
         key = null;
         return key;
      }
   }

   /**
    * Never returns null: pages 4050 and 4900 get three prefixes, and every other id, unknown ones
    * included, gets two, so values passed to saveOrder must be sized to match.
    */
   public String[] getSortParams(int pageId) {
      String[] params;
      switch(pageId) {
      case 4050:
      case 4900:
         params = new String[]{"sortorder=", "marketid=", "sortid="};
         break;
      default:
         params = new String[]{"sortorder=", "sortid="};
      }

      return params;
   }
}
