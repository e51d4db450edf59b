package unnamed;

/**
 * Asks the shell to show the login page.
 */
public class LoginRequest extends ShowFrameRequest {

    public LoginRequest(int type, int pageId, boolean silent) {
        super(type, pageId, silent);
    }
}
