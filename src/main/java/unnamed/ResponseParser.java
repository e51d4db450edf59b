package unnamed;

/**
 * The XML reply reader under the name the login pages' account queries use; see DataParser.
 */
public class ResponseParser extends DataStructReader {
}
