package unnamed;

import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The XML reply reader under the name the account queries use; see DataParser.
 */
public class DataStructReader {

    public static DataStruct parse(Charset charset, InputStream in) {
        return DataParser.parse(charset, in);
    }
}
