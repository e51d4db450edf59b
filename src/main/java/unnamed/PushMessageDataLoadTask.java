package unnamed;

import com.evtanix.android.component.PushMessagePage;

/**
 * The message centre's forum load when the account holds no cached forum and authority data:
 * the authority request, then the forum request, as PushMessageFetchTask runs them.
 */
public class PushMessageDataLoadTask extends PushMessageFetchTask {

	public PushMessageDataLoadTask(PushMessagePage page, PushMessagePageDismissListener listener) {
		super(page, listener);
	}
}
