/*
 * Singleton that holds the current user's records and product information in static fields and
 * keeps them as one encrypted file. Background runnables fetch contact and product data and append
 * each raw reply to savedInfo, joined by '&'. saveUserInfo writes that string through ByteCipher,
 * and getUserInfo rebuilds the records from the file when a static record is missing. The loaded
 * flag pairs prepare with disconnect: prepare shows the progress dialog and clears the flag, while
 * disconnect asks for a page refresh and sets it again. uiHandler receives the step results, and
 * handler receives the final outcome.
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
 * 用户信息管理类
 */
public class XNUserInfoManager implements DialogInterface.OnCancelListener {

    /**
     * 用户数据
     */
    static ArticleData userInfo;
    /**
     * Filled in restoreUserInfos by a record whose end date matches the special value. getUserInfo
     * returns it ahead of userInfo.
     */
    static ArticleData specialUserInfo;

    /**
     * 产品信息
     */
    private static ProductInfo productInfo;

    /**
     * 已保存信息
     */
    static String savedInfo = "";

    /**
     * PageHost
     */
    private PageHost dataConnector;

    /**
     * Context
     */
    private Context context;

    /**
     * 文件存储key
     */
    private static final String USER_INFO_FILE_NAME = "xinan_user_info.dat";

    /**
     * 密钥
     */
    private static final String KEY = "YOUR_CIPHER_KEY";

    /**
     * 结果回调Handler
     */
    Handler handler;

    /**
     * loading标识
     */
    private boolean loaded;

    /**
     * Created lazily inside the synchronized getInstance, so every caller shares one manager and
     * its uiHandler.
     */
    private static XNUserInfoManager instance;

    /**
     * The same cipher encrypts in saveUserInfo and decrypts in readSavedInfo, so both directions
     * use one key.
     */
    private ByteCipher cipher;

    /**
     * uiHandler
     */
    Handler uiHandler = new UserInfoMessageHandler(this);

    /**
     * loaded starts true so the first prepare shows the progress dialog. The page context is
     * captured once here, with its activity for the saved file; if it is null, the dialog and
     * refresh calls are skipped, and nothing is saved or read.
     */
    private XNUserInfoManager() {
        loaded = true;
        // getBytes uses the platform default charset, so the key bytes come from that charset.
        byte[] key = KEY.getBytes();
        cipher = new ByteCipher(key);
        dataConnector = AppManager.getFrame().getPageContext();
        if (dataConnector != null) {
            context = dataConnector.getActivity();
        }
    }

    /**
     * 单例
     */
    public synchronized static XNUserInfoManager getInstance() {
        // The synchronized method makes the check and the creation one step, so two threads cannot
        // build two instances.
        if (instance == null) {
            instance = new XNUserInfoManager();
        }
        return instance;
    }

    /**
     * 解析用户
     */
    private static ArticleData parseUserInfo(Map<String, String> userInfoMap) {
        // Always returns a new object and never null. It copies twenty fields by key, and a key
        // missing from the map is stored as null.
        ArticleData userInfo = new ArticleData();
        userInfo.setKhlx(userInfoMap.get("khlx"));
        userInfo.setCpdj(userInfoMap.get("cpdj"));
        userInfo.setDh(userInfoMap.get("dh"));
        userInfo.setTykh(userInfoMap.get("tykh"));
        userInfo.setMm(userInfoMap.get("mm"));
        userInfo.setFwcp(userInfoMap.get("fwcp"));
        userInfo.setKsrq(userInfoMap.get("ksrq"));
        userInfo.setJsrq(userInfoMap.get("jsrq"));
        userInfo.setKhxm(userInfoMap.get("khxm"));
        userInfo.setKhh(userInfoMap.get("khh"));
        userInfo.setYyb(userInfoMap.get("yyb"));
        userInfo.setZjzh(userInfoMap.get("zjzh"));
        userInfo.setZjlb(userInfoMap.get("zjlb"));
        userInfo.setZjbh(userInfoMap.get("zjbh"));
        userInfo.setSj(userInfoMap.get("sj"));
        userInfo.setEmail(userInfoMap.get("email"));
        userInfo.setXb(userInfoMap.get("xb"));
        userInfo.setZc(userInfoMap.get("zc"));
        userInfo.setFl(userInfoMap.get("fl"));
        userInfo.setState(userInfoMap.get("state"));

        return userInfo;
    }

