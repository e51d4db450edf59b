/*
 * Keeps, as a singleton, which chart indicators are shown or hidden and in what order. A
 * configuration is JSON with a SHOW and a HIDE object, each mapping an indicator key to a map of
 * string parameters, plus an ORDER object mapping keys to position strings. That JSON comes from a
 * server reply (receive), from per-user preferences (loadSavedConfig) or from a bundled asset used
 * as the default. getVisibleIndicators and getHiddenIndicators prefer pending edits from
 * setCurrentConfig, then the remote JSON merged with newly added defaults, then the defaults
 * alone. saveConfig turns pending edits into JSON, stores and uploads it, then clears the edits;
 * listeners hear of each change.
 */
package unnamed;

import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TechIndicatorConfig implements RequestChannel
{
	/**
	 * Also set from preferences by loadSavedConfig and from saveConfig's own output, and parsed
	 * again on every read.
	 */
	private String remoteConfig;//从服务器拉下来的格式为json的string
	/**
	 * True between setCurrentConfig and a completed saveConfig; while set, reads return the
	 * pending maps instead of parsing remoteConfig.
	 */
	private boolean modified;
	/**
	 * Pending edits, indicator key to parameter map, held by reference and cleared by reset.
	 */
	private LinkedHashMap shownConfig;
	private LinkedHashMap hiddenConfig;
	/**
	 * Both ids are passed unchanged to every sendTextRequest, for the query and the save alike.
	 */
	private final int moduleId = 2020;
	private final int actionId = 1101;
	/**
	 * Called in registration order by notifyListeners; nothing removes entries.
	 */
	private List listeners = new ArrayList();
	/**
	 * Created on the first getInstance call.
	 */
	private static TechIndicatorConfig instance;
	/**
	 * Indicator key to IndicatorInfo; getIndicatorNames uses it to turn keys into display names.
	 */
	private HashMap indicators = new HashMap();
	/**
	 * Default ORDER from the asset, key to position string, parsed once.
	 */
	private HashMap orderCache;
	/**
	 * Default SHOW and HIDE maps built once from the asset, iterating in ORDER position order.
	 */
	private LinkedHashMap defaultShownCache,defaultHiddenCache;
	/**
	 * Taken from the last server reply that carried one and sent back as ver on upload.
	 */
	private String version;
	/**
	 * Asset read for every default map.
	 */
	private String defaultConfigFile = "default_tech.txt";

	/**
	 * Registers each known indicator with its key, display name and numeric id.
	 */
	private TechIndicatorConfig()
	{
		indicators.put("KLINE",new IndicatorInfo(this,"KLINE","K线均线",7101));
		indicators.put("VOL",new IndicatorInfo(this,"VOL","VOL",7102));
		indicators.put("MACD",new IndicatorInfo(this,"MACD","MACD",7103)); 
		indicators.put("KDJ",new IndicatorInfo(this,"KDJ","KDJ",7104));
		indicators.put("RSI",new IndicatorInfo(this,"RSI","RSI",7105));
		indicators.put("WR",new IndicatorInfo(this,"WR","WR",7106));
		indicators.put("VR",new IndicatorInfo(this,"VR","VR",7107));
		indicators.put("BIAS",new IndicatorInfo(this,"BIAS","BIAS",7116));
		indicators.put("DMA",new IndicatorInfo(this,"DMA","DMA",7113));
		indicators.put("DDJL",new IndicatorInfo(this,"DDJL","大单净量",7131));
		indicators.put("DDJE",new IndicatorInfo(this,"DDJE","大单金额",7132));
		indicators.put("ZLMM",new IndicatorInfo(this,"ZLMM","主力买卖",7133));
		indicators.put("SQDB",new IndicatorInfo(this,"SQDB","神奇电波",7134));
		indicators.put("DPQYB",new IndicatorInfo(this,"DPQYB","大盘晴雨表",7135));
		indicators.put("BOLL",new IndicatorInfo(this,"BOLL","BOLL",7114));
		indicators.put("BBD",new IndicatorInfo(this,"BBD","BBD",7130));
		indicators.put("SAR",new IndicatorInfo(this,"SAR","SAR",7115));
		indicators.put("CCI",new IndicatorInfo(this,"CCI","CCI",7112));
		indicators.put("DMA",new IndicatorInfo(this,"DMA","DMA",7113));
	}

	/**
	 * Reads the asset in 1000-byte chunks, decoding each chunk with the platform default charset;
	 * returns null when the asset cannot be opened or a read fails, and always closes the stream.
	 */
	private String readAssetText(String fileName)
	{
		InputStream is = ServiceFacade.openAsset(fileName);
		byte[] bs = new byte[1000];
		StringBuilder sb = null;
		if(is != null)
		{
			sb = new StringBuilder();
			try
			{
				int len;
				while((len = is.read(bs)) != -1)
				{
					sb.append(new String(bs, 0, len));
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
				return null;
			}
			finally
			{
				PdfDownloadThread.closeQuietly(is);
			}
		}
		return sb == null ? null : sb.toString();
	}

	private String readDefaultConfig()
	{
		return readAssetText(defaultConfigFile);
	}

	/**
	 * Only type "ORDER" yields a map, key to position string via optString; any other type gives
	 * null.
	 */
	private HashMap parseOrder(String config, String type)
	{
		JSONObject all = null;
		try
		{
			all = new JSONObject(config);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		String key = null;
		HashMap orders = null;
		if(type.equals("ORDER"))
		{
			JSONObject containerObj = all.optJSONObject(type);
			Iterator iter = containerObj.keys();
			orders = new HashMap();
			while(iter.hasNext())
			{
				key = (String) iter.next();
				orders.put(key, containerObj.optString(key));
			}
		}
		return orders;
	}

	//按键的顺序给每个指标编号
	private void assignOrderIndexes(LinkedHashMap defaultConfig, HashMap orderCache)
	{
		Set keys = defaultConfig.keySet();
		int index = 0;
		Iterator iter = keys.iterator();
		while(iter.hasNext())
		{
			String key = (String) iter.next();
			index++;
			orderCache.put(key, String.valueOf(index));
		}
	}

	/**
	 * Fills ordered with raw's entries in ascending numeric position taken from orders.
	 */
	private void sortByOrder(LinkedHashMap ordered, HashMap raw, HashMap orders)
	{
		if(raw == null || orders == null)
		{
			ordered = null;
		}
		// The TreeMap sorts by parsed position: orders {VOL:"2", KLINE:"1"} yields KLINE then VOL.
		// Keys without a position are skipped, and two keys with the same position keep only the
		// later one.
		TreeMap tree = new TreeMap();
		Set keys = raw.keySet();
		String key = null;
		Iterator iter = keys.iterator();
		while(iter.hasNext())
		{
			key = (String) iter.next();
			if(orders.containsKey(key))
			{
				tree.put(Integer.parseInt((String) orders.get(key)), key);
			}
		}
		Collection values = tree.values();
		Iterator orderedKeys = values.iterator();
		while(orderedKeys.hasNext())
		{
			key = (String) orderedKeys.next();
			ordered.put(key, (HashMap) raw.get(key));
		}
	}

	//将默认配置中新增、自定义配置中没有的指标加入
	private void copyListedEntries(List diffs, LinkedHashMap defaultConfig, HashMap target)
	{
		// Keys absent from defaultConfig are skipped, so a new key found only in the default HIDE
		// section reaches only the hidden list; added entries land after the existing ones.
		for(int i = 0; i < diffs.size(); i++)
		{
			String diff = (String) diffs.get(i);
			if(defaultConfig.containsKey(diff))
			{
				target.put(diff, (HashMap) defaultConfig.get(diff));
			}
		}
	}

	/**
	 * Writes nothing for an empty object, no user or a guest; otherwise stores the JSON under
	 * "_sp_mytech" keyed by user name, which readFromPrefs reads back.
	 */
	private void saveToPrefs(JSONObject all)
	{
		if(all != null && all.keys().hasNext())
		{
			SessionUser user = ServiceFacade.getUserInfo();
			if(user != null && !user.isGuest())
			{
				String uid = user.getUserName();
				SharedPrefs.saveString(HexinApplication.getInstance(), "_sp_mytech", uid, all.toString());
			}
		}
	}

	/**
	 * Null for no user or a guest, matching what saveToPrefs writes.
	 */
	private String readFromPrefs()
	{
		SessionUser user = ServiceFacade.getUserInfo();
		String content = null;
		if(user != null && !user.isGuest())
		{
			String uid = user.getUserName();
			content = SharedPrefs.getString(HexinApplication.getInstance(), "_sp_mytech", uid);
		}
		return content;
	}

	/**
	 * Converts each parameter map to a JSONObject under its indicator key; an entry that throws is
	 * printed and left out.
	 */
	private void putMapsInto(JSONObject target, LinkedHashMap configMaps)
	{
		Set indicators = configMaps.keySet();
		Iterator cursor = indicators.iterator();
		while(cursor.hasNext())
		{
			String indicatorKey = (String) cursor.next();
			Map indicatorParams = (Map) configMaps.get(indicatorKey);
			JSONObject indicatorJobj;
			try
			{
				indicatorJobj = new JSONObject(indicatorParams);
				target.put(indicatorKey, indicatorJobj);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * For "SHOW" or "HIDE" returns key to a map of parameter name to string value; other types
	 * give null. On a JSONException, whatever was collected so far, or null, is returned.
	 */
	private HashMap parseVisibility(String config, String type)
	{
		JSONObject all = null, containerObj = null;
		String key = null;
		HashMap services = null;
		try
		{
			all = new JSONObject(config);
			if(type.equals("SHOW") || type.equals("HIDE"))
			{
				containerObj = all.optJSONObject(type);
				Iterator iter = containerObj.keys();
				services = new HashMap();
				HashMap params = null;
				while(iter.hasNext())
				{
					key = (String) iter.next();
					JSONObject iterController = containerObj.getJSONObject(key);
					Iterator keys = iterController.keys();
					params = new HashMap();
					String paramName = null;
					while(keys.hasNext())
					{
						paramName = (String) keys.next();
						params.put(paramName, iterController.getString(paramName));
					}
					services.put(key, params);
				}
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return services;
	}

	/**
	 * Returns keys of the second map missing from the first; callers pass the server order first
	 * and the default order second, so the result is indicators added to the defaults after the
	 * user's config was saved.
	 */
	private List keysMissingFrom(HashMap all, HashMap orders)
	{
		List missings = new ArrayList();
		Set orderKeys = orders.keySet();
		Iterator iter = orderKeys.iterator();
		String key = null;
		while(iter.hasNext())
		{
			key = (String) iter.next();
			if(!all.containsKey(key))
			{
				missings.add(key);
			}
		}
		return missings;
	}

	public static TechIndicatorConfig getInstance()
	{
		if(instance == null)
		{
			instance = new TechIndicatorConfig();
		}
		return instance;
	}

	/**
	 * Returns the shared map itself.
	 */
	public HashMap getIndicators()
	{
		if(indicators != null)
		{
			return indicators;
		}
		return null;
	}

	/**
	 * Null when either input is null; otherwise a fresh map filled by sortByOrder.
	 */
	public LinkedHashMap buildOrderedMap(HashMap unordered, HashMap orders)
	{
		if(unordered == null || orders == null)
		{
			return null;
		}
		LinkedHashMap ordered = new LinkedHashMap();
		sortByOrder(ordered, unordered, orders);
		return ordered;
	}

	public void addListener(ModelListChangeListener listener)
	{
		listeners.add(listener);
	}

	/**
	 * Reads return these exact maps until saveConfig resets them, so later changes to them by the
	 * caller show through.
	 */
	public void setCurrentConfig(LinkedHashMap show, LinkedHashMap hide)
	{
		shownConfig = show;
		hiddenConfig = hide;
		modified = true;
		notifyListeners();
	}

	public String getRemoteConfig()
	{
		if(remoteConfig != null)
		{
			return remoteConfig;
		}
		return null;
	}

	private void setRemoteConfig(String config)
	{
		remoteConfig = config;
		notifyListeners();
	}

	/**
	 * Leaves the current remote config untouched when nothing is saved for this user.
	 */
	public void loadSavedConfig()
	{
		String saved = readFromPrefs();
		if(saved != null)
		{
			setRemoteConfig(saved);
		}
	}

	/**
	 * Does nothing unless setCurrentConfig has run since the last save.
	 */
	public void saveConfig()
	{
		if(modified)
		{
			LinkedHashMap shown = shownConfig;
			LinkedHashMap hide = hiddenConfig;
			HashMap uiOrderCache = new HashMap();
			assignOrderIndexes(shown, uiOrderCache);
			assignOrderIndexes(hide, uiOrderCache);
			HashMap totalMaps = new HashMap();
			// Result is {"SHOW": {...}, "HIDE": {...}, "ORDER": {...}}, the same shape
			// parseVisibility and parseOrder read.
			JSONObject mainObj = new JSONObject(totalMaps);
			JSONObject shownObj = new JSONObject();
			JSONObject hideObj = new JSONObject();
			JSONObject totalOrderObj = new JSONObject(uiOrderCache);
			putMapsInto(shownObj, shown);
			putMapsInto(hideObj, hide);
			try
			{
				mainObj.put("SHOW", shownObj);
				mainObj.put("HIDE", hideObj);
				mainObj.put("ORDER", totalOrderObj);
			}
			catch(JSONException e1)
			{
				e1.printStackTrace();
			}
			// Prefs first, then upload, which also makes this JSON the remote config; reset comes
			// last so later reads fall through to that new remote config rather than to null
			// pending maps.
			saveToPrefs(mainObj);
			uploadConfig(mainObj);
			notifyListeners();
			reset();
		}
	}

	/**
	 * Pending edits win; else server SHOW ordered by server ORDER plus new default indicators;
	 * else the defaults.
	 */
	public LinkedHashMap getVisibleIndicators()
	{
		LinkedHashMap showns;
		if(modified)
		{
			showns = shownConfig;
		}
		else
		{
			showns = new LinkedHashMap();
			// The server path needs both SHOW and ORDER to parse; each getter reparses the JSON.
			if(getServerShown() != null && getServerOrder() != null)
			{
				showns = new LinkedHashMap();
				HashMap shown = getServerShown();
				HashMap order = getServerOrder();
				// If the default ORDER has BBD and the server ORDER lacks it, BBD is copied from
				// the default SHOW to the end of the list.
				List diffOrderIndexes = keysMissingFrom(order, getDefaultOrder());
				sortByOrder(showns, shown, order);
				copyListedEntries(diffOrderIndexes, getDefaultShown(), showns);
			}
			else
			{
				// Returns the cached default map itself, not a copy.
				showns = getDefaultShown();
			}
		}
		return showns;
	}

	public LinkedHashMap getHiddenIndicators()
	{
		LinkedHashMap hidden;
		if(modified)
		{
			hidden = hiddenConfig;
		}
		else
		{
			hidden = new LinkedHashMap();
			// Same merge as getVisibleIndicators, using the HIDE sections.
			if(getServerHidden() != null && getServerOrder() != null)
			{
				HashMap hiddenIndicators = getServerHidden();
				HashMap order = getServerOrder();
				List diffOrderIndexes = keysMissingFrom(order, getDefaultOrder());
				sortByOrder(hidden, hiddenIndicators, order);
				copyListedEntries(diffOrderIndexes, getDefaultHidden(), hidden);
			}
			else
			{
				hidden = getDefaultHidden();
			}
		}
		return hidden;
	}

	/**
	 * Parses remoteConfig afresh on each call; null when there is none.
	 */
	private HashMap getServerShown()
	{
		String remoteConfig = getRemoteConfig();
		HashMap shownServices = null;
		if(remoteConfig != null)
		{
			shownServices = parseVisibility(remoteConfig, "SHOW");
		}
		return shownServices;
	}

	private HashMap getServerHidden()
	{
		String remoteConfig = getRemoteConfig();
		HashMap shownServices = null;
		if(remoteConfig != null)
		{
			shownServices = parseVisibility(remoteConfig, "HIDE");
		}
		return shownServices;
	}

	private HashMap getServerOrder()
	{
		String remoteConfig = getRemoteConfig();
		HashMap orderServices = null;
		if(remoteConfig != null)
		{
			orderServices = parseOrder(remoteConfig, "ORDER");
		}
		return orderServices;
	}

	//通知监听者展示列表已变更
	private void notifyListeners()
	{
		if(listeners == null || listeners.size() == 0)
		{
			return;
		}
		for(int i = 0; i < listeners.size(); i++)
		{
			((ModelListChangeListener) listeners.get(i)).onModelListChanged();
		}
	}

	/**
	 * The cache is set to an empty map before parsing, so if the asset text fails to parse that
	 * empty map is cached and later calls do not retry; a null from buildOrderedMap leaves the
	 * cache null and the next call reads again.
	 */
	public LinkedHashMap getDefaultShown()
	{
		if(defaultShownCache != null)
		{
			return defaultShownCache;
		}
		defaultShownCache = new LinkedHashMap();
		String defaultConfig = readDefaultConfig();
		JSONObject defaultObj;
		try
		{
			// Round-tripping through JSONObject checks the asset text before the section parsers
			// see it.
			defaultObj = new JSONObject(defaultConfig.toString());
			defaultConfig = defaultObj.toString();
			HashMap defaultOrdered = parseVisibility(defaultConfig, "SHOW");
			HashMap orders = parseOrder(defaultConfig, "ORDER");
			defaultShownCache = buildOrderedMap(defaultOrdered, orders);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return defaultShownCache;
	}

	/**
	 * Like getDefaultShown, an asset that fails to parse leaves an empty map cached.
	 */
	public HashMap getDefaultOrder()
	{
		if(orderCache != null)
		{
			return orderCache;
		}
		orderCache = new HashMap();
		String defaultConfig = readDefaultConfig();
		JSONObject defaultObj;
		try
		{
			defaultObj = new JSONObject(defaultConfig.toString());
			defaultConfig = defaultObj.toString();
			orderCache = parseOrder(defaultConfig, "ORDER");
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return orderCache;
	}

	/**
	 * Unlike the shown cache, this one is set only when both sections parse, so a failure leaves
	 * it null and the next call reads the asset again.
	 */
	public LinkedHashMap getDefaultHidden()
	{
		if(defaultHiddenCache != null)
		{
			return defaultHiddenCache;
		}
		String defaultConfig = readAssetText(defaultConfigFile);
		JSONObject defaultObj;
		try
		{
			defaultObj = new JSONObject(defaultConfig.toString());
			defaultConfig = defaultObj.toString();
			HashMap defaultOrdered = parseVisibility(defaultConfig, "HIDE");
			HashMap orders = parseOrder(defaultConfig, "ORDER");
			if(defaultOrdered != null && orders != null)
			{
				defaultHiddenCache = new LinkedHashMap();
				defaultHiddenCache = buildOrderedMap(defaultOrdered, orders);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		return defaultHiddenCache;
	}

	//清除本次修改，等待下次用户设置
	private void reset()
	{
		modified = false;
		shownConfig = null;
		hiddenConfig = null;
	}

	//获得已展示指标的名字列表
	public LinkedHashMap getIndicatorNames()
	{
		// Keys are replaced by display names, keeping the same order and parameter maps; visible
		// keys with no IndicatorInfo are dropped.
		LinkedHashMap visibles = getVisibleIndicators();
		if(visibles == null)
		{
			return null;
		}
		Iterator iter = visibles.keySet().iterator();
		LinkedHashMap names = new LinkedHashMap();
		String visibleKey = null;
		while(iter.hasNext())
		{
			visibleKey = (String) iter.next();
			if(indicators.containsKey(visibleKey))
			{
				names.put(((IndicatorInfo) indicators.get(visibleKey)).getName(), visibles.get(visibleKey));
			}
		}
		return names;
	}

	@Override
	public void request()
	{
		// Sends the query only for a user with a non-blank id, and only when a request id can be
		// allocated.
		SessionUser user = ServiceFacade.getUserInfo();
		if(user != null)
		{
			String userId = user.getUserId();
			if(userId != null && !"".equals(userId.trim()))
			{
				int requestId = getRequestId();
				if(requestId == -1)
				{
					return;
				}
				ServiceFacade.sendTextRequest(moduleId, actionId, requestId, buildQueryRequest(), true, true);
			}
		}
	}

	@Override
	public void receive(CachedItem item)
	{
		// The id pool entry is released on any reply, so one registration serves one reply.
		InstanceIdPool.unregister(this);
		if(item instanceof BinaryPacket)
		{
			BinaryPacket packet = (BinaryPacket) item;
			// Only packet type 4 carries the key-value payload, which is decoded as UTF-8.
			if(packet.getType() != 4)
				return;
			byte[] pkgBytes = packet.getBuffer();
			ByteArrayInputStream input = new ByteArrayInputStream(pkgBytes);
			DataStruct parsed = DataParser.parse(Charset.forName("UTF-8"), input);
			if(parsed instanceof KeyValueData)
			{
				KeyValueData data = (KeyValueData) parsed;
				String[] code = data.getValues("code");
				String codeStr = code != null && code.length >= 1 ? code[0] : null;
				// A missing or non-numeric code stays -1 and falls to default, ignoring the reply.
				int codeInt = -1;
				try
				{
					codeInt = Integer.parseInt(codeStr);
				}
				catch(NumberFormatException e)
				{
					e.printStackTrace();
				}
				switch (codeInt)
				{
				case 0:
					String[] msg = data.getValues("msg");
					String message = msg != null && msg.length >= 1 ? msg[0] : null;
					String[] items = data.getValues("item");
					String[] version = data.getValues("version");
					// Version is updated whenever present, even if the reply has no item.
					if(version != null && version.length >= 1)
					{
						this.version = data.getValues("version")[0];
					}
					String config = null;
					if(items != null && items.length >= 1)
					{
						config = new String(data.getValues("item")[0]);
					}
					if(config != null)
					{
						// The server returns quotes as &quot;. They are restored so the text
						// parses as JSON.
						remoteConfig = config.replaceAll("&quot;", "\"");
						setRemoteConfig(remoteConfig);
					}
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Sends nothing for a blank user id or no user. remoteConfig is updated before sending, so reads reflect
	 * the save without waiting for a reply.
	 */
	private void uploadConfig(JSONObject totalConfig)
	{
		// The remote config is set before the user check, so even an unsent save changes what
		// reads return.
		StringBuilder sb = new StringBuilder();
		if(totalConfig != null)
		{
			setRemoteConfig(totalConfig.toString());
		}
		SessionUser user = ServiceFacade.getUserInfo();
		String userid = user == null ? null : user.getUserId();
		if(userid == null || "".equals(userid.trim()))
		{
			return;
		}
		// Builds a Host line, a Url line carrying userid, the JSON as content, the version and
		// type, then a flag line, the same layout as buildQueryRequest.
		sb.append("Host=udata").append("\n").append("Url=reqtype=cc_save_zxgth").append("&userid=").append(userid.trim())
				.append("&content=").append(totalConfig.toString()).append("&ver=").append(version)
				.append("&type=mobile,custom,kline").append("&encoding=utf-8").append("\n").append("flag=").append("post");
		// Without a request id the upload is skipped, but the prefs copy and remote config already
		// hold the save.
		int requestId = getRequestId();
		if(requestId == -1)
		{
			return;
		}
		ServiceFacade.sendTextRequest(moduleId, actionId, requestId, sb.toString(), true, true);
	}

	//请求为 Host=udata
	//Url=reqtype=cc_query_zxgth&userid=用户ID
	//&type=mobile,custom,kline&encoding=utf-8
	//flag=post
	private String buildQueryRequest()
	{
		StringBuilder sb = new StringBuilder();
		// A null id becomes empty; request only calls this after checking for a non-blank id.
		String userid = ServiceFacade.getUserInfo().getUserId();
		if(userid == null)
		{
			userid = "";
		}
		sb.append("Host=udata").append("\n").append("Url=reqtype=cc_query_zxgth").append("&userid=").append(userid.trim())
				.append("&type=mobile,custom,kline").append("&encoding=utf-8").append("\n").append("flag=").append("post");
		return sb.toString();
	}

	/**
	 * Returns -1 when allocation throws; every caller treats -1 as do not send.
	 */
	private int getRequestId()
	{
		int requestId = -1;
		try
		{
			requestId = InstanceIdPool.allocateId(this);
		}
		catch(RequestException e)
		{
			e.printStackTrace();
		}
		return requestId;
	}

}
