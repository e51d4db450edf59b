/*
 * Holds the logged-in users and product info in static fields, and runs the login chain that fills
 * them. A login call stores the caller's handler and starts a worker task. Each worker posts a
 * code to eventHandler, which starts the next worker, so the login, session and product steps run
 * in that order while restoreData collects their raw replies. The last step writes that string,
 * encrypted, to a private file, and the getters reload from that file when their field is empty.
 * prepareTask and releaseRequest bracket each chain with a progress dialog and a page refresh.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Manages the logged-in user info and the product info.
 */
public class UserInfoManager implements DialogInterface.OnCancelListener {
    /** the instance */
    private static UserInfoManager instance = null;

    /**
     * Encrypts on save and decrypts on read with the same key; the last argument of crypt picks
     * the direction, true when writing and false when reading.
     */
    private ByteCipher xorEncryptor;

    /** the main user info */
    static UserInfo primaryUserInfo;

    /** the secondary user info */
    static UserInfo secondaryUserInfo;

    /** Product info */
    private static ProductInfo productInfo;

    /**
     * Set only by the login variants that take a Context; while it is null, saving, clearing and
     * reading the file all do nothing, so restore fails.
     */
    private Context context;

    /**
     * True while no request is in progress; prepareTask clears it after showing the dialog, and
     * releaseRequest sets it back.
     */
    private boolean needsInit = true;

    /** Raw server responses joined by "&", saved so the info can be restored later. */
    static String restoreData = "";

    /**
     * Page controller read from the app frame at construction; when null, no dialog or refresh
     * happens.
     */
    private PageHost cache;

    /**
     * The caller's handler, replaced on each login; it receives code 0 with an error text, or code
     * 100 when the chain completes.
     */
    Handler callbackHandler;

    private String userId;

    private String password;

    /**
     * Written by the session step from the sales query total and read through hasSaleRecords.
     */
    boolean hasSaleRecords = false;

    /**
     * Created with the manager, on the main looper whichever thread first calls getInstance.
     */
    Handler eventHandler = new ManagerHandler(this);

    /**
     * Copies one server entry into a new UserInfo, one fixed key per setter, so changing a key or
     * a setter means changing this table. Missing keys give null fields, and a non-string value
     * throws ClassCastException.
     */
    private static UserInfo buildUserInfo(final Map info) {
        UserInfo result = new UserInfo();
        result.setUserId((String) info.get("khlx"));
        result.setExtraB((String) info.get("cpdj"));
        result.setGender((String) info.get("dh"));
        result.setUserName((String) info.get("tykh"));
        result.setNickName((String) info.get("mm"));
        result.setPhone((String) info.get("fwcp"));
        result.setEmail((String) info.get("ksrq"));
        result.setAvatar((String) info.get("jsrq"));
        result.setMobile((String) info.get("khxm"));
        result.setAddress((String) info.get("khh"));
        result.setToken((String) info.get("yyb"));
        result.setCity((String) info.get("zjzh"));
        result.setProvince((String) info.get("zjlb"));
        result.setBirthday((String) info.get("zjbh"));
        result.setCompany((String) info.get("sj"));
        result.setRemark((String) info.get("email"));
        result.setExtraA((String) info.get("xb"));
        result.setLevelName((String) info.get("zc"));
        result.setExtraC((String) info.get("fl"));
        result.setSignature((String) info.get("state"));
        return result;
    }