    /**
     * 解析单条用户信息
     */
    public static boolean restoreUserInfo(String resultJsonStr) {

        boolean isSucceed = true;

        try {

            List<Map<String, String>> userInfoMapList = JsonUtil
                    .parseList(resultJsonStr);
            // Only the first entry is used and any extras are ignored. An empty list returns false
            // and leaves userInfo untouched.
            if (userInfoMapList.size() >= 1) {

                // 获取第一条数据就够了!!
                Map<String, String> userInfoMap = userInfoMapList.get(0);
                userInfo = parseUserInfo(userInfoMap);
                userInfo.setLoginType(2);
            } else {

                isSucceed = false;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("XNUserinfo", "示例用户数据读取出错");
            isSucceed = false;
        }

        return isSucceed;
    }

    /**
     * 解析多条用户信息
     */
    public static boolean restoreUserInfos(String resultJsonStr) {

        boolean isSucceed = true;

        try {

            List<Map<String, String>> userInfoMapList = JsonUtil
                    .parseList(resultJsonStr);
            // Each entry replaces userInfo or specialUserInfo in turn, so if several entries fall
            // into one slot, the last one wins. An empty list still returns true and leaves both
            // records as they were.
            for (int i = 0; i < userInfoMapList.size(); i++) {

                // 获取指定数据!!
                Map<String, String> userInfoMap = userInfoMapList.get(i);
                ArticleData articleData = parseUserInfo(userInfoMap);
                if (articleData != null) {
                    // The constant comes first, so a null end date does not throw. A null date,
                    // like any other non-matching value, sends the record to userInfo.
                    if ("20500101".equals(articleData.getEndDate())) {
                        specialUserInfo = articleData;
                        specialUserInfo.setLoginType(1);
                    } else {
                        userInfo = articleData;
                        userInfo.setLoginType(1);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("XNUserinfo", "示例用户数据读取出错");
            isSucceed = false;
        }

        return isSucceed;
    }

    /**
     * 恢复产品数据
     */
    public static boolean parseProductInfo(String resultJsonStr) {

        boolean isSucceed = true;
        // productInfo is replaced before parsing, so a failed parse leaves an empty ProductInfo
        // rather than the previous one.
        productInfo = new ProductInfo();
        try {

            List<Map<String, String>> productInfoMapList = JsonUtil
                    .parseList(resultJsonStr);

            // 获取第一条数据就够了
            if (productInfoMapList.size() == 1) {
                Map<String, String> productInfoMap = productInfoMapList.get(0);

                productInfo.setRid(productInfoMap.get("rid"));
                productInfo.setName(productInfoMap.get("cpmc"));
                productInfo.setDescription(productInfoMap.get("cpms"));
                productInfo.setYjl(productInfoMap.get("yjl"));
                productInfo.setStatus(productInfoMap.get("cpzt"));
                productInfo.setCategory(productInfoMap.get("cpfl"));
                productInfo.setCatalog(productInfoMap.get("cpml"));
                // classids is split on commas, so "3,7" gives two ids.
                productInfo.setClassIds(productInfoMap.get("classids").split(","));
            } else {
                throw new JSONException(resultJsonStr);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("XNProductInfo", "示例产品数据读取出错");
            isSucceed = false;
        }

        return isSucceed;
    }

    /**
     * 恢复用户逻辑
     */
    private boolean restoreUser(String userInfo, String contactInfo, String type) {
        boolean restoreSuc = false;

        try {

            Map<String, String> data = JsonUtil.parseMap(userInfo);
            String resultJsonStr = data.get("result");

            // Type "1" takes the multi-record path and "2" the single-record path. Any other type
            // leaves restoreSuc false, so the contact part is never read.
            if ("1".equals(type)) {

                restoreSuc = restoreUserInfos(resultJsonStr);
            }
            else if ("2".equals(type)) {

                restoreSuc = restoreUserInfo(resultJsonStr);
            }

            if (restoreSuc) {
                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复成功！");

                // 解析联系方式
                data = JsonUtil.parseMap(contactInfo);
                resultJsonStr = data.get("result");
                List<Map<String, String>> resultList = JsonUtil
                        .parseList(resultJsonStr);
                Map<String, String> map;
                String name = "";
                String telphone = "";
                // As in LoadContactRunnable, only a one-entry reply fills the name and phone.
                // Otherwise both are written as empty strings to each record that exists.
                if (resultList != null && resultList.size() == 1) {
                    map = resultList.get(0);
                    name = map.get("name");
                    telphone = map.get("telphone");
                }
                if (XNUserInfoManager.userInfo != null) {
                    XNUserInfoManager.userInfo.setContactName(name);
                    XNUserInfoManager.userInfo.setContactPhone(telphone);
                }
                if (specialUserInfo != null) {
                    specialUserInfo.setContactName(name);
                    specialUserInfo.setContactPhone(telphone);
                }
                restoreSuc =  true;
            } else {
                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复失败！");
                restoreSuc = false;
            }
        } catch (JSONException e) {

            DebugLog.logDebug("XNUserinfo", "示例数据恢复失败！");
            e.printStackTrace();
            restoreSuc =   false;
        }
        return restoreSuc;
    }

    /**
     * 恢复产品信息
     */
    private boolean restoreProductInfo(String productInfo) {
        try {
            // Reads the result field of the stored product reply and parses it like a fresh fetch,
            // replacing the static productInfo.
            Map<String, String> data = JsonUtil.parseMap(productInfo);
            String resultJsonStr = data.get("result");
            if (parseProductInfo(resultJsonStr)) {
                DebugLog.logDebug("XNUserinfo", "示例产品数据恢复成功！");
                return true;
            } else {
                DebugLog.logDebug("XNUserinfo", "示例产品数据恢复失败！");
                return false;
            }
        } catch (JSONException e) {

            DebugLog.logDebug("XNUserinfo", "示例数据恢复失败！");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 存储用户信息
     */
    final void saveUserInfo(String contactInfo) {

        // Empty input or a missing context writes nothing, and any earlier file stays as it was.
        if (contactInfo == null || contactInfo.length() == 0 || context == null) {

            return;
        }

        OutputStream stream = null;
        try {

            // MODE_PRIVATE replaces any earlier file instead of appending, so each save keeps only
            // the latest string.
            stream = context.openFileOutput(USER_INFO_FILE_NAME,
                    Context.MODE_PRIVATE);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }

        if (stream != null) {

            try {

                byte[] bytes = contactInfo.getBytes();
                // Encrypts in place over the whole array. readSavedInfo reverses this with the
                // same cipher and the false flag.
                cipher.transform(bytes, bytes.length, true);
                stream.write(bytes);
            } catch (IOException e) {

                DebugLog.logError("XNUserInfoManager", "IOException when saveUserInfo");
            } finally {

                try {

                    // The finally block closes the stream even when the write failed, and close
                    // errors are ignored.
                    stream.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 恢复用户信息
     */
    private boolean restoreSavedInfo() {
        String info = readSavedInfo();
        if (info == null || "".equals(info)) {
            DebugLog.logDebug("XNUserinfo", "示例用户数据恢复出错");

            return false;
        }
        // The file must split into exactly four parts: type, user reply, contact reply and product
        // reply. String.split drops trailing empty parts, so text ending in '&' yields fewer parts
        // and fails.
        String[] targetArray = info.split("&");
        DebugLog.logDebug("XNUserinfo", "示例用户数据恢复开始");

        if (targetArray.length == 4) {
            // 截取标识
            String type = targetArray[0];
            // 截取用户信息
            String userInfo = targetArray[1];
            // 截取联系方式
            String contactInfo = targetArray[2];
            // 获取产品信息
            String productInfo = targetArray[3];
            DebugLog.logDebug("XNUserinfo", "示例用户数据恢复开始");
            // The user restore result is not passed on: true here means only that the product part
            // parsed.
            restoreUser(userInfo, contactInfo, type);
            return restoreProductInfo(productInfo);
        } else {

            DebugLog.logDebug("XNUserinfo", "示例用户数据恢复出错");
            return false;
        }
    }

    /**
     * 数据读取
     */
    private String readSavedInfo() {

        // Without a context there is no file to open. Null is returned, and restoreSavedInfo
        // treats that like an empty file.
        if (context == null) {

            return null;
        }

        InputStream stream = null;
        try {

            stream = context.openFileInput(USER_INFO_FILE_NAME);
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        }
        if (stream != null) {

            try {

                // The byte count from available() sizes the buffer, and one read call fills it. An
                // empty file returns null, while the finally block still closes the stream.
                int size = stream.available();

                if (size <= 0) {

                    return null;
                }

                byte[] bytes = new byte[size];
                stream.read(bytes);
                cipher.transform(bytes, bytes.length, false);
                // new String uses the same default charset as getBytes in saveUserInfo, so the
                // round trip matches on one device.
                return (new String(bytes));
            } catch (IOException e) {

                DebugLog.logError("XNUserInfoManager", "IOException when getSavedInfo");
            } finally {

                try {

                    stream.close();
                } catch (IOException e) {

                }
            }
        }
        return null;
    }

    /**
     * 先准备数据请求
     */
    public Runnable prepare(Runnable runnable) {

        // The dialog shows only while loaded is true, that is, at the start of a load. The manager
        // itself is passed as the dialog's cancel listener.
        try {
            if (loaded && dataConnector != null) {
                dataConnector.showProgressDialog(this, ConfigData.loadingTitle,
                        ConfigData.loadingMessage);
            }
        } catch (NullPointerException nex) {

            nex.printStackTrace();
        }
        // This is cleared even when no dialog was shown, so disconnect can tell that a load is
        // open.
        loaded = false;
        return runnable;
    }

    /**
     * 获取用户信息
     */
    public ArticleData getUserInfo() {
        // Each missing record triggers a full restore from the file. If restoring the special
        // record does not also fill userInfo, the file is read and parsed a second time.
        if (specialUserInfo == null) {
            if (restoreSavedInfo()) {
                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复成功");
            } else {

                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复失败");
            }
        }
        if (userInfo == null) {
            if (restoreSavedInfo()) {
                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复成功");
            } else {

                DebugLog.logDebug("XNUserinfo", "示例用户数据恢复失败");
            }
        }
        // specialUserInfo wins when both are set. The result is null when neither the static
        // fields nor the file give a record.
        if (specialUserInfo != null) {
            return specialUserInfo;
        } else if (userInfo != null) {
            return userInfo;
        } else {
            return null;
        }
    }

    /**
     * 数据请求完成
     */
    public void disconnect() {
        try {
            // A refresh is requested only while a load is open. Any exception from the page is
            // logged instead of being thrown, and loaded is set back in every case.
            if (!loaded && dataConnector != null) {
                dataConnector.postRefresh();
            }
        } catch (Exception nex) {
            nex.printStackTrace();
        }
        loaded = true;
    }

    /**
     * Cancelling the progress dialog does nothing here. Requests already running keep going and
     * still report through uiHandler.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
