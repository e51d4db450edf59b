package unnamed;

/**
 * Told when a trade login view has a login to hand on: loginType 1 logs in with the account
 * alone, any other type with account and password.
 */
public interface XnLoginStateListener {

    void onStateChanged(String username, String password, int loginType);
}
