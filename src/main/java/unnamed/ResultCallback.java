package unnamed;

/**
 * Answer to a pending connect step. The network side (NetworkInfo.addCallback, ConfigManager.setListener)
 * calls onSuccess(networkType) when a network can be used and onFailure() when none can.
 * <p>
 * The callbacks of the two sessions use other names for the same two answers, so each name hands
 * on to the next: onSuccess -> onSessionReady -> onTimeout, and onFailure -> onConnectFailed ->
 * onDisconnected. An implementation overrides the one name it knows and gets both answers.
 */
public interface ResultCallback {

    default void onSuccess(int code) {
        onSessionReady(code);
    }

    default void onSessionReady(int code) {
        onTimeout(code);
    }

    default void onTimeout(int code) {
    }

    default void onFailure() {
        onConnectFailed();
    }

    default void onConnectFailed() {
        onDisconnected();
    }

    default void onDisconnected() {
    }
}
