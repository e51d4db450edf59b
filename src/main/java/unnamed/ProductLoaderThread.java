/*
 * Long-lived worker that serves three requests signalled by flags on the product page, then sleeps
 * on its own monitor. With ready set, it fetches one list page from product/list/<title>.html,
 * using progress as start and 10 as count. With the download flag set, it streams the download URL
 * into the saved file and sends product_openfile to the page handler. With the page-loaded flag
 * set, it fetches product/info/<id>.html and keeps its attachment as the download URL. Protocol
 * and IO failures clear the matching flag, dismiss the progress dialog and post the network-error
 * message.
 */
package unnamed;

import android.util.Log;

import com.evtanix.android.component.LianXunProduct;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

public class ProductLoaderThread extends Thread {
	final LianXunProduct product;

	public ProductLoaderThread(LianXunProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void run() {
		// The loop never ends. Each pass without a list request ends in wait(), so new work starts
		// only after a notify on this thread object from code holding its monitor.
		while (true) {
			if (LianXunProduct.isReady(product)) {
				try {
					LianXunProduct.showDialog(product,
							LianXunProduct.getProgressDialog(product));
					// Example: progress 2 sends start=2 and count=10 as the two request
					// parameters.
					BasicNameValuePair startParam = new BasicNameValuePair("start", ""
							+ LianXunProduct.getProgress(product));
					BasicNameValuePair countParam = new BasicNameValuePair("count", "10");
					ArrayList list = new ArrayList();
					list.add(startParam);
					list.add(countParam);
					String responseText = HttpUtil.fetchString(
							product.getContext().getString(R.string.lianxun_url) + "product/list/"
									+ LianXunProduct.getTitle(product) + ".html",
							list, 2);
					if (responseText == null) {
						LianXunProduct.dismissDialog(product,
								LianXunProduct.getProgressDialog(product));
						LianXunProduct.sendMessage(product, "网络异常");
					}
					// The items are added on the main thread, where the list view reads them.
					LianXunProduct.getSubAdapter(product).refresh(
							ProductJsonParser.parseList(responseText));
					// Ready must be cleared before continue, or the next pass would fetch the same
					// list page again.
					LianXunProduct.setReady(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LianXunProduct.setReady(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				} catch (IOException e) {
					e.printStackTrace();
					LianXunProduct.setReady(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				} catch (JSONException e) {
					e.printStackTrace();
					LianXunProduct.setReady(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				}
				// Going back to the top without waiting lets the pass fall through to the download
				// and info checks, so a flag set meanwhile is served without another notify.
				continue;
			}
			// These are loops, so each repeats its request until something clears its flag.
			while (LianXunProduct.isDownloadRequested(product)) {
				InputStream instream = null;
				BufferedInputStream bis = null;
				BufferedOutputStream bos = null;
				try {
					instream = HttpUtil
							.openStream(
									LianXunProduct.getDownloadUrl(product), null, 1);
					bis = new BufferedInputStream(instream);
					bos = new BufferedOutputStream(
							new FileOutputStream(LianXunProduct
									.getSavedFile(product)));
					// Copies in 1024-byte chunks until read returns -1 at end of stream.
					byte[] buffer = new byte[1024];
					int length = -1;
					while ((length = bis.read(buffer)) != -1) {
						bos.write(buffer, 0, length);
					}
					// Closing the output first flushes its buffered bytes to the file before the
					// handler is told to open it.
					bos.close();
					bis.close();
					instream.close();
					LianXunProduct.setDownloadRequested(product, false);
					// product_openfile is the code DocumentOpenHandler handles by launching a
					// viewer for the saved file.
					product.handler
							.sendEmptyMessage(R.id.product_openfile);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					LianXunProduct.setDownloadRequested(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				} finally {
					// These calls also cover the exception paths that skip the explicit closes
					// above.
					PdfDownloadThread.closeQuietly(bos);
					PdfDownloadThread.closeQuietly(bis);
					PdfDownloadThread.closeQuietly(instream);
				}

			}
			while (LianXunProduct.isPageLoaded(product)) {
				try {
					String json = HttpUtil.fetchString(
							product.getContext().getString(R.string.lianxun_url) + "product/info/"
									+ LianXunProduct.getProductId(product)
									+ ".html", null, 1);
					LianXunProduct.setDataMap(product,
							ProductJsonParser.parseMap(json));
					// The attachment value of the info map becomes the download URL that a later
					// download request streams from.
					LianXunProduct.setDownloadUrl(product, (String) LianXunProduct.getDataMap(product)
							.get("attachment"));
					LianXunProduct.setPageLoaded(product, false);
					Log.d("ProductLoader", "attachment="
							+ LianXunProduct.getDownloadUrl(product));
				} catch (ClientProtocolException e) {
					e.printStackTrace();
					LianXunProduct.setPageLoaded(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				} catch (IOException e) {
					e.printStackTrace();
					LianXunProduct.setPageLoaded(product, false);
					LianXunProduct.dismissDialog(product,
							LianXunProduct.getProgressDialog(product));
					LianXunProduct.sendMessage(product, "网络异常");
				} catch (JSONException e) {
					// A JSON failure here only clears the flag; the dialog stays up and no message
					// is posted.
					e.printStackTrace();
					LianXunProduct.setPageLoaded(product, false);
				}
			}
			synchronized (this) {
				try {
					wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
