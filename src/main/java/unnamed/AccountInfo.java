package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * App-wide state of the trade account and of the shell: the login flags of the trade session, the
 * account last used and remembered, the stock lists of the three quote modes, the pushed caches,
 * and the flags Hexin checks before it refreshes a tab. It also hears of every navigation
 * request the shell handles.
 */
public class AccountInfo implements MessageBus {

    private boolean loggedIn;

    private boolean autoLogin;

    private boolean passwordSaved;

    private boolean sessionExpired;

    private boolean keepLogin;

    private boolean defaultKeepLogin;

    private boolean creditLogin;

    private boolean weituoLogin;

    private boolean inLoginPage;

    private boolean rememberAccount;

    private boolean active;

    private boolean exiting;

    private boolean skipRefresh;

    private boolean pageFlag;

    private boolean tradeFlag;

    private boolean tradeTabFlag;

    private boolean tradeNotice;

    private boolean hkAccount;

    private int serverType;

    private String account;

    private String savedAccount;

    private Credentials credentials;

    private String pushAuthCache;

    private String pushForumCache;

    private ChannelInfo firstModeChannel;

    private ChannelInfo secondModeChannel;

    private ChannelInfo thirdModeChannel;

    /** The stock lists of the tabs after the third, by tab index. */
    private HashMap modeChannels = new HashMap();

    private ArrayList frameGroups;

    private HashMap switches = new HashMap();

    private int lastPageId = -1;

    private int lastTabIndex = -1;

    public AccountInfo() {
    }

    /**
     * Remembers the frame and the tab of the request the shell is handling.
     */
    public void handleRuntimeMessage(ShowFrameRequest request, int tabIndex) {
        if (request != null) {
            lastPageId = request.getPageId();
            lastTabIndex = tabIndex;
        }
    }

    public void dispatch(ShowFrameRequest request, int tabIndex) {
        handleRuntimeMessage(request, tabIndex);
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isLogin() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setPasswordSaved(boolean passwordSaved) {
        this.passwordSaved = passwordSaved;
    }

    public void setSessionExpired(boolean sessionExpired) {
        this.sessionExpired = sessionExpired;
    }

    public void setKeepLogin(boolean keepLogin) {
        this.keepLogin = keepLogin;
    }

    public boolean getDefaultKeepLogin() {
        return defaultKeepLogin;
    }

    public void setCreditLogin(boolean creditLogin) {
        this.creditLogin = creditLogin;
    }

    public void setWeituoLogin(boolean weituoLogin) {
        this.weituoLogin = weituoLogin;
        this.loggedIn = weituoLogin;
    }

    public void setInLoginPage(boolean inLoginPage) {
        this.inLoginPage = inLoginPage;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * A login is usable when it is logged in and its session has not expired.
     */
    public boolean isValid() {
        return loggedIn && !sessionExpired;
    }

    public int getServerType() {
        return serverType;
    }

    /**
     * The server list index chosen by the user (or restored at start), used by the quote session
     * when it starts connecting.
     */
    public void setServerIndex(int index) {
        this.serverType = index;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
        if (rememberAccount) {
            savedAccount = account;
        }
    }

    /**
     * While remembering is on, the current account is kept as the saved one; turning it off
     * forgets the saved account.
     */
    public void setRememberAccount(boolean rememberAccount) {
        this.rememberAccount = rememberAccount;
        savedAccount = rememberAccount ? account : null;
    }

    public String getSavedAccount() {
        return savedAccount;
    }

    public boolean isAccountSaved() {
        return savedAccount != null && savedAccount.length() > 0;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public boolean isHkAccount() {
        return hkAccount;
    }

    public boolean isHuShen() {
        return !hkAccount;
    }

    public boolean isExiting() {
        return exiting;
    }

    public boolean isSkipRefresh() {
        return skipRefresh;
    }

    public void setSkipRefresh(boolean skipRefresh) {
        this.skipRefresh = skipRefresh;
    }

    public boolean isPageFlagSet() {
        return pageFlag;
    }

    public void setPageFlag(boolean pageFlag) {
        this.pageFlag = pageFlag;
    }

    public void setTradeFlag(boolean tradeFlag) {
        this.tradeFlag = tradeFlag;
    }

    public void setTradeTabFlag(boolean tradeTabFlag) {
        this.tradeTabFlag = tradeTabFlag;
    }

    /**
     * While a trade page asked for the trade tab, Hexin does not refresh the tab it leaves.
     */
    public boolean isTabRefreshBlocked() {
        return tradeTabFlag;
    }

    public boolean hasTradeNotice() {
        return tradeNotice;
    }

    public void setTradeNotice(boolean tradeNotice) {
        this.tradeNotice = tradeNotice;
    }

    public void setPushAuthCache(String pushAuthCache) {
        this.pushAuthCache = pushAuthCache;
    }

    public String getAuthorityJson() {
        return pushAuthCache;
    }

    public void setPushForumCache(String pushForumCache) {
        this.pushForumCache = pushForumCache;
    }

    public String getForumJson() {
        return pushForumCache;
    }

    public ChannelInfo getFirstModeChannel() {
        return firstModeChannel;
    }

    public void setFirstModeChannel(ChannelInfo channel) {
        this.firstModeChannel = channel;
    }

    public ChannelInfo getSecondModeChannel() {
        return secondModeChannel;
    }

    public void setSecondModeChannel(ChannelInfo channel) {
        this.secondModeChannel = channel;
    }

    public ChannelInfo getThirdModeChannel() {
        return thirdModeChannel;
    }

    public void setThirdModeChannel(ChannelInfo channel) {
        this.thirdModeChannel = channel;
    }

    public ChannelInfo getModeChannel(int mode) {
        return (ChannelInfo) modeChannels.get(mode);
    }

    public void setModeChannel(int mode, ChannelInfo channel) {
        modeChannels.put(mode, channel);
    }

    public ArrayList getFrameGroupsList() {
        return frameGroups;
    }

    public void putBoolean(String key, boolean value) {
        switches.put(key, Boolean.valueOf(value));
    }

    public boolean isEnabled(String key) {
        Boolean value = (Boolean) switches.get(key);
        return value != null && value.booleanValue();
    }

    private PackageInfo packageInfo() {
        Context context = HexinApplication.getInstance();
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? null : info.versionName;
    }
}
