/*
 * Web client for a JhlcProductCheDan page. When loading starts, it shows a progress dialog through
 * the frame's page host and marks the owner as not finished; when loading ends, it hides the
 * progress. It is also the dialog's cancel listener, and returning true from
 * shouldOverrideUrlLoading stops the WebView from navigating to links itself.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.JhlcProductCheDan;

public class CheDanWebViewClient extends WebViewClient implements DialogInterface.OnCancelListener {
	final JhlcProductCheDan owner;

	private CheDanWebViewClient(JhlcProductCheDan owner) {
		this.owner = owner;
	}

	public CheDanWebViewClient(JhlcProductCheDan owner, CheDanAccessMarker marker) {
		this(owner);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		owner.dismissProgressBar();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Only a visible WebView triggers the progress dialog and the flag reset. A
		// NullPointerException during the page-host lookup is logged, and the loaded flag is still
		// cleared afterwards.
		if (view.isShown()) {
			try {
				PageHost pageHost = ModuleManager.getFrame().getPageHost();
				String title = owner.getContext().getResources().getString(R.string.tab_open_hintmessage);
				String message = owner.getContext().getResources().getString(R.string.please_wait);
				if (pageHost != null) {
					pageHost.showProgressDialog(this, title, message);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			JhlcProductCheDan.setLoadFinished(owner, false);
		}
	}
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return true;
	}
}
