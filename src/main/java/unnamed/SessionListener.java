package unnamed;

/**
 * Told each state a NetworkSession enters: 1 opening, 2 resolving the host, 3 connecting, 4
 * connected (sender running), 6 closed, 7 connect failed.
 * <p>
 * The quote session takes the state in onStatusChange and the news session in onSessionStatus;
 * the session calls onStatusChange, which hands on to onSessionStatus unless overridden.
 */
public interface SessionListener {

    default void onStatusChange(int sessionTag, int state) {
        onSessionStatus(sessionTag, state);
    }

    default void onSessionStatus(int sessionTag, int state) {
    }
}
