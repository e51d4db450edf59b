package unnamed;

/**
 * The session's user record as the push side and the pages see it (ServiceFacade.getSessionInfo,
 * CommunicationService.getPushInfo). SessionUser is the record that implements it.
 */
public interface PushRegistry {

    /** "1"/"0" permission flags, one character per product; null when there are none. */
    String getFlags();

    String getToken();

    String getUserId();

    boolean isLoggedOut();

    boolean isAnonymous();

    /** The user id, followed by "\r" and more fields. */
    String getUserInfo();

    void setMobile(String mobile);

    void setMobileArea(String mobileArea);

    void setMobileSp(String mobileSp);
}
