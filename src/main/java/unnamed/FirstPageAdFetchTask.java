/*
 * Polls a remote endpoint for a first-page ad decision and retries on the queue's timer until a
 * time is stored or the queue's poll count reaches four. Each run raises the poll count, reads the
 * URL from a string resource and fetches it with a 10-second connection timeout. It unzips gzip
 * bodies and parses them as "<flag>,<time>". It then stores the flag and the parsed time on the
 * queue, and asks the queue to show the ad when the flag holds and the time is still ahead. The
 * finally block releases the stream and client, then either schedules a fresh task or stops and
 * clears the queue's timer.
 */
package unnamed;

import com.evtanix.android.component.FirstPageQueue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FirstPageAdFetchTask implements Runnable {

	/**
	 * The queue whose poll count, timer, stored ad flag, ad time and show state this task reads
	 * and updates.
	 */
	final FirstPageQueue queue;

	private FirstPageAdFetchTask(FirstPageQueue firstPageQueue) {
		super();
		this.queue = firstPageQueue;
	}

	/**
	 * The second argument is never read; it only selects this public overload.
	 */
	public FirstPageAdFetchTask(FirstPageQueue firstPageQueue,
			FirstPageQueueInitTask ignored) {

		this(firstPageQueue);
	}

	public void run() {
		// Counted before any other work, so runs that return early or fail still move toward the
		// retry limit.
		FirstPageQueue.incrementPollCount(this.queue);

		String url;
		InputStream stream = null;
		DefaultHttpClient client = null;
		boolean success = false;

		try {
			if (AppManager.getFrame() != null
					&& AppManager.getFrame().getUiManager() != null) {
				url = AppManager.getFrame().getUiManager().getActivity().getResources().getString(2131297030);
			} else {
				url = null;
			}
			// Returning here still runs the finally block, which schedules another attempt while
			// the count is below four.
			if (url == null) {
				return;
			}

			HttpGet request = new HttpGet(url);
			client = new DefaultHttpClient();
			client.getParams().setParameter("http.connection.timeout",
					Integer.valueOf(10000));
			HttpResponse resp = client.execute(request);
			int statusCode = resp.getStatusLine().getStatusCode();
			// Any non-200 status ends the run with success still false, so the finally block
			// retries.
			if (statusCode != 200) {
				return;
			}

			InputStream content;
			if (statusCode == 200) {
				content = resp.getEntity().getContent();
			} else {
				content = null;
			}

			String encoding;
			try {
				// With no Content-Encoding header, getFirstHeader returns null and the resulting
				// exception is caught, so the body is read as plain bytes.
				encoding = resp.getFirstHeader("Content-Encoding").getValue();
			} catch (Exception e) {
				encoding = null;
			}

			if ((encoding != null) && ("gzip".equals(encoding))) {
				stream = new GZIPInputStream(content);
			} else {
				stream = content;
			}

			if (stream != null) {
				ByteArrayOutputStream mem = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];

				for (int read = stream.read(buffer); -1 != read; read = stream.read(buffer)) {
					mem.write(buffer, 0, read);
				}

				// Decodes the bytes with the platform default charset.
				String body = new String(mem.toByteArray());
				if (body != null) {
					// response format: "<show flag>,<yyyyMMddHHmm>"
					String[] parts = body.split(",");
					if (parts != null && parts.length >= 2) {
						String flagText = parts[0].trim();
						String timeText = parts[1].trim();
						// Only the exact text "true" enables the ad; "TRUE" or "1" count as false.
						boolean showAd = "true".equals(flagText);
						// A local setting of 0, which is also the default when the setting is
						// absent, overrides a server "true".
						if (ServiceFacade.getSettings().getInt("is_show_firstpage_ad", 0) == 0) {
							showAd = false;
						}
						// Saved before the time is parsed, so a malformed time still records the
						// flag.
						FirstPageQueue.saveAdVerified(queue, queue.getContext(), showAd);
						SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
						long adTime = 0;
						boolean timeStored = true;
						try {
							// Parses in the device's default time zone into epoch milliseconds,
							// which are stored as a decimal string.
							adTime = format.parse(timeText).getTime();
							FirstPageQueue.saveAdTime(queue, queue.getContext(), "" + adTime);
						} catch (Exception e) {
							e.printStackTrace();
							timeStored = false;
						}
						if (timeStored) {
							// once the time is stored, polling ends even if showing the ad fails
							success = true;
							try {
								// An ad time that is already past still gets stored but shows
								// nothing.
								if (showAd && (adTime > new Date().getTime())) {
									FirstPageQueue.setCanLoadAd(queue, true);
									FirstPageQueue.requestShowAd(queue);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				stream.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (UnknownHostException e) {
			// an unreachable host is retried without logging
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
			// Retries only while the fetch has not succeeded and the poll count is below four;
			// otherwise polling stops.
			if (!success && FirstPageQueue.getPollCount(queue) < 4) {
				if (FirstPageQueue.getAdTimer(queue) != null) {
					// Each retry is a new task built with the private constructor and delayed by
					// the queue's poll period and unit.
					FirstPageQueue
							.getAdTimer(queue)
							.schedule(new FirstPageAdFetchTask(queue),
									FirstPageQueue.getPollPeriod(queue),
									FirstPageQueue.getPollUnit(queue));
				}
			} else {
				try {
					FirstPageQueue.getAdTimer(queue).shutdownNow();
				} catch (Exception e) {
					e.printStackTrace();
				}
				FirstPageQueue.setAdTimer(queue, null);
			}
		}
	}

}
