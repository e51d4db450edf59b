package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the product library's JSON answers: a list is an array of objects, each one a map of its
 * names to their values as text; a single record is one such object.
 */
public class ProductJsonParser {

	/** The rows of a JSON array, each as a Map; no text gives no rows. */
	public static List parseList(String json) throws JSONException {
		List list = new ArrayList();
		if (json == null || json.trim().length() == 0)
			return list;
		JSONArray array = new JSONArray(json.trim());
		for (int i = 0; i < array.length(); i++)
			list.add(toMap(array.getJSONObject(i)));
		return list;
	}

	/** The names and values of one JSON object. */
	public static Map parseMap(String json) throws JSONException {
		return toMap(new JSONObject(json.trim()));
	}

	private static Map toMap(JSONObject object) {
		Map map = new HashMap();
		for (Iterator keys = object.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			map.put(key, object.isNull(key) ? null : object.optString(key));
		}
		return map;
	}
}
