package unnamed;

/**
 * The JSON reader under the name the contact loader uses: parseMap and parseList of JsonUtil.
 */
public class JsonHelper extends JsonUtil {
}
