/*
 * One-shot thread that fetches the category list from the lianxun_url base plus
 * product/category.html and parses it into the page's list. It then refreshes the category
 * adapter. The progress dialog is shown first and dismissed on the null-response, success and
 * protocol, IO and JSON failure paths. Every failure path and a null response also post the
 * network-error message.
 */
package unnamed;

import com.evtanix.android.component.LianXunProduct;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class CategoryLoaderThread extends Thread {
	final LianXunProduct product;

	public CategoryLoaderThread(LianXunProduct product) {
		super();
		this.product = product;
	}

	@Override
	public void run() {
		try {
			LianXunProduct.showDialog(product,
					LianXunProduct.getProgressDialog(product));
			String responseText = HttpUtil.fetchString(
					product.getContext().getString(R.string.lianxun_url) + "product/category.html",
					null, 1);
			// A null response ends the thread here without touching the page list or adapter.
			if (responseText == null) {
				LianXunProduct.dismissDialog(product,
						LianXunProduct.getProgressDialog(product));
				// this runs off the UI thread, so the toast is posted through the page
				LianXunProduct.sendMessage(product, "网络异常");
				return;
			}
			LianXunProduct.setPageList(product,
					ProductJsonParser.parseList(responseText));
			LianXunProduct.getAdapter(product).refresh();
			LianXunProduct.dismissDialog(product,
					LianXunProduct.getProgressDialog(product));
			// After a successful load the thread parks on its own monitor. It resumes only when
			// notified on this thread object or interrupted.
			synchronized (this) {
				wait();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			LianXunProduct.dismissDialog(product,
					LianXunProduct.getProgressDialog(product));
			LianXunProduct.sendMessage(product, "网络异常");
		} catch (IOException e) {
			e.printStackTrace();
			LianXunProduct.dismissDialog(product,
					LianXunProduct.getProgressDialog(product));
			LianXunProduct.sendMessage(product, "网络异常");
		} catch (JSONException e) {
			e.printStackTrace();
			LianXunProduct.dismissDialog(product,
					LianXunProduct.getProgressDialog(product));
			LianXunProduct.sendMessage(product, "网络异常");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
