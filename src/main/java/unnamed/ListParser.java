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
 * Turns the "result" array of a list reply into a list of Maps, one per object, each value as
 * text. The parsed page is also kept in ResultCache until the list page goes.
 */
public class ListParser {

    public static List parse(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            Map map = new HashMap();
            Iterator keys = object.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                map.put(key, object.optString(key));
            }
            list.add(map);
        }
        ResultCache.add(list);
        return list;
    }
}
