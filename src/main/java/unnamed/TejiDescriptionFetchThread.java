/*
 * Background thread that loads the dialog's description text and hands a reader over it to
 * parseContent. It tries the dialog's cache path first and opens an HTTP connection to the
 * dialog's URL only when no cached stream is returned. After parsing, the reader is closed and any
 * connection is disconnected. Every exception is caught and ignored, so a failed load ends the
 * thread without reporting anything.
 */
package unnamed;

import com.evtanix.android.component.TejiDescriptionDialog;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

public class TejiDescriptionFetchThread extends Thread {
    final TejiDescriptionDialog dialog;

    public TejiDescriptionFetchThread(TejiDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Prefer the cached copy, otherwise download it
            InputStream stream = TejiDescriptionDialog.openCache(this.dialog, TejiDescriptionDialog.getCachePath(this.dialog));
            // conn stays null on the cached path, so the finally block disconnects only a real
            // connection.
            HttpURLConnection conn = null;
            Reader reader = null;
            if (stream != null) {
                reader = new InputStreamReader(stream);
            } else {
                conn = (HttpURLConnection) new URL(TejiDescriptionDialog.getUrl(this.dialog)).openConnection();
                conn.connect();
                String encoding = conn.getHeaderField("Content-Encoding");
                // Only an exact "gzip" Content-Encoding is unzipped. A missing header or any other
                // value reads the body as it is. Both readers use the platform default charset.
                if (encoding == null || !"gzip".equals(encoding)) {
                    reader = new InputStreamReader(conn.getInputStream());
                } else {
                    reader = new InputStreamReader(new GZIPInputStream(conn.getInputStream()));
                }
            }
            if (reader != null) {
                // The reader is closed once parseContent finishes, whether or not it succeeds.
                try {
                    TejiDescriptionDialog.parseContent(this.dialog, reader);
                } finally {
                    reader.close();
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        } catch (MalformedURLException e) {
        } catch (IOException e) {
        } catch (Exception e) {
        }
    }
}
