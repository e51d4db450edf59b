package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the JSON replies of the broker's HTTP side. A reply is an object whose values are read
 * as text (a nested list stays its JSON text, as "result" does, for parseList to read).
 */
public class JsonUtil {

    /**
     * The members of a JSON object, each value as its text.
     */
    public static Map parseMap(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        Map map = new HashMap();
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            map.put(key, object.getString(key));
        }
        return map;
    }

    /**
     * A JSON list of objects, each one as parseMap gives it.
     */
    public static List parseList(String json) throws JSONException {
        JSONArray array = new JSONArray(json);
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(parseMap(array.getJSONObject(i).toString()));
        }
        return list;
    }
}