    /**
     * Rebuilds the users from two saved replies. loginType "1" loads the whole list, "2" loads
     * only the first user, and any other type loads nothing and returns false. When loading
     * succeeds, the session reply is applied the same way the session step does, taking name and
     * telphone only from a single entry.
     */
    private boolean restoreUserInfo(final String results, final String sessionInfo, final String loginType) {
        String message = null;
        try {
            Map map = JsonUtil.parseMap(results);
            message = (String) map.get("result");
            boolean loaded = false;
            if ("1".equals(loginType)) {
                loaded = loadUserInfoList(message);
            } else if ("2".equals(loginType)) {
                loaded = loadPrimaryUserInfo(message);
            }
            if (loaded) {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复成功！");
                map = JsonUtil.parseMap(sessionInfo);
                String sessionId = "";
                String deviceId = "";
                List sessionInfos = JsonUtil.parseList((String) map.get("result"));
                if (sessionInfos != null && sessionInfos.size() == 1) {
                    Map sessionMap = (Map) sessionInfos.get(0);
                    sessionId = (String) sessionMap.get("name");
                    deviceId = (String) sessionMap.get("telphone");
                }
                if (primaryUserInfo != null) {
                    primaryUserInfo.setSessionId(sessionId);
                    primaryUserInfo.setDeviceId(deviceId);
                }
                if (secondaryUserInfo != null) {
                    secondaryUserInfo.setSessionId(sessionId);
                    secondaryUserInfo.setDeviceId(deviceId);
                }
                return true;
            } else {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复失败！");
                return false;
            }
        } catch (JSONException e) {
            DebugLog.logDebug("AcmeUserinfo", "Acme数据恢复失败！");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds the cipher from the key bytes and reads the page controller from the app frame.
     */
    private UserInfoManager() {
        byte[] key = "CIPHER_KEY_PLACEHOLDER".getBytes();
        xorEncryptor = new ByteCipher(key);
        cache = AppManager.getFrame().getPageController();
    }

    /**
     * Method getInstance
     * 
     * @return UserInfoManager
     */
    public synchronized static UserInfoManager getInstance() {
        // Synchronized so that concurrent first calls create only one manager; the manager and its
        // main-looper handler come into being on the first call.
        if (instance == null) {
            instance = new UserInfoManager();
        }
        return instance;
    }

    /**
     * parse userInfo by json
     * 
     * @param json
     *            json
     * @return boolean
     */
    public static boolean loadUserInfoList(final String json) {
        // Every entry is loaded in order. An entry whose avatar field equals the fixed marker
        // value becomes the secondary user, any other becomes primary, and a later entry replaces
        // an earlier one of the same kind. Both get age 1, while the password login sets 2. An
        // empty list changes nothing yet still returns true; only a JSONException gives false.
        try {
            List list = JsonUtil.parseList(json);
            UserInfo userInfo = null;
            for (int i = 0; i < list.size(); i++) {
                Map map = (Map) list.get(i);
                userInfo = buildUserInfo(map);
                if (userInfo != null) {
                    if ("20500101".equals(userInfo.getAvatar())) {
                        secondaryUserInfo = userInfo;
                        secondaryUserInfo.setAge(1);
                    } else {
                        primaryUserInfo = userInfo;
                        primaryUserInfo.setAge(1);
                    }
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("AcmeUserinfo", "Acme用户数据读取出错");
            return false;
        }
    }

    /**
     * parse the first user info by json
     * 
     * @param json
     *            jsonString
     * @return boolean
     */
    public static boolean loadPrimaryUserInfo(final String json) {
        // Only the first entry is used, and it gets age 2; an empty list returns false and leaves
        // the current primary user in place.
        try {
            List list = JsonUtil.parseList(json);
            if (list.size() >= 1) {
                Map user = (Map) list.get(0);
                primaryUserInfo = buildUserInfo(user);
                primaryUserInfo.setAge(2);
                return true;
            }
            return false;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("AcmeUserinfo", "Acme用户数据读取出错");
            return false;
        }
    }

    /**
     * parse product info by json
     * 
     * @param json
     *            json
     * @return boolean
     */
    public static boolean loadProductInfo(final String json) {
        // The old product info is replaced before parsing, so a failed parse leaves an empty,
        // non-null object, and getProductInfo will not read the file again. An empty list is
        // turned into a JSONException to reach the false branch. With several entries, each
        // overwrites the fields, so the last wins. classids is split on commas, e.g. "4,7" gives
        // {"4","7"}.
        productInfo = new ProductInfo();
        try {
            List list = JsonUtil.parseList(json);
            int size = list.size();
            if (size <= 0) {
                throw new JSONException(json);
            }
            for (int i = 0; i < size; i++) {
                Map entry = (Map) list.get(i);
                productInfo.setRid((String) entry.get("rid"));
                productInfo.setCpmc((String) entry.get("cpmc"));
                productInfo.setCpms((String) entry.get("cpms"));
                productInfo.setYjl((String) entry.get("yjl"));
                productInfo.setCpzt((String) entry.get("cpzt"));
                productInfo.setCpfl((String) entry.get("cpfl"));
                productInfo.setCpml((String) entry.get("cpml"));
                productInfo.setClassIds(((String) entry.get("classids")).split(","));
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("AcmeProductInfo", "Acme产品数据读取出错");
            return false;
        }
    }

    /**
     * Takes the product list from the "result" field of the saved product reply and loads it;
     * returns false on a parse error or an empty list.
     */
    private boolean restoreProductInfo(final String results) {
        String sessionId = "";
        try {
            Map map = JsonUtil.parseMap(results);
            sessionId = (String) map.get("result");
            if (loadProductInfo(sessionId)) {
                DebugLog.logDebug("AcmeUserinfo", "Acme产品数据恢复成功！");
                return true;
            } else {
                DebugLog.logDebug("AcmeUserinfo", "Acme产品数据恢复失败！");
                return false;
            }
        } catch (JSONException e) {
            DebugLog.logDebug("AcmeUserinfo", "Acme数据恢复失败！");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Replaces the private file's contents with the joined replies, encrypted in place. It does
     * nothing for a null or empty string or when no context is set. The stream is closed in
     * finally, even if the write fails.
     */
    final void saveUserInfo(final String info) {
        if (info == null || info.length() == 0 || context == null) {
            return;
        }
        OutputStream output = null;
        try {
            output = context.openFileOutput("xinan_user_info.dat", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (output != null) {
            try {
                byte[] bytes = info.getBytes();
                xorEncryptor.crypt(bytes, bytes.length, true);
                output.write(bytes);
            } catch (IOException e) {
                DebugLog.logError("AcmeUserInfoManager", "IOException when saveUserInfo");
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Splits the decrypted file on "&" into login type, login reply, session reply and product
     * reply, e.g. "1&A&B&C". Anything other than exactly four parts fails without loading,
     * including a reply that itself contains "&". The returned value comes from the product step
     * alone; the user step's outcome is only logged.
     */
    private boolean restoreSavedInfo() {
        String savedInfo = readSavedInfo();
        if (savedInfo != null && !"".equals(savedInfo)) {
            String[] data = savedInfo.split("&");
            DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复开始");
            if (data.length == 4) {
                final String loginType = data[0];
                final String results = data[1];
                final String sessionInfo = data[2];
                final String productInfo = data[3];
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复开始");
                restoreUserInfo(results, sessionInfo, loginType);
                return restoreProductInfo(productInfo);
            }
            DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复出错");
            return false;
        }
        DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复出错");
        return false;
    }

    /**
     * Truncates the file to zero bytes, so the next read finds nothing and restore fails until a
     * login saves again.
     */
    private void clearSavedInfo() {
        if (context == null) {
            return;
        }
        OutputStream output = null;
        try {
            output = context.openFileOutput("xinan_user_info.dat", Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (output != null) {
            try {
                byte[] bytes = "".getBytes();
                xorEncryptor.crypt(bytes, bytes.length, true);
                output.write(bytes);
            } catch (IOException e) {
                DebugLog.logError("AcmeUserInfoManager", "IOException when saveUserInfo");
            } finally {
                try {
                    output.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Reads the whole file in one call, sized by available(), and decrypts it with the same key
     * saveUserInfo used. A missing or empty file, or no context, gives null.
     */
    private String readSavedInfo() {
        if (context == null) {
            return null;
        }
        String result = null;
        InputStream input = null;
        try {
            input = context.openFileInput("xinan_user_info.dat");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (input != null) {
            try {
                int size = input.available();
                if (size > 0) {
                    byte[] bytes = new byte[size];
                    input.read(bytes);
                    xorEncryptor.crypt(bytes, bytes.length, false);
                    result = new String(bytes);
                }
            } catch (IOException e) {
                DebugLog.logError("AcmeUserInfoManager", "IOException when getSavedInfo");
            } finally {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Parses the phone field of the secondary and primary users as integers, counting a missing
     * user as 0, and returns the larger as text. For example, "12" and "30" give "30", and no
     * users give "0". A null or non-numeric phone makes the whole result an empty string. Reading
     * the users may trigger a file restore.
     */
    final String getLatestId() {
        UserInfo secondaryUserInfo = getInstance().getSecondaryUserInfo();
        UserInfo primaryUserInfo = getInstance().getPrimaryUserInfo();
        StringBuilder sb = new StringBuilder();
        try {
            int secondaryid = secondaryUserInfo != null ? Integer.valueOf(secondaryUserInfo.getPhone()) : 0;
            int primaryid = primaryUserInfo != null ? Integer.valueOf(primaryUserInfo.getPhone()) : 0;
            sb.append(secondaryid < primaryid ? primaryid : secondaryid);
        } catch (NumberFormatException e) {
            // ignore
        }
        return sb.toString();
    }

    /**
     * Shows the progress dialog only for the first task of a chain; later steps pass through until
     * releaseRequest resets the flag. The task comes back unchanged. A NullPointerException from
     * showing the dialog is caught, and the flag is still cleared.
     */
    public Runnable prepareTask(Runnable run) {
        if (needsInit) {
            try {
                if (cache != null) {
                    cache.showProgressDialog(this, ConfigData.ENQUIRY_TITLE,
                            ConfigData.ENQUIRY_MESSAGE);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            needsInit = false;
        }
        return run;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Starts the id-only login chain; without a context set through loginWithContext, the final
     * save step writes nothing.
     */
    public void loginWithId(final String userId, Handler listener) {
        setUserId(userId);
        this.callbackHandler = listener;
        Runnable task = new SimpleLoginTask(this);
        task = prepareTask(task);
        ExecutorHolder.getExecutor().execute(task);
    }

    /**
     * Sets the context first, so the chain can save to the file and later restore from it.
     */
    public void loginWithContext(final String userId, Handler listener, Context context) {
        this.context = context;
        loginWithId(userId, listener);
    }

    /**
     * Package-private; starts the password login chain, which loads only the first returned user.
     */
    void loginWithPassword(final String userId, final String password, Handler listener) {
        setUserId(userId);
        setPassword(password);
        this.callbackHandler = listener;
        Runnable task = new PasswordLoginTask(this);
        task = prepareTask(task);
        ExecutorHolder.getExecutor().execute(task);
    }

    public void loginWithPasswordAndContext(final String userId, final String password, Handler listener,
            Context context) {
        this.context = context;
        loginWithPassword(userId, password, listener);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean hasSaleRecords() {
        return hasSaleRecords;
    }

    /**
     * get userInfo.
     * 
     * @return userInfo
     */
    public UserInfo getActiveUserInfo() {
        // Tries the file when either user is missing, then prefers the secondary user over the
        // primary; returns null when neither is available.
        if (secondaryUserInfo == null) {
            boolean result = restoreSavedInfo();
            if (result) {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复成功");
            } else {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复失败");
            }
        }
        if (primaryUserInfo == null) {
            boolean result = restoreSavedInfo();
            if (result) {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复成功");
            } else {
                DebugLog.logDebug("AcmeUserinfo", "Acme用户数据恢复失败");
            }
        }
        if (secondaryUserInfo != null) {
            return secondaryUserInfo;
        } else if (primaryUserInfo != null) {
            return primaryUserInfo;
        } else {
            return null;
        }
    }

    /**
     * get the main user info
     * 
     * @return userInfo
     */
    public UserInfo getPrimaryUserInfo() {
        // Restores lazily from the file, which may also fill the other user and the product info.
        if (primaryUserInfo == null) {
            restoreSavedInfo();
        }
        return primaryUserInfo;
    }

    /**
     * get the secondary user info
     * 
     * @return userInfo
     */
    public UserInfo getSecondaryUserInfo() {
        if (secondaryUserInfo == null) {
            restoreSavedInfo();
        }
        return secondaryUserInfo;
    }

    /**
     * get user info flag
     * 
     * @return boolean
     */
    public boolean isNoUserInfo() {
        // Checks only the fields in memory and never reads the file.
        return secondaryUserInfo == null && primaryUserInfo == null;
    }

    /**
     * Clears both users and empties the file; product info, restoreData and hasSaleRecords are
     * left as they are.
     */
    public void clearUserInfo() {
        secondaryUserInfo = null;
        primaryUserInfo = null;
        clearSavedInfo();
    }

    public ProductInfo getProductInfo() {
        if (productInfo == null)
            restoreSavedInfo();
        return productInfo;
    }

    /**
     * This manager is passed to showProgressDialog; cancelling does nothing here, so the running
     * request continues.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    /**
     * Called by the handler at the end of each chain, whether it succeeded or failed. It refreshes
     * the page only if a dialog was shown, then always marks the manager ready for the next
     * request.
     */
    public void releaseRequest() {
        try {
            if (!needsInit && cache != null) {
                cache.postRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        needsInit = true;
    }

}
