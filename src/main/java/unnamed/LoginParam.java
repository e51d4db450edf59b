package unnamed;

/**
 * The credentials a page hands to the trial-card page (runtime parameter type 0) to log the
 * trial-card holder in: the card number (app id) and its password (app key).
 */
public class LoginParam {
    private final String appId;
    private final String appKey;

    public LoginParam(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
