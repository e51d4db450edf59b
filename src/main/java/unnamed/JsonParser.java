package unnamed;

import org.json.JSONException;

import java.util.List;
import java.util.Map;

/**
 * The JSON reader under the names the customer-service loader uses: parseUserInfo reads a reply
 * object (JsonUtil.parseMap), parseProductInfo its list of entries (JsonUtil.parseList).
 */
public class JsonParser extends JsonUtil {

    public static Map parseUserInfo(String json) throws JSONException {
        return parseMap(json);
    }

    public static List parseProductInfo(String json) throws JSONException {
        return parseList(json);
    }
}
