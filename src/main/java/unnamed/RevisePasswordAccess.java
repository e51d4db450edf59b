package unnamed;

/**
 * Tag type of the public PasswordTextWatcher2 constructor, which WeiTuoRevisePassword calls with
 * null; it carries nothing.
 */
public class RevisePasswordAccess {
    private RevisePasswordAccess() {
    }
}
