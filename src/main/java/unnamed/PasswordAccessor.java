package unnamed;

/**
 * Tag type of the public constructors of the credit password page's helpers
 * (PasswordFocusListener, PasswordMessageHandler, PasswordTextWatcher), which RzrqChangePassword
 * calls with null; it carries nothing.
 */
public class PasswordAccessor {
    private PasswordAccessor() {
    }
}
