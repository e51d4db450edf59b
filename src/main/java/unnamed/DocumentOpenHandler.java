/*
 * Handler on the given looper that, for product_openfile, opens the page's saved file in an
 * external viewer chosen by extension and then dismisses the progress dialog. ProductLoaderThread
 * sends that code after writing the file.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.LianXunProduct;

public class DocumentOpenHandler extends Handler {

	final LianXunProduct product;

	/**
	 * The looper decides the thread: with the main looper, startActivity and the dialog dismissal
	 * run on the UI thread.
	 */
	public DocumentOpenHandler(LianXunProduct lianXunProduct, Looper mainLooper) {
		super(mainLooper);
		this.product = lianXunProduct;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case R.id.product_openfile:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			String fileType = LianXunProduct.getSavedFile(product)
					.getAbsolutePath();
			// The extension is the text after the last dot. A path with no dot makes lastIndexOf
			// return -1, so the whole path is kept and matches neither type.
			fileType = fileType.substring(fileType.lastIndexOf(".") + 1);
			// Only pdf and doc set data and type; any other extension leaves the intent without
			// them.
			if ("pdf".equals(fileType)) {
				intent.setDataAndType(
						Uri.fromFile(LianXunProduct.getSavedFile(product)),
						"application/pdf");
			} else if ("doc".equals(fileType)) {
				intent.setDataAndType(
						Uri.fromFile(LianXunProduct.getSavedFile(product)),
						"application/msword");
			}
			product.getContext().startActivity(intent);
			LianXunProduct.dismissDialog(product,
					LianXunProduct.getProgressDialog(product));
			break;
		}
	}
}
