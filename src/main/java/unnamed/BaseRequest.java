package unnamed;

/**
 * A RuleReceiver request that can be told of an alert text the server sent instead of data. The
 * text is logged.
 */
public abstract class BaseRequest extends RuleReceiver {

    public BaseRequest() {
        super();
    }

    public void onAlert(String text) {
        DebugLog.logError(getClass().getSimpleName(), "alert: " + text);
    }
}
