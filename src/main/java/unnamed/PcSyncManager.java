/*
 * Keeps the ordered list of column ids, and their display names, used to request quotes for the
 * user's own stock list, and refreshes that list from a per-user server reply. getInstance creates
 * one shared instance and adds it as a session listener. request() sends the user-id query,
 * receive() writes the reply bytes to pc_sync.xml and reads the file back, and loadCodes turns the
 * item names into ids through codeMap and reorderCodes. Until a load succeeds, or after
 * onNameChanged, getCodes returns defaultCodes. State is read and written through the static
 * instance.
 */
package unnamed;

import android.content.Context;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PcSyncManager
implements PageLifecycle, RequestChannel ,AccountCallback{
	/**
	 * Created on the first getInstance call; later calls ignore the Context they pass.
	 */
	private static PcSyncManager instance;
	private Context context;
	/**
	 * Config name to id string, built from two resource arrays paired by index.
	 */
	private Map codeMap = new HashMap();
	/**
	 * Id string to display name; its keys use the same array that supplies codeMap's values.
	 */
	private Map idNameMap = new HashMap();
	private SyncConfig store = new SyncConfig();
	/**
	 * Used whenever no list has been parsed, parsing fails, or the parsed list is empty.
	 */
	private int[] defaultCodes = {55, 10, 34818, 34821, 1110, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 6,
			7, 8, 9, 24, 30, 25, 31, 53, 4};
	private int[] currentCodes = null;
	private String[] currentNames = null;
	/**
	 * When true, parseSyncXml ignores its stream argument and opens the bundled asset, and sync()
	 * loads from it without a request; no code in this class sets it.
	 */
	private boolean fromAssets = false;
	private PcSyncManager(Context context) {
		super();
		this.context = context;
		loadCodeMap(context);
		loadNameMap(context);
	}
	public static PcSyncManager getInstance(Context context){
		if (instance == null) {
			instance = new PcSyncManager(context);
			// The listener is added only together with creation, so it is added once.
			ServiceFacade.getSessionInfo().addListener(instance);
		}
		return instance;
	}
	// puts 55 first and 4 last, keeping the order of the other codes
	private ArrayList reorderCodes(ArrayList codes){
		ArrayList cl = new ArrayList();
		ArrayList scl;
		Integer intg;
		// For [10,4,55,48] the result is [55,10,48,4]; 55 and 4 are added even when absent, so the
		// result always has at least two entries.
		intg = 55;
		cl.add(intg);
		for (int i = 0; i < codes.size(); i++) {
			if (((Integer)codes.get(i)).intValue() != 55 && 
					((Integer)codes.get(i)).intValue() != 4)
				cl.add(codes.get(i));
		}
		intg = 4;
		cl.add(intg);
		scl = cl;
		return scl;
	}
	private ArrayList mapCodes(String[] names){
		// Names missing from codeMap, or mapped to null, are dropped; an id string that is not a
		// decimal number makes parseInt throw.
		if (names == null)
			return null;
		ArrayList mc = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			if (codeMap.containsKey(name)) {
				String id = (String) codeMap.get(name);
				if (id != null)
					mc.add(Integer.parseInt(id));
			}
		}
		return mc;
	}
	/**
	 * Reads the XML as GBK text and collects the part before each colon in an item body, so
	 * "a:1|b:2" yields {"a","b"}. It also stores the version attribute and the names in store.
	 * Returns null when there is no stream, no item element, or parsing throws.
	 */
	private String[] parseSyncXml(InputStream is){
		String [] items = null;
		Reader reader = null;
		try {
			// Declared outside the loop, so names from several item elements accumulate, and items
			// holds all names seen so far.
			ArrayList al = new ArrayList();
			if (fromAssets)
				is = context.getAssets().open("pc_sync.xml");
			else if (is == null)
				return null;
			reader = new InputStreamReader(is, "GBK");
			XmlPullParser xmlpullparser = Xml.newPullParser();
			xmlpullparser.setInput(reader);
			// Runs until END_DOCUMENT (1); only START_TAG (2) events do any work.
			for (int eventType = xmlpullparser.getEventType(); eventType != 1; eventType = xmlpullparser.next()) {
				String tageName = xmlpullparser.getName();
				switch (eventType) {
				default:
					break;

				case 0: // '\0'
					break;

				case 2: // '\002'
					if ("ret".equals(tageName)) {
						String code = xmlpullparser.getAttributeValue(null, "code");
						String msg = xmlpullparser.getAttributeValue(null, "msg");
						break;
					}
					if ("item".equals(tageName)) {
						String version = xmlpullparser.getAttributeValue(null, "version");
						store.setLabel(version);
						String str = xmlpullparser.nextText();
						if (str != null) {
							// The pipe is escaped because split takes a regular expression.
							String[] codes = str.split("\\|");
							for (int i = 0; i < codes.length; i++) 
								al.add(codes[i].split(":")[0]);

							store.setItems(al);
							items = new String[al.size()];
							for (int i = 0; i < al.size(); i++)
								items[i] = (String) al.get(i);

						}
					}
					break;

				case 3: // '\003'
					break;
				}
			}
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally{
			try {
				// Both the reader and the stream are closed in finally, whether or not parsing
				// succeeded.
				if(reader != null)reader.close();
				if(is!= null)is.close();
			} catch (IOException e) {
				e.printStackTrace();
			} 
		}
		return items;
	}
	private void loadCodeMap(Context c){
		// Throws ArrayIndexOutOfBoundsException if the name array is longer than the key array.
		String[] keys = c.getResources().getStringArray(R.array.pc_sync_config_name);
		String[] values = c.getResources().getStringArray(R.array.pc_sync_config_key);
		for (int i = 0; i < keys.length; i++)
			codeMap.put(keys[i], values[i]);

	}
	private int[] loadCodes(InputStream is){
		// For names {"x","y"} with codeMap x to "10" and y to "48", the result is [55,10,48,4].
		String[] parsedItems = parseSyncXml(is);
		int[] parsedCodes;
		if (parsedItems == null) {
			parsedCodes = defaultCodes;
		} else {
			ArrayList codes;
			codes = mapCodes(parsedItems);
			codes = reorderCodes(codes);
			if (codes.size() > 0) {
				parsedCodes = new int[codes.size()];
				int i = 0;
				for (Iterator iterator = codes.iterator(); iterator.hasNext();) {
					parsedCodes[i] = ((Integer) iterator.next()).intValue();
					i++;
				}

			} else {
				parsedCodes = defaultCodes;
			}
		}
		return parsedCodes;
	}
	private void loadNameMap(Context c){
		// Pairs each id key with the name at the same index of a second resource array.
		String[] keys = c.getResources().getStringArray(R.array.pc_sync_config_key);
		String[] values = c.getResources().getStringArray(2131361843);
		for (int i = 0; i < keys.length; i++)
			idNameMap.put(keys[i], values[i]);

	}
	private String buildRequestBody(){
		// Builds three lines (Host, Url with the trimmed user id, and flag=post); returns null
		// when the user id is null or empty.
		String body = null;
		StringBuilder sb = new StringBuilder();
		String s = ServiceFacade.getSessionInfo().getUserId();
		if (s != null && !s.equals("")) {
			sb.append("Host=udata").append("\n");
			sb.append("Url=reqtype=cc_query_zxgth&userid=")
					.append(s.trim()).append("&type=hq,392,0&encoding=utf-8")
					.append("\n");
			sb.append("flag=post");
			body = sb.toString();
		}
		return body;
	}

	@Override
	public void lock() {

	}

	@Override
	public void onActivity() {

	}

	@Override
	public void onBackground() {

	}

	@Override
	public void onForeground() {

	}

	@Override
	public void onPageFinishInflate() {

	}
	public void sync(){
		if (fromAssets) {
			instance.currentCodes = loadCodes((InputStream) null);
			return;
		}
		// A request is sent only when isLoggedIn() reports false.
		if (!ServiceFacade.getSessionInfo().isLoggedIn())
			request();
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {

	}

	@Override
	public void onRemove() {
		InstanceIdPool.unregister(this);
	}
	/**
	 * Returns -1 when no id could be allocated, and request() then sends nothing.
	 */
	public int register() {
		int id = -1;
		try {
			id = InstanceIdPool.allocateId(this);
		} catch (RequestException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void receive(CachedItem message) {
		InputStream is = null;
		OutputStream os = null;
		// Non-binary messages skip the write, and the file saved earlier is read back instead.
		if (message instanceof BinaryPacket) {
			byte[] data = ((BinaryPacket) message).getData();
			try {
				os = ServiceFacade.openOutputStream("pc_sync.xml");
				// nothing is loaded when the file could not be opened for writing
				if (os == null)
					return;
				os.write(data);
				os.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally{
				if(os != null)
					try {
						os.close();
					} catch (IOException e) {
					}
			}
		}
		is = ServiceFacade.openInputStream("pc_sync.xml");
		instance.currentCodes = loadCodes(is);
	}
	@Override
	public void request() {
		String line = ServiceFacade.getSessionInfo().getUserId();
		String userType = ServiceFacade.getSessionInfo().getUserType();
		// Blank user ids and user types starting with "mt_" are skipped; an id is allocated only
		// once a body exists.
		if (line != null && !"".equals(line.trim()) && userType != null && !userType.startsWith("mt_")) {
			String body = buildRequestBody();
			int id = body != null ? register() : -1;
			if (id != -1)
				ServiceFacade.sendTextRequest(
						2020, 1101, id, body, true, true);
		}
	}

	@Override
	public void unlock() {

	}

	@Override
	public void onNameChanged(String oldName, String newName) {
		// A name change resets the columns to the defaults until the next successful load.
		instance.currentCodes = instance.defaultCodes;
	}

	@Override
	public void onSidChanged(String oldSid, String newSid) {

	}

	@Override
	public String getUserLicense() {
		return "SelfCodeSyncPCManager";
	}
	@Override
	public boolean isMultiable() {
		return false;
	}
	/**
	 * The request of the self-stocks' quotes in the synced columns:
	 * "stocklist=code|code\ncolumnorder=id|id".
	 */
	public String getRequestText(){
		// With stocks {"s1","s2"} and codes [55,4], this yields
		// "stocklist=s1|s2\ncolumnorder=55|4"; a null stock array leaves the stock part empty.
		StringBuilder sb = new StringBuilder("stocklist=");
		String[] stocks = ServiceFacade.getStockCodes();
		for (int i = 0; stocks != null && i < stocks.length; i++)
			sb.append(i == 0 ? "" : "|").append(stocks[i]);
		sb.append("\ncolumnorder=");
		int[] codes = getCodes();
		for (int i = 0; i < codes.length; i++)
			sb.append(i == 0 ? "" : "|").append(codes[i]);
		return sb.toString();
	}
	public int [] getCodes(){
		// Returns the stored array itself, not a copy.
		if(instance.currentCodes == null)
			return instance.defaultCodes;
		return instance.currentCodes;
	}
	public String [] getNames(){
		int []codes = getCodes();
		// Rebuilt on every call; ids with no entry in idNameMap give null names.
		instance.currentNames = new String [codes.length];
		for(int i = 0; i < codes.length; i++){
			String cd = codes[i]+"";
			 String name = (String)idNameMap.get(cd);
			 instance.currentNames[i] = name;
		}
		return instance.currentNames;
	} 
}
