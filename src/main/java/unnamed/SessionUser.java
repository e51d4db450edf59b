package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The session user: login name, user id, trade account and the session tokens the server hands
 * out, plus the callbacks told when the name or the session id changes. A user without a login
 * name is a guest; a user with a name and a user id is logged in.
 */
public class SessionUser extends SessionInfo implements IUserInfo, PushRegistry {

    private Context context;

    private String userName;

    private String secondUserName;

    private String secondPassword;

    private String account;

    private String thsAccount;

    private String token;

    private String sessionId;

    private String sid;

    private String signValid;

    private String flags;

    private String memberType;

    private String userType;

    private String payArea;

    private String payChannel;

    private String subscriberId;

    private String permissionBits;

    private HashMap cache = new HashMap();

    private ArrayList callbacks = new ArrayList();

    public SessionUser(String userName, Context context) {
        this.userName = userName;
        this.context = context;
    }

    public void addListener(AccountCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(AccountCallback callback) {
        callbacks.remove(callback);
    }

    public void addCallback(AccountCallback callback) {
        addListener(callback);
    }

    public void addAccountCallback(AccountCallback callback) {
        addListener(callback);
    }

    public void removeAccountCallback(AccountCallback callback) {
        removeListener(callback);
    }

    public void register(AccountCallback callback) {
        addListener(callback);
    }

    /**
     * Sets the login name and tells every callback the old and the new name when it changed.
     */
    public void setLoginName(String name) {
        String oldName = this.userName;
        this.userName = name;
        if (oldName == null ? name != null : !oldName.equals(name)) {
            Object[] list = callbacks.toArray();
            for (int i = 0; i < list.length; i++) {
                ((AccountCallback) list[i]).onNameChanged(oldName, name);
            }
        }
    }

    /**
     * Sets the session id and tells every callback the old and the new id when it changed.
     */
    public void setSid(String newSid) {
        String oldSid = this.sid;
        this.sid = newSid;
        if (oldSid == null ? newSid != null : !oldSid.equals(newSid)) {
            Object[] list = callbacks.toArray();
            for (int i = 0; i < list.length; i++) {
                ((AccountCallback) list[i]).onSidChanged(oldSid, newSid);
            }
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getSecondUserName() {
        return secondUserName;
    }

    public String getSecondPassword() {
        return secondPassword;
    }

    public String getPassword() {
        return password;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccountId() {
        return account;
    }

    public void setThsAccount(String thsAccount) {
        this.thsAccount = thsAccount;
    }

    public String getToken() {
        return token;
    }

    /** The token the server hands out with a login (LoginHandler). */
    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSid() {
        return sid;
    }

    public String getSignValid() {
        return signValid;
    }

    public String getOnlineTime() {
        return online;
    }

    public String getFlags() {
        return flags;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getPermissionBits() {
        return permissionBits;
    }

    /**
     * The text the message centre takes its user (the part before "\r") from: the user info.
     */
    public String getAuthorityText() {
        return getUserInfo();
    }

    public String getUserType() {
        return userType;
    }

    public String getPayArea() {
        return payArea;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getSubscriberId() {
        return subscriberId;
    }

    /**
     * The key the push settings of this user are stored under.
     */
    public String getPushKey() {
        return userName;
    }

    public String getUserKey() {
        return userId;
    }

    /**
     * The user id, then "\r" and the login name.
     */
    public String getUserInfo() {
        return userId + "\r" + userName;
    }

    public HashMap getCache() {
        return cache;
    }

    public boolean isGuest() {
        return userName == null || userName.length() == 0;
    }

    public boolean isAnonymous() {
        return isGuest();
    }

    public boolean isTemporary() {
        return isGuest();
    }

    public boolean isInvalid() {
        return userId == null || userId.length() == 0;
    }

    public boolean isLoggedIn() {
        return !isGuest() && !isInvalid();
    }

    public boolean isLoggedOut() {
        return !isLoggedIn();
    }

    public boolean isExpired() {
        return !isLoggedIn();
    }

    public boolean isAccountVerified() {
        return isLoggedIn();
    }

    public boolean usesDefaultTitle() {
        return isGuest();
    }

    public boolean usesAlternateTitle() {
        return !isGuest();
    }
}
