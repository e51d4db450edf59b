/*
 * Gives the rest of the app one static entry point. init stores the collaborators (config loader,
 * local stock store, account info, page host and others) in static fields, and most methods
 * forward a call to one of them or to CommunicationService.getInstance(). Most of these methods
 * check their target first and, when it is missing, do nothing or return a fixed fallback such as
 * null, false, 0, -1 or an empty string. Requests built as ActionRequest objects all end in
 * Logger.dispatch through setLogListener, while raw request numbers with text or byte bodies go to
 * the communication service. reset clears most stored collaborators, so init must run again before
 * those methods do anything.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.widget.EditText;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

public class ServiceFacade {
    private static CommunicationService communicationService;
    private static ConfigResourceLoader fileStore;
    private static ConfigHolder dataTable;
    private static PageHost pageContext;
    private static RuleAnalysis pageState;
    private static OrderState orderState;
    private static FrameGroupBits quoteStore;
    private static TradeState tradeState;
    private static OrientationManager pageJumper;
    private static AccountInfo appConfig;
    private static UpdateChecker marketState;
    private static FunctionManager viewController;
    private static StockLocalStore stockStore;
    private static ItemProvider itemProvider;
    /**
     * This is not an argument of init; init builds it from the same config loader it stores in
     * fileStore.
     */
    private static QuoteFileCache requestBuilder;
    private static SelfStockObservable subscriptions;
    private static FunctionConfigLoader settings;
    /**
     * Set only through setShutdownService, and neither init nor reset touches it.
     */
    private static IShutdownService shutdownService;

    /**
     * Sixteen ARGB colors, all fully opaque, read through getColor by index 0..15.
     */
    private final static int[] colorTable = new int[]{0xFF000000,//black
            0xFF00A8A8,//dark cyan
            0xFF00FF00,//green
            0xFF00FFFF,//cyan
            0xFF5454FF, //blue
            0xFF54FF54,//light green
            0xFF54FFFF, //light cyan
            0xFFA80000,// dark red
            0xFFA8A8A8, //gray
            0xFFC8C8C8, //light gray
            0xFFFF0000, //red
            0xFFFF5454, //light red
            0xFFFF54FF, //magenta
            0xFFFFFF00, //yellow
            0xFFFFFF54, //light yellow
            0xFFFFFFFF		// white
    };
    /**
     * Unit suffix text keyed by code, filled once when the class loads; code 0 maps to an empty
     * string.
     */
    private final static HashMap textByCode = new HashMap();

    static {
        textByCode.put(16, "万手");
        textByCode.put(32, "%");
        textByCode.put(48, "亿");
        textByCode.put(64, "万");
        textByCode.put(0, "");
    }

    /**
     * Cache for the hardware text built by getDeviceInfo. Once it is non-empty, it is returned as
     * is, since nothing else in this class writes it.
     */
    private static String deviceInfo;
    /**
     * Selects which of the three mode channel slots dispatchToMode and getCurrentMode use (0, 1
     * and 2); a tab after the third keeps its channel under its index.
     */
    private static int modeIndex = 0;

    public static int queryInt(int id, String part) {
        // Falls back to 0 when init has not supplied a stock store.
        return stockStore != null ? stockStore.getNewsFlag(id, part) : 0;
    }

    public static int getMarketType(String marketType) {
        // Falls back to -1 without a stock store.
        return stockStore == null ? -1 : stockStore.getVersion(marketType);
    }

    public static IShutdownService getShutdownService() {
        return shutdownService;
    }

    /**
     * Like every service call here, this fetches the service through
     * CommunicationService.getInstance() on each call and does nothing when that yields null.
     */
    public static void sendCommand(int linkType) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.setLinkType(linkType);
        }
    }

    public static void setSessionValue(int code, int value) {
        // Skips silently when no communication service exists, like the send methods below.
        BehaviorTracker session = getSession();
        if (session != null)
            session.recordEventCode(code, value);
    }

    public static void sendSessionData(int first, int second, int third) {
        BehaviorTracker session = getSession();
        if (session != null)
            session.recordStatus(first, second, third);
    }

    /**
     * The five-number form goes to sendDataSimple with both trailing flags false, a different
     * service call from the four-number overload.
     */
    public static void sendRequest(int first, int second, int third, int fourth, String params) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendDataSimple(first, second, third, fourth, params, false, false);
    }

    /**
     * A page request sent at once, like sendPlainRequest.
     */
    public static void sendRequest(int first, int second, int third, String params) {
        sendPlainRequest(first, second, third, params);
    }

    /** A one-off request from a page already shown (a refresh or a submit). */
    public static void postRequest(int first, int second, int third, String params) {
        sendPlainRequest(first, second, third, params);
    }

    /**
     * Uses the service's sendRequest, while sendPlainRequest goes through sendRequestWithFlags.
     * The facade method a caller picks therefore decides the service path.
     */
    public static void sendRequestWithText(int first, int second, int third, String params) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendRequest(first, second, third, params);
    }

    public static void sendTextRequest(int first, int second, int third, String params, boolean isCompress, boolean secondFlag) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendRequestWithFlags(first, second, third, params, isCompress, secondFlag);
    }

    /**
     * The range offset..offset+length of data is passed through unchanged; no bounds are checked
     * here.
     */
    public static void sendBinaryRequest(int first, int second, int third, byte data[],
                                         int offset, int length, boolean isCompress, boolean secondFlag) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendBytes(first, second, third, data, offset, length, isCompress, secondFlag);
    }

    /**
     * Always saves with the fixed trailing arguments 2 and true.
     */
    public static void storeTimedValue(int id, String part, long time) {
        if (stockStore != null) {
            stockStore.saveNewsRecord(id, part, time, 2, true);
        }
    }

    /**
     * The sync sequence, market, record lines, per-record code arrays and count go straight to
     * syncStockList.
     */
    public static void storeRecords(long syncSeq, String marketType, String records[], String codes[][], int count) {
        if (stockStore != null) {
            stockStore.syncStockList(syncSeq, marketType, records, codes, count);
        }
    }

    public static void disableSoftInput(EditText edittext) {
        // On SDK 10 and lower, the null input type is used to stop the soft keyboard from showing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            edittext.setInputType(InputType.TYPE_NULL);
            return;
        }
        // Looks up setShowSoftInputOnFocus(boolean) by name and invokes it with false. If the
        // lookup or the call throws, the stack trace is printed and the field keeps its current
        // input type.
        try {
            Class cls = EditText.class;
            Class parameterTypes[] = new Class[1];
            parameterTypes[0] = Boolean.TYPE;
            Method method = cls.getMethod("setShowSoftInputOnFocus", parameterTypes);
            method.setAccessible(true);
            Object arguments[] = new Object[1];
            arguments[0] = Boolean.valueOf(false);
            method.invoke(edittext, arguments);
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public static void setPageContext(PageHost pageHost) {
        pageContext = pageHost;
    }

    /**
     * Posts a request built with its body (Request) to the shell, like setLogListener.
     */
    public static void sendRequest(ActionRequest request) {
        Logger.dispatch(request);
    }

    /**
     * Every ActionRequest path in this class ends here, handing the request to Logger.dispatch.
     */
    public static void setLogListener(ActionRequest request) {
        Logger.dispatch(request);
    }

    /**
     * Stores the channel into the slot chosen by modeIndex; any index other than 0..2 stores it
     * under that index (this build's 自选 tab is the fourth).
     */
    public static void dispatchToMode(ChannelInfo channelInfo) {
        // Without account info, the channel is dropped silently.
        if (appConfig == null)
            return;
        switch (modeIndex) {
            case 0x00:
                appConfig.setFirstModeChannel(channelInfo);
                break;
            case 0x01:
                appConfig.setSecondModeChannel(channelInfo);
                break;
            case 0x02:
                appConfig.setThirdModeChannel(channelInfo);
                break;
            default:
                appConfig.setModeChannel(modeIndex, channelInfo);
                break;
        }
        return;
    }

    public static void sendMessage(SpeedTester speedTester) {
        BehaviorTracker session = getSession();
        if (session != null)
            session.recordAccount(speedTester);
    }

    /**
     * Unlike most methods here, this one, removeWatchItem and refreshSubscriptions do not check
     * for null. init must therefore have run with a non-null SelfStockObservable first.
     */
    public static void addWatchItem(SelfStockListener listener) {
        subscriptions.addListener(listener);
    }

    public static void removeWatchItem(SelfStockListener listener) {
        subscriptions.removeListener(listener);
    }


    /**
     * Must run before most other methods; it replaces every collaborator field at once. The
     * communication and shutdown services are set through their own setters instead.
     */
    public static void init(ConfigResourceLoader configLoader, ConfigHolder configHolder,
                            PageHost pageHost, RuleAnalysis ruleAnalysis,
                            OrderState orderStateHolder, FrameGroupBits frameGroupBits,
                            TradeState tradeStateHolder, OrientationManager orientationManager,
                            AccountInfo accountInfo, UpdateChecker updateChecker,
                            FunctionManager functionManager, StockLocalStore localStore,
                            ItemProvider provider, SelfStockObservable selfStockObservable,
                            FunctionConfigLoader functionConfig) {
        fileStore = configLoader;
        dataTable = configHolder;
        pageContext = pageHost;
        pageState = ruleAnalysis;
        orderState = orderStateHolder;
        quoteStore = frameGroupBits;
        tradeState = tradeStateHolder;
        pageJumper = orientationManager;
        appConfig = accountInfo;
        marketState = updateChecker;
        viewController = functionManager;
        stockStore = localStore;
        itemProvider = provider;
        // A new QuoteFileCache is built on each init, replacing any earlier one.
        requestBuilder = new QuoteFileCache(configLoader);
        subscriptions = selfStockObservable;
        settings = functionConfig;
    }

    /**
     * Registers the task as a listener on the service; the task is not run here.
     */
    public static void sendTask(AbstractService task) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.registerListener(task);
    }

    public static void setShutdownService(IShutdownService i) {
        shutdownService = i;
    }

    public static void setCommunicationService(CommunicationService service) {
        communicationService = service;
    }

    /**
     * Adds the code and value to the self stocks through addSelfStock. Unlike updateStockCode, it
     * sends no request.
     */
    public static void saveString(String code, String value) {
        if (stockStore != null)
            stockStore.addSelfStock(code, value);
    }

    public static void saveBoolean(String key, boolean value) {
        if (appConfig != null)
            appConfig.putBoolean(key, value);
    }

    public static void setForeground(boolean enabled) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.setPushEnabled(enabled);
    }

    public static void addStockCodes(String codes[]) {
        if (stockStore != null)
            stockStore.replaceSelfStocks(codes);
    }

    /**
     * Returns whatever saveInt reports, or false when there is no config loader.
     */
    public static boolean hasFile(String key, int value) {
        return fileStore == null ? false : fileStore.saveInt(key, value);
    }

    /**
     * Removes a self stock. It does nothing unless the code is one, then drops it locally and
     * sends request 1402. For code 123456, the body is "reqctrl=1402\nstockcode=123456", sent
     * compressed with -1 as the second number.
     */
    public static boolean addStockCode(int first, int second, String code) {
        if (code == null ||
                !hasStockCode(code)) {
            return false;
        }
        // The local delete comes first and stands even when no service exists to carry the
        // request.
        deleteStockCode(code);
        sendTextRequest(first, -1, second, (new StringBuilder("reqctrl=1402\n")).append("stockcode=")
                .append(code).toString(), true, false);
        return true;
    }

    /**
     * The mirror of addStockCode: it acts only when the code is not yet a self stock and is a
     * stock of the local stock list, saves it locally and then sends request 1401. Returns false
     * for a null, unknown or already present code.
     */
    public static boolean updateStockCode(int first, int second, String code, String value) {
        if (code == null ||
                hasStockCode(code) || getStringValue(code) == null) {
            return false;
        }
        // The stock is saved locally before the request, so it stays saved even when no service is
        // there to send it.
        saveString(code, value);
        sendTextRequest(first, -1, second, (new StringBuilder("reqctrl=1401\n")).append("stockcode=")
                .append(code).toString(), true, false);
        return true;
    }

    public static boolean hasStockCode(String code) {
        // Returns false without a stock store, which also makes addStockCode return false.
        return stockStore != null ? stockStore.isSelfStock(code) : false;
    }

    /** A code shown highlighted (as a self stock, like hasStockCode). */
    public static boolean isSpecialCode(String code) {
        return hasStockCode(code);
    }

    /**
     * Builds the page for the id through the item provider, a field that reset leaves in place.
     */
    public static TabView getItem(int pageId) {
        return itemProvider == null ? null : itemProvider.createPage(pageId);
    }

    public static String getStringValue(String code) {
        return stockStore == null ? null : stockStore.getStockName(code);
    }

    /**
     * Nulls the collaborators from init except itemProvider, requestBuilder, subscriptions and
     * settings. modeIndex and the cached deviceInfo also keep their values.
     */
    public static void reset() {
        fileStore = null;
        dataTable = null;
        pageContext = null;
        pageState = null;
        orderState = null;
        quoteStore = null;
        tradeState = null;
        pageJumper = null;
        appConfig = null;
        marketState = null;
        viewController = null;
        stockStore = null;
    }

    public static void removeStockCodes(String parts[]) {
        if (stockStore != null)
            stockStore.deleteNewsNotIn(parts);
    }

    public static void setBackground(boolean inBackground) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.setKeepAlive(inBackground);
    }

    /**
     * Sends with both flags false. The four-number sendRequest, postRequest, requestDirectly and
     * sendRequestSilently all route here.
     */
    public static void sendPlainRequest(int first, int second, int third, String params) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.sendRequestWithFlags(first, second, third, params, false, false);
            return;
        }
    }

    /**
     * Takes the same arguments as sendBinaryRequest but goes to the service's sendBytesBackup.
     */
    public static void sendBinaryResponse(int first, int second, int third, byte byteBuf[],
                                          int offset, int length, boolean compress, boolean requestAuth) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendBytesBackup(first, second, third, byteBuf, offset, length, compress, requestAuth);
    }

    /**
     * Goes to the service's sendData with all four numbers and no flags.
     */
    public static void sendDelayedRequest(int first, int second, int third, int fourth, String params) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.sendData(first, second, third, fourth, params);
    }

    public static void connect() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.reconnectPrimary();
        }
    }

    public static String getStoredString(String code) {
        return stockStore == null ? null : stockStore.getStockPinyin(code);
    }

    public static void setNetworkEnabled(boolean enabled) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            service.setSecondaryEnabled(enabled);
    }

    public static QueryResult getStock(int limit) {
        return stockStore == null ? null : stockStore.queryRecentSearches(limit);
    }

    public static Cursor queryRows(String sql) {
        return stockStore == null ? null : stockStore.queryCursor(sql);
    }

    public static QueryResult getStockById(int limit) {
        return stockStore == null ? null : stockStore.queryRecentFilteredStocks(limit);
    }

    public static void disconnect() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.resetConnections();
        }
    }

    /**
     * Out-of-range indexes give 0 instead of throwing. For example, getColor(10) is 0xFFFF0000,
     * while getColor(16) and getColor(-1) are 0.
     */
    public static int getColor(int index) {
        return index >= 0 && index < colorTable.length ? colorTable[index] : 0;
    }

    public static void deleteValue(String code) {
        if (stockStore != null) {
            stockStore.recordStockSearch(code);
        }
    }

    public static String[] getStockCodes() {
        return stockStore != null ? stockStore.getSelfStockCodes() : null;
    }

    public static String getEmptyValue() {
        return "--";
    }

    public static String getTextForCode(int code) {
        // The code is boxed and looked up: 48 gives the 亿 suffix, 0 gives an empty string, and an
        // unlisted code such as 5 gives null.
        return (String) textByCode.get(Integer.valueOf(code));
    }

    /**
     * Joins, in order, the service status with carriage returns removed, the version lines and the
     * service debug info. A missing service or missing account info just drops its part, so with
     * neither the result is empty.
     */
    public static String buildDeviceInfo() {
        StringBuffer info = new StringBuffer();
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            info.append(service.getStatus().replaceAll("\r", ""));
        if (appConfig != null) {
            info.append("versionCode=");
            info.append(appConfig.getVersionCode());
            info.append("\nversionName=");
            info.append(appConfig.getVersionName());
        }
        if (service != null) {
            info.append(service.getDebugInfo());
        }
        return info.toString();
    }

    public static void jumpToPage(int pageId) {
        if (pageJumper != null) {
            pageJumper.onPageJump(pageId);
        }
    }

    public static void deleteStockCode(String code) {
        if (stockStore != null) {
            stockStore.removeSelfStock(code);
        }
    }

    public static Category getCategory(int id) {
        return dataTable == null ? null : dataTable.getCategory(id);
    }

    public static String readText(String key) {
        return fileStore == null ? null : fileStore.getString(key);
    }

    /**
     * Builds an ampersand-joined key=value list that always holds platform, type (the device
     * model) and sdkn (the OS release). appver and serverAddr are added only when account info and
     * the service exist.
     */
    public static StringBuffer buildRequestParams() {
        StringBuffer params = new StringBuffer();
        params.append("platform=gPhone");
        params.append("&type=").append(Build.MODEL);
        params.append("&sdkn=").append(Build.VERSION.RELEASE);
        if (appConfig != null)
            params.append("&appver=").append(appConfig.getVersionName());
        CommunicationService service = CommunicationService.getInstance();
        if (service != null)
            params.append("&serverAddr=").append(service.getServer());
        return params;
    }

    /**
     * Yields null when appConfig is missing or no channel was stored for modeIndex.
     */
    public static ChannelInfo getCurrentMode() {
        if (appConfig != null) {
            switch (modeIndex) {
                case 0x00:
                    return appConfig.getFirstModeChannel();
                case 0x01:
                    return appConfig.getSecondModeChannel();
                case 0x02:
                    return appConfig.getThirdModeChannel();
                default:
                    return appConfig.getModeChannel(modeIndex);
            }
        }
        return null;
    }

    public static String getFileContent(String key) {
        return fileStore == null ? null : fileStore.getDebugString(key);
    }

    /**
     * Any int is accepted. Values other than 0, 1 and 2 make the mode methods use setModeChannel
     * and getModeChannel with that index.
     */
    public static void setModeIndex(int index) {
        modeIndex = index;
    }

    /**
     * Reads the alarm request id from the application of the page host's activity, which must be a
     * HexinApplication for the cast to succeed. Returns -1 without a page host.
     */
    public static int getAppState() {
        if (pageContext != null) {
            HexinApplication hexinApplication = (HexinApplication) (pageContext.getActivity()).getApplication();
            if (hexinApplication != null) {
                return hexinApplication.getAlarmRequestId();
            }
        }

        return -1;
    }

    /**
     * Writes the same alarm request id; does nothing without a page host.
     */
    public static void setAppState(int requestId) {
        if (pageContext != null) {
            HexinApplication hexinApplication = (HexinApplication) (pageContext.getActivity().getApplication());
            if (hexinApplication != null) {
                hexinApplication.setAlarmRequestId(requestId);
                return;
            }
        }
    }

    /**
     * Reads the whole asset in one read call into a buffer sized by available(). It returns null
     * when the stream cannot be opened, when available() is 0, or when reading throws; once
     * opened, the stream is closed in every case.
     */
    public static byte[] readBytes(String assetPath) {
        InputStream stream;
        byte bytes[];
        stream = openInputStream(assetPath);
        bytes = null;
        if (stream == null)
            return bytes;
        try {
            int size = stream.available();
            if (size != 0) {
                byte buffer[] = new byte[size];
                stream.read(buffer);
                bytes = buffer;
            }
        } catch (IOException ioexception) {
            // a failed read yields null
        } finally {
            try {
                stream.close();
            } catch (IOException closeException) {
            }
        }
        return bytes;
    }

    /**
     * Casts the service's push info to SessionUser, and returns null without a service.
     */
    public static SessionUser getSessionInfo() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            return (SessionUser) service.getPushInfo();
        } else {
            return null;
        }
    }

    public static InputStream openInputStream(String assetPath) {
        // Goes to the loader's openAssetStream, while this class's openAssetStream goes to
        // openFileStream. openOutputStream and openTempStream split the same way between asset and
        // file output.
        return fileStore == null ? null : fileStore.openAssetStream(assetPath);
    }

    public static void notifyViewChanged(int pageId) {
        if (viewController != null) {
            viewController.notifyChanged(pageId);
        }
    }

    public static OutputStream openOutputStream(String assetPath) {
        return fileStore == null ? null : fileStore.openAssetOutput(assetPath);
    }

    /**
     * True unless a session exists and reports itself valid, so a missing service counts as
     * invalid.
     */
    public static boolean isSessionInvalid() {
        SessionUser session;
        session = getSessionInfo();
        if (session != null && !session.isInvalid()) {
            return false;
        }

        return true;
    }

    public static InputStream openAssetStream(String filePath) {
        return fileStore == null ? null : fileStore.openFileStream(filePath);
    }

    public static void releaseResources() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.stopPolling();
            return;
        } else {
            return;
        }
    }

    public static QuoteFileCache getRequestBuilder() {
        return requestBuilder;
    }

    public static OutputStream openTempStream(String filePath) {
        return fileStore == null ? null : fileStore.openFileOutput(filePath);
    }

    public static PageHost getPageContext() {
        return pageContext;
    }

    public static String getStorageText(String key) {
        // Falls back to an empty string, not null, when there is no config loader.
        return fileStore != null && fileStore != null ? fileStore.getCurveString(key) : "";
    }

    public static void refreshSubscriptions() {
        subscriptions.notifySelfStockChanged();
    }

    public static boolean isConfigEnabled(String key) {
        return appConfig != null ? appConfig.isEnabled(key) : false;
    }

    /**
     * Any exception, including the NullPointerException from a missing service, is swallowed and
     * yields null. The session senders above treat that null as nothing to do.
     */
    public static BehaviorTracker getSession() {
        BehaviorTracker session = null;
        try {
            CommunicationService service = CommunicationService.getInstance();
            session = service.getStatistics();

        } catch (Exception exception) {
        }
        return session;
    }

    public static void sendLoginToken(String passport) {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.updateSession(passport);
        }
    }

    public static FunctionConfigLoader getSettings() {
        return settings;
    }

    /**
     * Clears the session user's cache in place, and does nothing without a session.
     */
    public static void clearSessionCache() {
        SessionUser user = getSessionInfo();
        if (user != null)
            user.getCache().clear();
    }

    public static void restartService() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null) {
            service.pauseSession();
            return;
        }
    }

    /**
     * Builds the text only once. When the cache is null or empty and a page host exists, it reads
     * the MAC address, device id and subscriber id, turns each null into an empty string, cuts
     * each to 32 characters and caches the result. Without a page host it returns the cache
     * unchanged, which is null before the first build.
     */
    public static String getDeviceInfo() {
        if (deviceInfo == null || deviceInfo.length() == 0) {
            if (pageContext != null) {
                Context context = pageContext.getActivity();
                DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(context);
                String macAddress = deviceInfoProvider.getMacAddress();
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephony.getDeviceId();
                String subscriberId = telephony.getSubscriberId();
                if (macAddress != null) {
                    // Colons become hyphens before the 32-character cut, so "0a:1b:2c" becomes
                    // "0a-1b-2c".
                    String formatted = macAddress.replaceAll(":", "-");
                    if (formatted.length() > 32)
                        formatted = formatted.substring(0, 32);
                    macAddress = formatted;
                } else {
                    macAddress = "";
                }
                if (deviceId != null) {
                    if (deviceId.length() > 32)
                        deviceId = deviceId.substring(0, 32);
                } else {
                    deviceId = "";
                }
                if (subscriberId != null) {
                    if (subscriberId.length() > 32)
                        subscriberId = subscriberId.substring(0, 32);
                } else {
                    subscriberId = "";
                }
                deviceInfo = (new StringBuffer()).append("HDInfo=MAC:").append(macAddress).append(",IMEI:")
                        .append(deviceId).append(",IMSI:").append(subscriberId).toString();
            }
            return deviceInfo;
        } else {
            return deviceInfo;
        }
    }

    /**
     * Replays a pending share callback. It needs a code other than -1 and 0 and a non-blank
     * message and detail; otherwise the callback is discarded.
     */
    public static void resumePendingRequest() {
        ItemInfo item = WeiXinShare.shareCallback;
        if (item != null) {
            int code = item.getCode();
            String message = item.getMessage();
            String detail = item.getDetail();
            if (code != -1 && code != 0 && message != null && !"".equals(message.trim()) && detail != null && !"".equals(detail.trim())) {

                // When the current container's item count differs from the code, the callback is
                // consumed and a packet for that code is sent, with detail and message as
                // credentials. Otherwise the callback is kept, so a later call sees it again, and
                // only frame 2790 is requested.
                if (getPageContext() != null && getPageContext().getCurrentContainer().getItemCount() != code) {
                    WeiXinShare.shareCallback = null;
                    Packet request = new Packet(1, code, (byte) 1);
                    Credentials userInfo = new Credentials(detail, message);
                    RequestParam commParam = new RequestParam(1, userInfo);
                    commParam.prepare();
                    request.addParam(commParam);
                    setLogListener(request);
                } else {
                    setLogListener(new ShowFrameRequest(1, 2790));
                }
            } else {
                WeiXinShare.shareCallback = null;
            }
        }
    }

    // The request kinds below all go to the page host, as setLogListener does.

    public static void sendRequestMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void executeAction(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchRequest(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchEvent(ActionRequest request) {
        setLogListener(request);
    }

    public static void executeLogin(ActionRequest request) {
        setLogListener(request);
    }

    public static void requestLogin(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendLoginRequest(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendPacket(ActionRequest request) {
        setLogListener(request);
    }

    public static void sendMessage(ActionRequest request) {
        setLogListener(request);
    }

    public static void navigate(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatch(ActionRequest request) {
        setLogListener(request);
    }

    public static void postEvent(ActionRequest request) {
        setLogListener(request);
    }

    public static void dispatchPacket(ActionRequest request) {
        setLogListener(request);
    }

    public static void executeRequest(ActionRequest request) {
        setLogListener(request);
    }

    /** A page's own request, which the session keeps as the page's current one. */
    public static void request(int first, int second, int third, String params) {
        sendRequestWithText(first, second, third, params);
    }

    /** A one-off request, sent as it is. */
    public static void requestDirectly(int first, int second, int third, String params) {
        sendPlainRequest(first, second, third, params);
    }

    public static void sendRequestSilently(int first, int second, int third, String params) {
        sendPlainRequest(first, second, third, params);
    }

    public static void sendRequestWithOptions(int first, int second, int third, String params, boolean isCompress, boolean secondFlag) {
        sendTextRequest(first, second, third, params, isCompress, secondFlag);
    }

    /**
     * Returns the same object as getSettings.
     */
    public static FunctionConfigLoader getFunctionManager() {
        return settings;
    }

    public static SessionUser getUserInfo() {
        return getSessionInfo();
    }

    /**
     * True when no user is known or the user has no login name.
     */
    public static boolean isGuestLogin() {
        SessionUser userInfo = getSessionInfo();
        return userInfo == null || userInfo.isGuest();
    }

    /**
     * The hardware text ("HDInfo=MAC:..,IMEI:..,IMSI:..") carried in the trade login packet.
     */
    public static String getLoginExtraInfo() {
        return getDeviceInfo();
    }

    /**
     * An alias of openInputStream, so it also reads through the loader's openAssetStream.
     */
    public static InputStream openAsset(String assetPath) {
        return openInputStream(assetPath);
    }
}
