package unnamed;

import android.content.Context;

/**
 * The push client as the communication service and the news pages use it. PushService is the
 * one implementation, and getInstance returns it.
 */
public abstract class StatusManager {

    protected StatusManager() {
    }

    public static StatusManager getInstance() {
        return PushService.getInstance();
    }

    public abstract void init(Context context);

    /** Registers the push client with the session's user record. */
    public abstract void registerPushRegistry();

    /** The stored push message with this id, or null. */
    public abstract PushNoticeInfo getMessage(int id);

    /** Marks the message read and acts on it. */
    public abstract void onMessageClicked(int id);
}
