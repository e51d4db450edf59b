/*
 * Background thread that fetches one URL with an HTTP GET, parses the body with StructParser and
 * hands the result to the RequestController. It sets the loader's status to 1 at the start, 2
 * after parsing, and 4 on a non-200 reply or an error. The finally block clears the loader's
 * thread and policy fields, cancels its dialog and shuts down the client on every exit, including
 * the early return.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

class HttpRequestThread extends Thread {
	final RequestController loader;
	final String url;
	final InfoHandler callback;
	
	HttpRequestThread(RequestController loader, String url, InfoHandler callback) {
		this.loader = loader;
		this.url = url;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {	
			loader.setStatus(1);
			DebugLog.logError(loader.tag, "requestUrl:" + url);
			
			// 开始请求URL
			DebugLog.logDebug("InformationUtils", "\u5f00\u59cb\u8bf7\u6c42URL==requestByStufferNewsId");
			DebugLog.logError("InformationUtils", "start openConnection time"
							+ System.currentTimeMillis());
			long startRequestTime = System.currentTimeMillis();
			InputStream inputStream = null;
			
			// 请求开始时间超时计时器开始
			loader.startTimeout();
			HttpGet method = new HttpGet(url);
			// 20000 ms (20 s) limits connecting only, not reading the response.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 20000);
			HttpResponse response = httpClient.execute(method);
			// 请求结束时间超时计时器请求
			loader.cancelTimeout();
			int responseCode = response.getStatusLine().getStatusCode();
			// Any status other than 200, e.g. 404, sets status 4 and returns; the finally cleanup
			// still runs.
			if( responseCode != HttpURLConnection.HTTP_OK)
			{
				loader.setStatus(4);
				return;
			}
			
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				inputStream = response.getEntity().getContent();
			}
			// 处理返回数据
			String key = null;
			try
			{
				// getFirstHeader returns null when the header is absent, so getValue throws and
				// key falls back to null.
				Header header = response.getFirstHeader("Content-Encoding");
				key = header.getValue();
			}catch(Exception e)
			{
				key = null;
			}
			// Only an exact "gzip" value wraps the stream; any other encoding is read as-is.
			if(key != null && "gzip".equals(key)){
				inputStream = new GZIPInputStream(inputStream);
			}
			DebugLog.logDebug(loader.tag, "key:" + key);
			DebugLog.logDebug(loader.tag, "responseCode:" + responseCode);
			
			long endRequestTime = System.currentTimeMillis();
			DebugLog.logError("InformationUtils", "end openConnection time"
							+ endRequestTime);
			DebugLog.logError("InformationUtils", "\u8bf7\u6c42\u6536\u53d1\u6570\u636e\u65f6\u95f4ms\uff1a"
							+ (endRequestTime - startRequestTime));
			DebugLog.logDebug("InformationUtils", "\u7ed3\u675f\u8bf7\u6c42URL==requestByStufferNewsId");
			
			if (inputStream != null) {
				try {
					// Parsing and dispatch run on this thread. The stream is closed even if
					// parsing throws, and the exception then reaches the catch blocks below.
					DataStruct dataStruct = StructParser.parse(inputStream, callback);
					loader.dispatchStruct(dataStruct);
				} finally {
					inputStream.close();
				}
			}
			
			loader.setStatus(2);
		} catch (MalformedURLException e) {
			loader.cancelTimeout();
			DebugLog.logDebug(loader.tag, "MalformedURLException");
			// A status of 5 or 3 that is already set, such as 5 from InfoLoadTimeoutTask before it
			// interrupts this thread, is kept rather than overwritten with 4.
			if (loader.status != 5 && loader.status != 3) {
				loader.setStatus(4);
				DebugLog.logError(loader.tag,
						Log.getStackTraceString(e));
			}
		} catch (IOException e) {
			loader.cancelTimeout();
			DebugLog.logDebug(loader.tag, "IOException");
			if (loader.status != 5 && loader.status != 3) {
				loader.setStatus(4);
				DebugLog.logError(loader.tag,
						Log.getStackTraceString(e));
			}
		} catch (Exception e) {
			loader.cancelTimeout();
			DebugLog.logDebug(loader.tag, "Exception");
			if (loader.status != 5 && loader.status != 3) {
				loader.setStatus(4);
				DebugLog.logError(loader.tag,
						Log.getStackTraceString(e));
			}
		} finally {
			DebugLog.logDebug(loader.tag, "requestByPolicy finally()");
			loader.pendingPolicy = null;
			// With thread cleared, a later InfoLoadTimeoutTask run finds null and does nothing.
			loader.thread = null;
			loader.lastPolicy = null;
			loader.cancelDialog();
			// A new client is created on each run, so its connection manager is shut down here.
			httpClient.getConnectionManager().shutdown();
		}
	}
}
