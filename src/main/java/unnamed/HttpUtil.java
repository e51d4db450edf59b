/*
 * Performs one blocking HTTP request per call through a fresh Apache DefaultHttpClient. It returns
 * the response body as a stream, a byte array or a UTF-8 string, and all three forms go through
 * executeRequest. Method 1 sends a GET with the parameters in the query string, and method 2 sends
 * a POST with them as a URL-encoded form body. A status other than 200 gives the caller null
 * rather than an exception, while I/O failures propagate as IOException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

    /**
     * Returns the entity's content stream unread, so the body is consumed by the caller rather
     * than buffered here.
     */
    public static InputStream openStream(String url, ArrayList postParamList, int method) throws IOException {
        HttpEntity entity = executeRequest(url, postParamList, method);
        return entity != null ? entity.getContent() : null;
    }

    public static byte[] fetchBytes(String url, ArrayList params, int method) throws IOException {
        HttpEntity entity = executeRequest(url, params, method);
        return entity != null ? EntityUtils.toByteArray(entity) : null;
    }

    public static String fetchString(String url, List params, int method) throws IOException {
        HttpEntity entity = executeRequest(url, params, method);
        return entity != null ? EntityUtils.toString(entity, "utf-8") : null;
    }

    /**
     * @param method 1:GET 2:POST
     */
    public static HttpEntity executeRequest(String url, List params, int method) throws IOException {
        DefaultHttpClient client = new DefaultHttpClient();

        HttpParams httpParams = client.getParams();
        // Only the connect timeout of 3000 ms is set on the new client; no read timeout is
        // configured in this method.
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 3000);
        HttpUriRequest request = null;
        switch (method) {
        case 1: {
            // Builds the query string. Example: url "s" with pairs a=1 and b=2 becomes
            // "s?a=1&b=2&", and the trailing '&' is then removed to give "s?a=1&b=2".
            StringBuilder builder = new StringBuilder(url);
            if (params != null && !params.isEmpty()) {
                builder.append('?');
                BasicNameValuePair pair;
                for (Iterator iterator = params.iterator(); iterator.hasNext();) {
                    // Every list element has to be a BasicNameValuePair, since each one is cast
                    // here.
                    pair = (BasicNameValuePair) iterator.next();
                    builder.append(pair.getName()).append('=').append(pair.getValue()).append('&');
                }
                builder.deleteCharAt(builder.length() - 1);
            }
            request = new HttpGet(builder.toString());
        }
            break;
        case 2: {
            // Empty or null params still send a POST, just with no body.
            request = new HttpPost(url);
            if (params != null && !params.isEmpty()) {
                UrlEncodedFormEntity entity = null;
                entity = new UrlEncodedFormEntity(params);
                HttpPost post = (HttpPost) request;
                post.setEntity(entity);
            }
        }
            break;
        }
        HttpResponse response = client.execute(request);
        StatusLine statusLine = response.getStatusLine();
        int statusCode = statusLine.getStatusCode();
        // Any other status, for example 404 or 500, yields null for every wrapper above.
        return statusCode == HttpStatus.SC_OK ? response.getEntity() : null;
    }
}
