package unnamed;

/**
 * The two ways into the broker's trade login, in the order of the login page's switcher: a
 * customer (the trade login) or a non-customer (the account form).
 */
public enum LoginMode {
    USER, NONUSER
}
