/*
 * When run, sets the completion loading text and loads the owner's URL into its loading view. If
 * that view is null, it does nothing.
 */
package unnamed;

import com.evtanix.android.component.UserInfoWebView;

public class UserInfoWebViewLoader implements Runnable {
	final UserInfoWebView owner;

	public UserInfoWebViewLoader(UserInfoWebView webView) {
		owner = webView;
	}

	@Override
	public void run() {
		if (UserInfoWebView.getLoadingView(owner) != null) {
			UserInfoWebView.setLoadingText(owner, owner.getContext()
					.getResources().getString(R.string.complete_user_info));
			UserInfoWebView.getLoadingView(owner).loadUrl(
					UserInfoWebView.getLoadUrl(owner));
		}
	}
}
