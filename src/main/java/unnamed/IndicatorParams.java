/*
 * Converts technical-indicator parameters between the settings screen and the configuration kept
 * by TechIndicatorConfig. PARAMS holds each indicator's parameter keys with their default, minimum
 * and maximum values. buildParamMap and buildKlineParams read the EditText of each
 * IndexSettingParamItem row, clamp the numbers into range and return key-to-string maps, while
 * isValidParam checks a single entry. In the other direction, getIndexDetail and getIndexInfo pick
 * a stored parameter map and pass it to buildDetail, which turns it into an IndexDetail with
 * labelled ParamRow entries. getIndexNames and getAllIndexNames list the same indicators in the
 * same order, once as display names and once as keys.
 */
package unnamed;

import android.widget.EditText;

import com.evtanix.android.component.IndexSettingParamItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class IndicatorParams {

  /**
   * Display names for some indicator keys. getIndexNames falls back to the raw key for any key
   * missing here, so indicators such as MACD appear under their key.
   */
  private static final HashMap DISPLAY_NAMES = new HashMap();
  static {
    DISPLAY_NAMES.put("KLINE", "K线均线");
    DISPLAY_NAMES.put("SQDB", "神奇电波");
    DISPLAY_NAMES.put("DDJL", "大单净量");
    DISPLAY_NAMES.put("DDJE", "大单金额");
    DISPLAY_NAMES.put("ZLMM", "主力买卖");
    DISPLAY_NAMES.put("DPQYB", "大盘晴雨表");
    DISPLAY_NAMES.put("BBD", "大盘K线BBD");
  }
  
  /**
   * Parameter specs per indicator key, in row order. buildParamMap and isValidParam fetch a spec
   * by its row position, so a list must hold at least as many entries as the screen shows rows.
   * The ranges printed by buildDetail match these bounds, for example DIF_S 5~40.
   */
  private static final HashMap PARAMS = new HashMap();
  static {
    ArrayList list = new ArrayList();
    // KLINE has one spec, which buildKlineParams applies to every moving-average row. VOL has no
    // entry of its own and is built with this same KLINE spec.
    list.add(new ParamSpec("PERIOD0", 0, 1, 1000));
    PARAMS.put("KLINE", list);
    list = new ArrayList();
    list.add(new ParamSpec("DIF_S", 12, 5, 40));
    list.add(new ParamSpec("DIF_L", 26, 10, 100));
    list.add(new ParamSpec("DEA", 9, 2, 40));
    PARAMS.put("MACD", list);
    list = new ArrayList();
    list.add(new ParamSpec("K", 9, 1, 100));
    list.add(new ParamSpec("D", 3, 2, 40));
    list.add(new ParamSpec("J", 3, 2, 40));
    PARAMS.put("KDJ", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 6, 2, 100));
    list.add(new ParamSpec("PERIOD1", 12, 2, 100));
    list.add(new ParamSpec("PERIOD2", 24, 2, 100));
    PARAMS.put("RSI", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 10, 2, 100));
    PARAMS.put("WR", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 26, 5, 300));
    PARAMS.put("VR", list);
    list = new ArrayList();
    list.add(new ParamSpec("MD", 20, 5, 300));
    list.add(new ParamSpec("WIDTH", 2, 1, 10));
    PARAMS.put("BOLL", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 6, 1, 300));
    list.add(new ParamSpec("PERIOD1", 12, 1, 300));
    list.add(new ParamSpec("PERIOD2", 24, 1, 300));
    PARAMS.put("BIAS", list);
    list = new ArrayList();
    list.add(new ParamSpec("DDD_S", 10, 2, 500));
    list.add(new ParamSpec("DDD_L", 50, 10, 500));
    list.add(new ParamSpec("AMA", 10, 1, 500));
    PARAMS.put("DMA", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 14, 2, 100));
    PARAMS.put("CCI", list);
    list = new ArrayList();
    list.add(new ParamSpec("PERIOD0", 10, 1, 100));
    PARAMS.put("SAR", list);
  }  
  
  /**
   * Snapshot of per-indicator parameter maps. getIndexDetail with hasApplied false refills it from
   * the visible indicators, and with hasApplied true reads from it. Because it is static, all
   * callers share one copy.
   */
  public static LinkedHashMap selectedParams = new LinkedHashMap();
  
  /**
   * Returns display names with KLINE first, then every other visible indicator in the map's
   * iteration order; KLINE is skipped in the loop so it is not listed twice. Position i here
   * matches position i of getAllIndexNames, which builds the keys the same way.
   */
  public static ArrayList getIndexNames(){
    LinkedHashMap allIndicators = TechIndicatorConfig.getInstance().getVisibleIndicators();
    Set allSet = allIndicators.keySet();
    ArrayList names = new ArrayList();
    names.add(DISPLAY_NAMES.get("KLINE") == null?"KLINE":(String)DISPLAY_NAMES.get("KLINE"));
    for(Iterator iter = allSet.iterator() ; iter.hasNext() ; ){
      String key = ((String)iter.next());
      if(!"KLINE".equals(key)){
        String showName;
        if(DISPLAY_NAMES.get(key) != null){
          showName = (String)DISPLAY_NAMES.get(key);
        }else{
          showName = key;
        }
        names.add(showName);
      }
    }
    return names;
  }
  
  /**
   * Turns the settings rows of one indicator into a map from key to value string. Row i is paired
   * with spec i of PARAMS, so indexName must have a PARAMS entry with at least inputRows.size()
   * specs. KLINE and VOL go to buildKlineParams instead, and a null row list yields an empty map.
   */
  public static HashMap buildParamMap(String indexName, ArrayList inputRows){
    HashMap map;
    if (inputRows != null) {
      if ("KLINE".equals(indexName)) {
        map = buildKlineParams(inputRows);
      } else if ("VOL".equals(indexName)) {
        map = buildKlineParams(inputRows);
      } else {
        map = new HashMap();
        if (inputRows != null) {
          ArrayList specList = (ArrayList)PARAMS.get(indexName);
          for (int i = 0; i < inputRows.size(); i++) {
            ParamSpec spec = (ParamSpec)specList.get(i);
            IndexSettingParamItem ip = (IndexSettingParamItem)inputRows.get(i);
            EditText edit = (EditText)ip.findViewById(R.id.param_item_edittext);
            String keyWord = edit.getText().toString();
            // An empty field falls back to the spec default; for example, an empty DIF_S row gives
            // "12".
            if (keyWord == null || "".equals(keyWord)) {
              map.put(spec.key, spec.defaultValue + "");
            } else {
              // Starting at Integer.MAX_VALUE means text that fails to parse, including a number
              // too large for int, is clamped to the maximum below. For example, "abc" for DIF_S
              // becomes "40".
              int num = Integer.MAX_VALUE;
              try {
                num = Integer.parseInt(keyWord);
              } catch (NumberFormatException e) {
                e.printStackTrace();
              } catch (Exception e) {
                e.printStackTrace();
              }  
              // Values are clamped into the inclusive range rather than rejected: for DIF_S, "3"
              // gives "5", "60" gives "40" and "20" is kept.
              if(num < spec.minValue) {
                map.put(spec.key, spec.minValue + "");
              } else if(num > spec.maxValue) {
                map.put(spec.key, spec.maxValue + "");
              } else {
                map.put(spec.key, num + "");
              } 
            }
          }
        }
      }
    } else {
      map = new HashMap();
    }
    return map;
  }
  
  /**
   * Builds moving-average periods for KLINE or VOL. Empty rows and rows holding exactly "0" are
   * skipped, and the kept rows are numbered PERIOD0, PERIOD1 and so on without gaps. For example,
   * rows "5", "", "0" and "2000" give PERIOD0=5 and PERIOD1=1000. When no row survives, or there
   * are no rows, the map is just NONE=1, which buildDetail reads as no moving averages. A null
   * list returns an empty map without NONE.
   */
  public static HashMap buildKlineParams(ArrayList inputRows){
    HashMap map = new HashMap();
    if(inputRows == null) {
      return map;
    }
    int periodCount = 0;
    int infoCount = inputRows.size();
    if (infoCount > 0) {
      ArrayList specList = (ArrayList)PARAMS.get("KLINE");
      for (int i = 0; i < infoCount; i++) {
        IndexSettingParamItem ip = (IndexSettingParamItem)inputRows.get(i);
        EditText edit = (EditText)ip.findViewById(R.id.param_item_edittext);
        String keyWord = edit.getText().toString();
        if (keyWord == null || "".equals(keyWord)) {
          continue;
        }
        
        if ("0".equals(keyWord)) {
          continue;
        }
        // Every row is checked against the single KLINE spec.
        ParamSpec spec = (ParamSpec)specList.get(0);
        
        // Text that fails to parse keeps Integer.MAX_VALUE and ends up as the spec maximum, while
        // a negative value such as "-3" falls below the minimum and is raised to it.
        int num = Integer.MAX_VALUE;
        try {
          num = Integer.parseInt(keyWord);
        } catch (NumberFormatException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }        
        if(num < spec.minValue) {
          map.put("PERIOD" + periodCount, spec.minValue + "");
        } else if(num > spec.maxValue) {
          map.put("PERIOD" + periodCount, spec.maxValue + "");
        } else {
          map.put("PERIOD" + periodCount, num + "");
        }

        // Counts only the kept rows, so the PERIOD keys stay consecutive for the PERIOD0..PERIODn
        // loop in buildDetail.
        periodCount++;
      }
      if (periodCount == 0) {
        map.put("NONE", "1");
      }
    } else {
      map.put("NONE", "1");
    }
    return map;
  }
  /**
   * Looks the indicator up in the default-shown map first, and in the default-hidden map only if
   * that returns null; stored user selections are not consulted. buildDetail already falls back to
   * the merged defaults, so the second lookup only matters when the first produced nothing at all.
   */
  public static IndexDetail getIndexInfo(String targetIndex){
    TechIndicatorConfig config = TechIndicatorConfig.getInstance();
    IndexDetail indexdetail = null;
    LinkedHashMap allIndicatorInfos = config.getDefaultShown();
    indexdetail = buildDetail(allIndicatorInfos,targetIndex);
    if(indexdetail == null){
      allIndicatorInfos = config.getDefaultHidden();
      indexdetail = buildDetail(allIndicatorInfos,targetIndex);
    }
    return indexdetail;    
  }
  
  /**
   * With hasApplied true, the detail comes from a copy of selectedParams, so earlier choices are
   * shown. Otherwise selectedParams is first replaced by the current visible indicators, and those
   * are used. An empty snapshot still yields defaults through buildDetail.
   */
  public static IndexDetail getIndexDetail(String targetIndex , boolean hasApplied){
    TechIndicatorConfig config = TechIndicatorConfig.getInstance();
    IndexDetail indexdetail = null;
    LinkedHashMap allIndicatorInfos = null;
    if(hasApplied){
      allIndicatorInfos = new LinkedHashMap();
      allIndicatorInfos.putAll(selectedParams);
    }else{
      allIndicatorInfos = config.getVisibleIndicators();
      selectedParams.clear();
      selectedParams.putAll(allIndicatorInfos);
    }
    indexdetail = buildDetail(allIndicatorInfos,targetIndex);
    return indexdetail;
    
  }
  /**
   * Builds the IndexDetail for targetIndex from its parameter map in allIndicatorInfos, using the
   * merged defaults when that map is missing or empty. Returns null when allIndicatorInfos is
   * null, when no map is found, when the index is not one of the handled names, or when a
   * parameterized index has an empty map.
   */
  static private IndexDetail buildDetail(LinkedHashMap allIndicatorInfos , String targetIndex){
    IndexDetail indexdetail = null;
    //默认显示与默认隐藏指标的参数，在所给参数缺失时使用
    LinkedHashMap defaultShowIndicatorInfos = TechIndicatorConfig.getInstance().getDefaultShown();
    LinkedHashMap defaultHiddenIndicatorInfos = TechIndicatorConfig.getInstance().getDefaultHidden();
    // Hidden defaults are added after the shown ones, so for a key found in both, the hidden map's
    // entry wins.
    LinkedHashMap defaultIndicatorInfos = new LinkedHashMap();
    defaultIndicatorInfos.putAll(defaultShowIndicatorInfos);
    defaultIndicatorInfos.putAll(defaultHiddenIndicatorInfos);
    
    if(allIndicatorInfos != null){
      HashMap indexInfo = (HashMap)allIndicatorInfos.get(targetIndex);
      if(indexInfo == null || indexInfo.size() == 0){
        indexInfo = (HashMap)defaultIndicatorInfos.get(targetIndex);
      }
      if(indexInfo != null){
        int paramsCount = indexInfo.size();  
        // equalsIgnoreCase already covers the exact match, so these names match in any case. The
        // indicators from SQDB on are matched by exact case only.
        if("KLINE".equals(targetIndex) || "KLINE".equalsIgnoreCase(targetIndex)){
          // A NONE entry, as written by buildKlineParams when every period is empty or 0, gives a
          // detail with no parameter rows.
          if(indexInfo.get("NONE") != null){
            indexdetail = new IndexDetail(); 
            indexdetail.parameterInfo = null;
            indexdetail.isScrollParamList = true;
            indexdetail.isApplied = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_ma_rule);
            return indexdetail;
          }

          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            indexdetail.isScrollParamList = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_ma_rule);
            // At most six rows are shown, and reaching six turns list scrolling off. For example,
            // 4 periods give 4 rows with isScrollParamList true, while 8 give 6 rows with it
            // false. Row i reads PERIODi, so a missing key leaves its value null.
            if(paramsCount >= 6) {
              paramsCount = 6;
              indexdetail.isScrollParamList = false;
            }
            ArrayList info = new ArrayList(paramsCount);
            for(int i = 0; i<paramsCount;i++){
              ParamRow param = new ParamRow();
              param.index = i;
              param.unit = "日均线";
              param.value = (String)indexInfo.get("PERIOD"+i);
              param.movingAverage = true;
              info.add(param);
            }
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("VOL".equals(targetIndex) || "VOL".equalsIgnoreCase(targetIndex)){
          if(indexInfo.get("NONE") != null){
            indexdetail = new IndexDetail(); 
            indexdetail.parameterInfo = null;
            indexdetail.isScrollParamList = true;
            indexdetail.isApplied = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_volma_rule);
            return indexdetail;
          }

          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            indexdetail.isScrollParamList = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_volma_rule);
            // VOL caps at five rows instead of six, with the same scroll rule.
            if(paramsCount >= 5){
              paramsCount = 5;
              indexdetail.isScrollParamList = false;
            }
            ArrayList info = new ArrayList(paramsCount);
            for(int i = 0; i<paramsCount;i++){
              ParamRow param = new ParamRow();
              param.index = i;
              param.unit = "日均线";
              param.value = (String)indexInfo.get("PERIOD"+i);
              param.movingAverage = true;
              info.add(param);
            }
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("MACD".equals(targetIndex) || "MACD".equalsIgnoreCase(targetIndex)){
          // MACD always gets three rows in the order DIF_S, DIF_L, DEA, matching the order of its
          // PARAMS list, so row index i lines up with spec i.
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_macd_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("DIF_S");
            firstRow.label = "短期：";
            firstRow.unit = "日";
            firstRow.description = "DIFF:收盘价短期水平与长期平滑移动平均值的差";
            firstRow.range = "5~40日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            secondRow.value = (String)indexInfo.get("DIF_L");
            secondRow.label = "长期：";
            secondRow.unit = "日";
            secondRow.range = "10~100日";
            ParamRow thirdRow = new ParamRow();
            thirdRow.index = 2;
            thirdRow.value = (String)indexInfo.get("DEA");
            thirdRow.label = "M:";
            thirdRow.description = "DEA:DIFF的M日平滑移动平均值";
            thirdRow.range = "2~40日";
            thirdRow.unit = "日";
            
            info.add(firstRow);
            info.add(secondRow);
            info.add(thirdRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("KDJ".equals(targetIndex) || "KDJ".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.isApplied = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_kdj_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("K");
            firstRow.range = "1~100日";
            firstRow.unit = "日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            secondRow.value = (String)indexInfo.get("D");
            secondRow.range = "2~40日";
            secondRow.unit = "日";
            ParamRow thirdRow = new ParamRow();
            thirdRow.index = 2;
            thirdRow.value = (String)indexInfo.get("J");
            thirdRow.range = "2~40日";
            thirdRow.unit = "日";
            info.add(firstRow);
            info.add(secondRow);
            info.add(thirdRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("RSI".equals(targetIndex) || "RSI".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.isApplied = true;
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_rsi_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("PERIOD0");
            firstRow.range = "2~100日";
            firstRow.unit = "日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            secondRow.value = (String)indexInfo.get("PERIOD1");
            secondRow.range =  "2~100日";
            secondRow.unit = "日";
            ParamRow thirdRow = new ParamRow();
            thirdRow.index = 2;
            thirdRow.value = (String)indexInfo.get("PERIOD2");
            thirdRow.range = "2~100日";
            thirdRow.unit = "日";
            info.add(firstRow);
            info.add(secondRow);
            info.add(thirdRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("WR".equals(targetIndex) || "WR".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_wr_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("PERIOD0");
            firstRow.range = "2~100日";
            firstRow.unit = "日";
            info.add(firstRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("VR".equals(targetIndex) || "VR".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            // Unlike the other single-row branches, VR sets isScrollParamList to false explicitly.
            indexdetail.isScrollParamList = false;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_vr_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("PERIOD0");
            firstRow.range = "5~300日";
            firstRow.unit = "日";
            info.add(firstRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("BOLL".equals(targetIndex) || "BOLL".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_boll_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("MD");
            firstRow.label = "标准差：";
            firstRow.description = "MD:收盘价在该周期内的标准差";
            firstRow.range = "5~300日";
            firstRow.unit = "日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            // WIDTH has no unit, so its row shows only the 1~10 range.
            secondRow.value = (String)indexInfo.get("WIDTH");
            secondRow.label = "宽度：";
            secondRow.range = "1~10";
            info.add(firstRow);
            info.add(secondRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }
        }else if("BIAS".equals(targetIndex) || "BIAS".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_bias_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("PERIOD0");
            firstRow.range = "1~300日";
            firstRow.unit = "日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            secondRow.value = (String)indexInfo.get("PERIOD1");
            secondRow.range = "1~300日";
            secondRow.unit = "日";
            ParamRow thirdRow = new ParamRow();
            thirdRow.index = 2;
            thirdRow.value = (String)indexInfo.get("PERIOD2");
            thirdRow.range = "1~300日";
            thirdRow.unit = "日";
            info.add(firstRow);
            info.add(secondRow);
            info.add(thirdRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }          
        }else if("DMA".equals(targetIndex) || "DMA".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_dma_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("DDD_S");
            firstRow.label = "短期：" ;
            firstRow.description = "DDD:短期均价与长期均价的差";
            firstRow.unit = "日";
            firstRow.range = "2~500日";
            ParamRow secondRow = new ParamRow();
            secondRow.index = 1;
            secondRow.value = (String)indexInfo.get("DDD_L");
            secondRow.label = "长期：" ;
            secondRow.range = "10~500日";
            secondRow.unit = "日";
            ParamRow thirdRow = new ParamRow();
            thirdRow.index = 2;
            thirdRow.value = (String)indexInfo.get("AMA");
            thirdRow.label = "M:";
            thirdRow.description = "AMA:DDD的M日均值";
            thirdRow.range = "1~500日";
            thirdRow.unit = "日";
            info.add(firstRow);
            info.add(secondRow);
            info.add(thirdRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }          
        }else if("CCI".equals(targetIndex) || "CCI".equalsIgnoreCase(targetIndex)){
          if(paramsCount > 0){
            indexdetail = new IndexDetail(); 
            indexdetail.isApplied = true;
            ArrayList info = new ArrayList(paramsCount);
            indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_cci_rule);
            ParamRow firstRow = new ParamRow();
            firstRow.index = 0;
            firstRow.value = (String)indexInfo.get("PERIOD0");
            firstRow.range = "2~100日";
            firstRow.label = "N：" ;
            firstRow.unit = "日";
            info.add(firstRow);
            indexdetail.parameterInfo = info;
            return indexdetail;
          }          
        }else if("SAR".equals(targetIndex) || "SAR".equalsIgnoreCase(targetIndex)){
          // SAR and the branches below return a detail with no parameter rows and with isApplied
          // false, even when the map has entries, so these indicators show only their name string.
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_sar_rule);
          return indexdetail;          
        }else if("SQDB".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_sqdb_rule);
          return indexdetail;   

        }else if("DPQYB".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_dpqyb_rule);
          return indexdetail;

        }else if("DDJL".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_ddjl_rule);
          return indexdetail;

        }else if("DDJE".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_ddje_rule);
          return indexdetail;

        }else if("ZLMM".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_zlmm_rule);
          return indexdetail;

        }else if("BBD".equals(targetIndex)){
          indexdetail = new IndexDetail(); 
          indexdetail.isApplied = false;
          indexdetail.indexName = AppManager.getFrame().getHost().getContext().getResources().getString(R.string.str_bbd_rule);
          return indexdetail;

        }        
      }
    }
    // Reached for unknown indices and for parameterized ones whose map is empty.
    return null;
  }

  /**
   * Checks one entered value against spec number index of indexName. Text containing a dot, text
   * that does not parse as an int, and values outside the inclusive bounds all give false. For
   * DIF_S, "1.5" and "abc" are false, "5" and "40" are true, and "41" is false. Unlike
   * buildParamMap, this rejects out-of-range values rather than clamping them.
   */
  public static boolean isValidParam(String indexName, String keyWord, int index){
    boolean valid = false;
    if(keyWord.indexOf(".") != -1){
      return valid;
    }
    int num = 0;
    try{
      num = Integer.parseInt(keyWord);
    }catch(NumberFormatException e){
      return valid;
    }catch(Exception e){
      return valid;
    }
    // indexName must have a PARAMS list, and index must lie within it.
    ArrayList specList = (ArrayList)PARAMS.get(indexName);
    ParamSpec spec = (ParamSpec)specList.get(index);
    if(num < spec.minValue) {
      valid = false;
    } else if(num > spec.maxValue) {
      valid = false;
    } else {
      valid = true;
    }    
    return valid;
  }
  
  
  /**
   * Returns raw keys in the same order in which getIndexNames builds display names, with KLINE
   * first, so a position chosen in one list selects the same indicator in the other.
   */
  public static ArrayList getAllIndexNames() {
    LinkedHashMap allIndicators = TechIndicatorConfig.getInstance().getVisibleIndicators();
    Set allSet = allIndicators.keySet();
    ArrayList keys = new ArrayList();
    keys.add("KLINE");
    for (Iterator it = allSet.iterator(); it.hasNext();) {
      String key = (String)it.next();
      if (!"KLINE".equals(key)) {
        keys.add(key);
      }
    }
    return keys;  
  }
  
}
