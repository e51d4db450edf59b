/*
 * Carries a reply's code, message and title to the handler; ready stays false until the receiver
 * fills it.
 */
package unnamed;

import com.evtanix.android.component.UserInfoComplete;

public class UserInfoCompleteResult {
	final UserInfoComplete owner;
	public String code;
	public String message;
	public String title;
	public boolean ready;

	UserInfoCompleteResult(UserInfoComplete comp) {
		owner = comp;
		ready = false;
	}
}
