package unnamed;

/**
 * Tag type of the public RevisePasswordTextWatcher constructor, which WeiTuoRevisePassword calls with
 * null; it carries nothing.
 */
public class RevisePasswordAccess {
    private RevisePasswordAccess() {
    }
}
