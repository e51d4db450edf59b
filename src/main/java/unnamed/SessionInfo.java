package unnamed;

/**
 * The account data of the session user that the account queries fill in: the user id, the
 * password, the bound mobile number with its area and carrier, and the online time.
 */
public class SessionInfo {

    protected String userId;

    protected String password;

    protected String mobile;

    protected String mobileArea;

    protected String mobileSp;

    protected String online;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * True once a mobile number is known for the user.
     */
    public boolean isMobileBound() {
        return mobile != null && mobile.length() > 0;
    }

    public void setMobileArea(String mobileArea) {
        this.mobileArea = mobileArea;
    }

    public void setMobileSp(String mobileSp) {
        this.mobileSp = mobileSp;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
