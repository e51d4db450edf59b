/*
 * Bound Android service that owns the app's server connections and chooses its layout from the
 * function config's "session_type" value: only a primary CommunicationManager session, only a
 * secondary NewsCommunicationManager session, or both. Each session gets its own data receiver,
 * and both receivers report to one shared ConnectionStatusController. onCreate publishes a static
 * instance and registers ConnectionChangeReceiver, which uses that instance to call
 * closeConnection or stopTask when connectivity changes. Most public methods branch on mode to
 * reach whichever sessions exist. onCreate also posts the periodic task and starts statistics and
 * push; onDestroy unregisters, stops and clears them.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

import unnamed.BehaviorTracker;
import unnamed.ConfigManager;
import unnamed.CrashReporter;
import unnamed.StatusManager;
import unnamed.DataReceiver;
import unnamed.DebugLog;
import unnamed.FunctionConfigLoader;
import unnamed.PushRegistry;
import unnamed.AppHelper;
import unnamed.ConnectionManager;
import unnamed.ConnectionStatusController;
import unnamed.AbstractService;
import unnamed.PacketDispatcher;
import unnamed.CommunicationManager;
import unnamed.LoginHandler;
import unnamed.NewsAuthManager;
import unnamed.NewsCommunicationManager;
import unnamed.NewsServerManager;
import unnamed.ServerManager;
import unnamed.Releasable;
import unnamed.PrimaryDataReceiver;
import unnamed.PeriodicTask;
import unnamed.ServiceBinder;

public class CommunicationService extends Service {

    /**
     * Created with the looper of the thread that constructs the service; onCreate posts task here
     * and onDestroy removes it.
     */
    private Handler handler = new Handler();
    /**
     * Posted once from onCreate; getTask and getHandler expose it and the handler to code outside
     * this class.
     */
    private Runnable task = new PeriodicTask(this);

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private ConnectionChangeReceiver connectionReceiver;
    /**
     * Built in every mode branch of onCreate and shared by the primary and secondary data
     * receivers; destroyed and set to null in onDestroy.
     */
    private ConnectionStatusController receiver;

    /**
     * Assigned only in normal and combined mode, so it stays null in news-only mode; the mode
     * checks in the send methods keep them from touching it there.
     */
    private CommunicationManager primarySession;
    /**
     * Assigned only in news-only and combined mode, so it stays null in normal mode.
     */
    private NewsCommunicationManager secondarySession;

    /**
     * Created only when a primary session exists; stopWork's null check covers the news-only case.
     */
    private LoginHandler primaryExtra;
    private NewsAuthManager secondaryExtra;

    private BehaviorTracker statistics;
    private StatusManager pushClient;

    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no service is alive;
     * ConnectionChangeReceiver checks for that.
     */
    private static CommunicationService instance;

    /**
     * Starts at 3 and is only stored and returned by this class.
     */
    private int retryCount = 3;

    /**
     * Taken from ConfigManager in onCreate; ConnectionChangeReceiver passes it on to
     * AppHelper.setConnectType.
     */
    private int networkType;

    private static final int NORMAL_MODE = 1;

    private static final int NEWS_ONLY_SESSION_MODE = 4;

    private static final int NEWS_WITH_PLATFORM_SESSION_MODE = 5;

    /**
     * Stays NORMAL_MODE when no function config is available.
     */
    private int mode = NORMAL_MODE;

    public static CommunicationService getInstance() {
        return instance;
    }

    public static Runnable getTask(CommunicationService cs) {
        return cs.task;
    }

    public static Handler getHandler(CommunicationService cs) {
        return cs.handler;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets a new ServiceBinder wrapping this service.
        return new ServiceBinder(this);
    }

    // 服务初始化函数
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any session is built, so getInstance already returns this service while the
        // rest of onCreate runs.
        instance = this;
        ConnectionManager.clearAll();
        FunctionConfigLoader functionConfig = AppHelper.getFunctionConfig();
        if (functionConfig != null) {
            // A missing key reads as 0. The value 10000 selects news-only mode, 0 selects normal
            // mode, and any other value, such as 3, selects the combined mode.
            int type = functionConfig.getIntProperty("session_type", 0);
            if (type == 10000) {
                mode = NEWS_ONLY_SESSION_MODE;
            } else if (type == 0) {
                mode = NORMAL_MODE;
            } else {
                mode = NEWS_WITH_PLATFORM_SESSION_MODE;
            }
        }
        // The order within each branch matters. The data receiver is attached before init, and the
        // login or auth handler is created before registerPrimarySession or attachSecondary,
        // because those methods dereference it.
        if (mode == NORMAL_MODE) {
            if (primarySession == null) {
                primarySession = new CommunicationManager();
            }
            // Only the sessions this mode created are non-null here; the controller is told the
            // mode so it knows which of the two it gets.
            receiver = new ConnectionStatusController(this, primarySession, secondarySession, mode);
            DataReceiver primaryReceiver = new PrimaryDataReceiver(receiver);
            primaryReceiver.initialize();
            primarySession.setDataReceiver(primaryReceiver);
            primaryExtra = new LoginHandler(this);
            ConfigManager configProvider = new ConfigManager(this);
            configProvider.setController(receiver);
            setNetworkType(configProvider.getNetworkType());
            // Needs primaryExtra from the line above; called any earlier, it would dereference
            // null.
            registerPrimarySession();
            primarySession.init(createSession(configProvider.getSessionType(), configProvider.getNetworkType()), configProvider);
            primarySession.initSession();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            if (secondarySession == null) {
                secondarySession = new NewsCommunicationManager();
            }
            receiver = new ConnectionStatusController(this, primarySession, secondarySession, mode);
            DataReceiver secondaryReceiver = new PacketDispatcher(receiver);
            secondaryReceiver.initialize();
            secondarySession.setDataListener(secondaryReceiver);
            secondaryExtra = new NewsAuthManager(this);
            ConfigManager configManager = new ConfigManager(this);
            configManager.setController(receiver);
            setNetworkType(configManager.getNetworkType());
            attachSecondary();
            secondarySession.init(createSecondarySession(configManager.getSessionType(), configManager.getNetworkType()), configManager);
            secondarySession.connect();
        } else {
            if (primarySession == null) {
                primarySession = new CommunicationManager();
            }
            if (secondarySession == null) {
                secondarySession = new NewsCommunicationManager();
            }
            receiver = new ConnectionStatusController(this, primarySession, secondarySession, mode);
            DataReceiver primaryReceiver = new PrimaryDataReceiver(receiver);
            primaryReceiver.initialize();
            primarySession.setDataReceiver(primaryReceiver);
            DataReceiver secondaryReceiver = new PacketDispatcher(receiver);
            secondaryReceiver.initialize();
            secondarySession.setDataListener(secondaryReceiver);
            primaryExtra = new LoginHandler(this);
            secondaryExtra = new NewsAuthManager(this);
            ConfigManager configManager = new ConfigManager(this);
            configManager.setController(receiver);
            setNetworkType(configManager.getNetworkType());
            registerPrimarySession();
            primarySession.init(createSession(configManager.getSessionType(), configManager.getNetworkType()), configManager);
            primarySession.initSession();
            attachSecondary();
            secondarySession.init(createSecondarySession(configManager.getSessionType(), configManager.getNetworkType()), configManager);
        }

        // Callbacks and status listeners are registered only after the sessions are initialised.
        if (receiver != null) {
            receiver.registerCallback();
            receiver.registerStatusListener();
        }
        // Registered after the sessions exist, because connectivity broadcasts call
        // closeConnection and stopTask, which use them.
        registerConnectionReceiver();
        // post queues the task on the handler's looper instead of running it inside onCreate.
        handler.post(task);
        initPush();
    }

    /**
     * A failure in loadConfig is printed and swallowed, so the caller always gets a ServerManager,
     * even if its config did not load.
     */
    public ServerManager createSession(int sessionType, int transport) {
        ServerManager session = new ServerManager();
        try {
            session.loadConfig(this);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return session;
    }

    /**
     * Hands the primary session to the login handler; primaryExtra must already be assigned.
     */
    public void registerPrimarySession() {
        primaryExtra.setManager(primarySession);
    }

    public void setRetryCount(int count) {
        this.retryCount = count;
    }

    public int getRetryCount() {
        return this.retryCount;
    }

    /**
     * In news-only mode the request is dropped silently, because there is no primary session; the
     * other primary-only senders below behave the same way.
     */
    public void sendData(int requestId, int pageType, int offset, int currentTime, String stockData) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.sendPageList(requestId, pageType, offset, currentTime, stockData);
        }
    }

    public void sendDataSimple(int requestId, int pageType, int offset, int currentTime, String stockData, boolean push, boolean urgentMessage) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.requestPage(requestId, pageType, offset, currentTime, stockData, push, urgentMessage);
        }
    }

    public void sendRequest(int requestId, int pageType, int transportType, String params) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.setCurrentPage(requestId, pageType, transportType, params);
        }
    }

    public void sendRequestWithFlags(int requestId, int pageType, int transportType, String params, boolean useProxy, boolean usePhoneIp) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.requestPageWithType(requestId, pageType, transportType, params, useProxy, usePhoneIp);
        }
    }

    public void sendBytes(int requestId, int frameId, int pageId, byte[] payload, int offset, int length, boolean compress, boolean requestAuth) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.sendBinaryRequest(requestId, frameId, pageId, payload, offset, length, compress, requestAuth);
        }
    }

    /**
     * Does nothing before onCreate has built the controller or after onDestroy has cleared it.
     */
    public void bindActivity(Activity activity) {
        if(receiver != null){
            receiver.setActivity(activity);
        }
    }

    public void registerListener(AbstractService listener) {
        primaryExtra.sendRequest(listener);
    }

    /**
     * Both branches do the same thing, so the listener is set in every mode except news-only,
     * where it is ignored.
     */
    public void registerCallback(Releasable listener) {
        if (mode == NORMAL_MODE) {
            primaryExtra.setListener(listener);
        } else if (mode != NEWS_ONLY_SESSION_MODE) {
            primaryExtra.setListener(listener);
        }
    }

    public void updateSession(String passport) {
        // 从passport中取出SessId，然后存起来
        if (passport != null && !"".equals(passport)) {
            // Entries are separated by ';'. For example, "a=1;SessId=xyz" gives "a=1", which is
            // skipped, and "SessId=xyz", which stores "xyz". A null or empty passport does
            // nothing.
            String[] dataList = passport.split(";");
            for (String data : dataList) {
                // Every matching entry is handled, so a passport with two SessId entries stores
                // the last one and triggers the connection step twice.
                if (data.startsWith("SessId")) {
                    // Only the first '=' ends the name, and an entry without a value gives an
                    // empty id.
                    String[] dd = data.split("=", 2);
                    String sessionID = dd.length > 1 ? dd[1] : "";
                    secondarySession.setPassport(sessionID);
                    // Connection status 1 leads to connect, status 3 to restartAuth, and any other
                    // status to reconnect.
                    if (secondarySession.getConnectionStatus() == 1) {
                        secondarySession.connect();
                    } else if (secondarySession.getConnectionStatus() == 3) {
                        secondarySession.restartAuth();
                    } else {
                        secondarySession.reconnect();
                    }
                }
            }
        }
    }

    /**
     * ConnectionChangeReceiver calls this when there is no active network; it resets the
     * connections of each session the mode uses.
     */
    public void stopTask(int transport) {
        if (mode == NORMAL_MODE) {
            primarySession.resetConnection(transport);
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondarySession.resetConnection(transport);
        } else {
            primarySession.resetConnection(transport);
            secondarySession.resetConnection(transport);
        }
    }

    /**
     * 断开服务连接，注销用户
     */
    public void stopWork() {
        // The null check makes this a no-op in news-only mode; only the primary login is reset,
        // while stopPolling also resets the secondary auth.
        if (primaryExtra != null) {
            primaryExtra.resetLogin();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Tells the system not to recreate the service on its own after killing it.
        return START_NOT_STICKY;
    }

    /**
     * ConnectionChangeReceiver calls this when the active network reports connected, or with 0
     * when ConnectivityManager is unavailable. The transport code is 0 for unknown, 1 for wifi and
     * 2 for mobile.
     */
    public void closeConnection(int transport) {
        if (mode == NORMAL_MODE) {
            primarySession.onNetworkConnected(transport);
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondarySession.onNetworkChanged(transport);
        } else {
            primarySession.onNetworkConnected(transport);
            secondarySession.onNetworkChanged(transport);
        }
    }

    // Service销毁，释放资源
    @Override
    public void onDestroy() {
        super.onDestroy();
        DebugLog.logDebug("CommunicationService", "onDestroy()");
        // Cleared first, so getInstance returns null from here on and later connectivity
        // broadcasts are ignored.
        instance = null;
        // 网络变化广播接收器注销
        if (connectionReceiver != null) {
            unregisterConnectionReceiver();
        }
        if (receiver != null) {
            // The controller is destroyed before the session references are dropped.
            receiver.destroy();
            receiver = null;
        }
        // The sessions are only dereferenced here; no method is called on them.
        if (primarySession != null) {
            primarySession = null;
        }
        if (secondarySession != null) {
            secondarySession = null;
        }
        // 停止统计
        if (statistics != null) {
            statistics.stop();
        }

        // 中止定时任务
        handler.removeCallbacks(task);
    }

    /**
     * 保持与服务器连接
     */
    public void setKeepAlive(boolean continuePolling) {
        // Forwards to requestFrameVisibility; does nothing in news-only mode.
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.requestFrameVisibility(continuePolling);
        }
    }

    /**
     * 开启轮询
     */
    public void setSecondaryEnabled(boolean polling) {
        // Has no mode check and always goes to the secondary session.
        secondarySession.sendHiddenState(polling);
    }

    public void setPushEnabled(boolean b) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            // Forwards the flag to resendPageRequests on the primary session; does nothing in
            // news-only mode.
            primarySession.resendPageRequests(b);
        }
    }

    /**
     * Each session is reset before its connection is restarted; in combined mode the primary
     * session goes first.
     */
    public void restartSessions() {
        if (mode == NORMAL_MODE) {
            primarySession.resetAndClear();
            primarySession.restartConnection();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondarySession.resetAll();
            secondarySession.reconnect();
        } else {
            primarySession.resetAndClear();
            primarySession.restartConnection();
            secondarySession.resetAll();
            secondarySession.reconnect();
        }
    }

    /**
     * Clears the primary session's page requests and/or resets the secondary session entirely,
     * depending on mode.
     */
    public void resetConnections() {
        if (mode == NORMAL_MODE) {
            primarySession.clearPageRequests();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondarySession.resetEverything();
        } else {
            primarySession.clearPageRequests();
            secondarySession.resetEverything();
        }
    }

    /**
     * Resets the login and/or auth state of whichever handlers the mode created.
     */
    public void stopPolling() {
        if (mode == NORMAL_MODE) {
            primaryExtra.resetLogin();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondaryExtra.resetAuth();
        } else {
            primaryExtra.resetLogin();
            secondaryExtra.resetAuth();
        }
    }

    /**
     * Flushes the pending requests of each active session.
     */
    public void pauseSession() {
        if (mode == NORMAL_MODE) {
            primarySession.flushRequests();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            secondarySession.flush();
        } else {
            primarySession.flushRequests();
            secondarySession.flush();
        }
    }

    /**
     * Uses the application context; the tracker is stopped in onDestroy.
     */
    private void initStatistics() {
        statistics = new BehaviorTracker();
        statistics.init(getApplicationContext());
    }


    private void initPush() {
        initStatistics();
        FunctionConfigLoader config = AppHelper.getFunctionConfig();
        // The default is 10000 when there is no config or no "push_available" key, so the push
        // client starts only when the value is exactly 0.
        int type = 10000;
        if (config != null) {
            type = config.getIntProperty("push_available", 10000);
            DebugLog.logDebug("2222222222222222222222222", "type = " + type);
        }

        if (type == 0) {
            startPushClient();
        }
        // Runs whether or not push started.
        initPushHelper();
    }


    /**
     * Uses the shared StatusManager instance; init must come before registerPushRegistry.
     */
    private void startPushClient() {
        // 启动Push平台
        this.pushClient = StatusManager.getInstance();
        this.pushClient.init(this);
        this.pushClient.registerPushRegistry();
    }

    private void initPushHelper() {
        // Sends any pending crash reports using the base context.
        CrashReporter.sendPendingReports(getBaseContext());
    }

    /**
     * Passes the position to requestPageList; does nothing in news-only mode.
     */
    public void setLinkType(int position) {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.requestPageList(position);
        }
    }

    // 注册网络变化广播接收器
    private void registerConnectionReceiver() {
        // Listens only for connectivity changes; this dynamic registration lasts until onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, filter);
    }

    private void unregisterConnectionReceiver() {
        if (connectionReceiver != null) {
            unregisterReceiver(connectionReceiver);
        }
    }

    public CommunicationManager getCommunicationManager() {
        return primarySession;
    }

    public BehaviorTracker getStatistics() {
        return statistics;
    }

    /**
     * Combined mode reports the primary device info, as normal mode does.
     */
    public String getStatus() {
        if (mode == NORMAL_MODE) {
            return primaryExtra.getDeviceInfo();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            return secondaryExtra.getPassport();
        } else {
            return primaryExtra.getDeviceInfo();
        }
    }

    /**
     * Same error handling as createSession: a failed loadConfig still returns the session.
     */
    public NewsServerManager createSecondarySession(int sessionType, int transport) {
        NewsServerManager session = new NewsServerManager();
        try {
            session.loadConfig(this);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return session;
    }

    /**
     * Hands the secondary session to the auth handler; secondaryExtra must already be assigned.
     */
    public void attachSecondary() {
        secondaryExtra.setCommunicationManager(secondarySession);
    }

    public void reconnectPrimary() {
        if (mode != NEWS_ONLY_SESSION_MODE) {
            primarySession.reconnect();
        }
    }

    /**
     * Has no mode check and always sends through the secondary session.
     */
    public void sendBytesBackup(int requestId, int frameId, int pageId, byte[] payload, int offset, int length, boolean compress, boolean requestAuth) {
        secondarySession.sendFrame(requestId, frameId, pageId, payload, offset, length, compress, requestAuth);
    }

    public CommunicationManager getPrimarySession() {
        return primarySession;
    }

    public NewsCommunicationManager getSecondarySession() {
        return secondarySession;
    }

    public void setNetworkType(int type) {
        this.networkType = type;
    }

    public int getNetworkType() {
        return this.networkType;
    }

    /**
     * Combined mode reports the primary server address.
     */
    public String getServer() {
        if (mode == NORMAL_MODE) {
            return primarySession.getServerAddress();
        } else if (mode == NEWS_ONLY_SESSION_MODE) {
            return secondarySession.getServerAddress();
        } else {
            return primarySession.getServerAddress();
        }
    }

    /**
     * Builds newline-prefixed key=value lines, such as "\nserver=…\nport=…". News-only mode
     * describes the secondary session, normal mode describes the primary, and combined mode adds
     * "news"-prefixed keys for the secondary session.
     */
    public String getDebugInfo() {
        StringBuffer buffer = new StringBuffer();
        if (mode == NEWS_ONLY_SESSION_MODE) {
            buffer.append("\nserver=").append(secondarySession.getServerAddress())
                    .append("\nport=").append(secondarySession.getServerPort())
                    .append("\nusedserver=").append(secondarySession.getServerHost()).append("\nnettype=").append(secondarySession.getCurrentNetType()).
                    append("\noperatortype=").append(secondarySession.getNetworkType()).append("\napntype=").append(secondarySession.getApnType());
        } else if (mode == NEWS_WITH_PLATFORM_SESSION_MODE) {
            buffer.append("\nserver=").append(primarySession.getServerAddress()).append("\nport=").append(primarySession.getServerPort())
                    .append("\nusedserver=").append(primarySession.getSessionName()).append("\nnettype=").append(primarySession.getNetType())
                    .append("\noperatortype=").append(primarySession.getServerId()).append("\napntype=").append(primarySession.getApnType())
                    .append("\nnewsserver=").append(secondarySession.getServerAddress()).append("\nnewsport=")
                    .append(secondarySession.getServerPort()).append("\nnewsusedserver=").append(secondarySession.getServerHost())
                    .append("\nnewsnettype=").append(secondarySession.getCurrentNetType()).append("\nnewsoperatortype=").
                    append(secondarySession.getNetworkType()).append("\nnewsapntype=").append(secondarySession.getApnType());
        } else {
            buffer.append("\nserver=").append(primarySession.getServerAddress()).append("\nport=").append(primarySession.getServerPort())
                    .append("\nusedserver=").append(primarySession.getSessionName()).append("\nnettype=").append(primarySession.getNetType())
                    .append("\noperatortype=").append(primarySession.getServerId()).append("\napntype=").append(primarySession.getApnType());
        }
        return buffer.toString();
    }

    /**
     * 放回push数据对象
     */
    public PushRegistry getPushInfo() {
        // Comes from the login handler, so it reflects the primary side.
        return primaryExtra.getUserInfo();
    }
}
