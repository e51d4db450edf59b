/*
 * Callback for code that must react when the user info cookie string changes.
 */
package unnamed;

public interface UserInfoCookieListener {

	void notityUserInfoCookieUpdate(String userInfoCookie);
}
