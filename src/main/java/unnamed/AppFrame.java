/*
 * Runs the app-level lifecycle around a bound page host: bindHost stores the host and hands it to
 * ServiceFacade, onInit builds the managers through initModules and starts and binds the
 * communication service, and onResume tears the whole session down again. Most of the other
 * lifecycle callbacks forward to the host and skip the call when no host is bound. The manager
 * fields it fills and clears are inherited, and CommServiceConnection writes the
 * communicationService field once the binding connects. bindHost must run before onInit, because
 * initModules and onInit read the host's activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.LogoUpgradeService;

import java.util.ArrayList;
import java.util.List;

public class AppFrame extends BaseManager
{

    /**
     * Starts with no disposables list and not initialized; the service connection is built once
     * here and keeps a reference back to this frame.
     */
    public AppFrame()
    {
        disposables = null;
        initialized = false;
        serviceConnection = new CommServiceConnection(this);
    }

    /**
     * Reads the open_push flag from the private push_setting.dat preferences and treats a missing
     * key or missing preferences as enabled. The push service is destroyed only when the stored
     * value is false.
     */
    private void applyPushSetting(Context context)
    {
        SharedPreferences pushSettings;
        boolean pushEnabled;
        pushSettings = context.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
        pushEnabled = true;
        if(pushSettings != null) {
            pushEnabled = pushSettings.getBoolean("open_push", true);
        }
        if(!pushEnabled)
            PushService.destroy();
    }

    /**
     * Empties the list from last to first and refreshes each entry as it is removed. Walking
     * backwards keeps the remaining indexes stable, so the last-added item is refreshed first and
     * the list ends empty; a null list is skipped.
     */
    private void disposeDisposables()
    {
        if(disposables != null)
        {
            for(int i = -1 + disposables.size(); i >= 0; i--)
            {
                Refreshable rb = (Refreshable)disposables.remove(i);
                rb.refresh();
            }

        }
    }

    private void runCleanup()
    {
        (new ExitCleaner()).clean();
    }

    /**
     * The list is created lazily, and the same object added twice is refreshed twice at teardown.
     */
    public void addDisposable(Refreshable rb)
    {
        if(disposables == null)
            disposables = new ArrayList();
        disposables.add(rb);
    }

    /**
     * Besides storing the host, points ServiceFacade at it and, if the communication service is
     * already running, binds that service to the host's activity.
     */
    public void bindHost(PageHost rd)
    {
        messageSender = rd;
        ServiceFacade.setPageContext(rd);
        if(CommunicationService.getInstance() != null)
            CommunicationService.getInstance().bindActivity(rd.getActivity());
    }

    public void initModules()
    {
        // A repeat call returns early only while the flag and both the trade and data managers are
        // set; after teardown nulls those managers, everything is rebuilt.
        if(initialized && tradeManager != null && dataManager != null) {
            return;
        }
        tradeManager = new TradeManager(this);
        ((TradeManager)tradeManager).init();
        FunctionConfigLoader configLoader;
        configLoader = new FunctionConfigLoader();
        configLoader.init();
        // The application mode comes from the is_guojin property, defaulting to 0, so the config
        // loader must be initialised before this line.
        if(HexinApplication.getInstance() != null)
            HexinApplication.getInstance().setMode(configLoader.getIntProperty("is_guojin", 0));
        dataManager = new ConfigHolder();
        dataManager.load();
        ioManager = new IoManager(this);
        protocolSettings = new RuleAnalysis();
        protocolSettings.loadRules();
        fileManager = new OrderState(this);
        fileManager.init();
        stockManager = new FrameGroupBits();
        functionManager = new FunctionManager();
        orientationManager = new OrientationManager();
        pageManager = new PageManager();
        // Needs a bound host, because the SQLite helper opens hexin.db against the host's
        // activity.
        menuManager = new StockLocalStore(new HexinSqliteHelper(messageSender.getActivity(), "hexin.db"));
        menuManager.getStockCount();
        appNetManager = new SyncScheduler(this);
        capManager = new TabViewFactory();
        dialogManager = new SelfStockObservable();
        viewManager = new TradeState();
        initialized = true;
        // Publishes the managers to ServiceFacade; ioManager and appNetManager are kept here only,
        // and configManager is passed as it stands because this method does not assign it.
        ServiceFacade.init(tradeManager, dataManager, messageSender, protocolSettings, fileManager, stockManager, viewManager, orientationManager, pageManager, configManager, functionManager, menuManager, capManager, dialogManager, configLoader);
    }

    @Override
    public void onCreate()
    {
        if(messageSender != null)
            messageSender.postRefresh();
    }

    @Override
    public void onDestroy()
    {
        if(messageSender != null)
            messageSender.initialize();
    }

    @Override
    public void onInit()
    {
        initModules();
        ServiceFacade.setPageContext(messageSender);
        // The service is started only when no instance exists, but it is always bound, so the
        // connection callback receives the binder either way.
        Intent intent = new Intent(messageSender.getActivity(), com.evtanix.plat.android.CommunicationService.class);
        intent.setFlags(0x10000000);
        if(CommunicationService.getInstance() == null)
            messageSender.getActivity().startService(intent);
        messageSender.getActivity().bindService(intent, serviceConnection, 1);
    }

    @Override
    public void onPause()
    {
        if(messageSender != null)
            messageSender.onBackground();
    }

    @Override
    public void onProtocolMessage(ShowFrameRequest im)
    {
        if(messageSender != null)
            messageSender.handleRuntimeMessage(im);
    }

    @Override
    public void onRequestData(PageEvent jn)
    {
        // Unlike the other forwarding callbacks this one has no null check, so it needs a bound
        // host.
        messageSender.handleEvent(jn);
    }

    @Override
    public void onResume()
    {
        // Tears the session down. The service instance is captured before anything is released so
        // its work can still be stopped near the end. Requires initModules to have run, since
        // appNetManager and menuManager are used without null checks.
        DebugLog.logError("AndroidAppFrame", "onExitApp");
        CommunicationService service = CommunicationService.getInstance();
        runCleanup();
        disposeDisposables();
        appNetManager.cancelSync();
        FileListUpdater.getInstance().reset();
        messageSender.onForeground();
        ConsoleLogger.reset();
        TaskDispatcher.clear();
        menuManager.getSelfStockCount();
        tradeManager = null;
        dataManager = null;
        ioManager = null;
        protocolSettings = null;
        stockManager = null;
        viewManager = null;
        orientationManager = null;
        configManager = null;
        TradeCaptialManager.getInstance().reset(true);
        WeituoManager.releaseInstance();
        // The context is kept in a local because the host field is nulled before applyPushSetting
        // uses it.
        Context context = messageSender.getActivity();
        // Unbinds with the connection created in the constructor, then drops it.
        context.unbindService(serviceConnection);
        serviceConnection = null;
        ServiceFacade.sendTextRequest(2680, 1817, -1, "reqctrl=2021", true, true);
        Intent intent = new Intent(context, com.evtanix.plat.android.LogoUpgradeService.class);
        intent.setFlags(0x10000000);
        context.startService(intent);
        if(ConnectionStatusController.getInstance() != null)
        {
            ConnectionStatusController.getInstance().unregister();
            ConnectionStatusController.getInstance().onConnected();
        }
        if(service != null)
            service.stopWork();
        messageSender = null;
        HexinApplication.getInstance().setActive(true);
        ServiceFacade.reset();
        applyPushSetting(context);
    }

    @Override
    public void onStart()
    {
        // Nothing is posted when the host or its handler is missing.
        if(messageSender != null)
        {
            Handler handler = messageSender.getHandler();
            if(handler != null)
            {
                Message message = new Message();
                message.what = 7;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * The host loads the cookie URL.
     */
    public PageHost getCookieLoader()
    {
        return messageSender;
    }

    /**
     * Stores a single record: each call overwrites the four keys under wxts_text and commits
     * synchronously. Without a host or activity the call does nothing.
     */
    public void saveWxtsMessage(String wxtsId, String userName, String isRead, String content)
    {
        if(messageSender != null)
        {
            Context context = messageSender.getActivity();
            if(context != null)
            {
                context.getSharedPreferences("wxts_text", Context.MODE_PRIVATE).edit().putString("wxtsid", wxtsId).putString("username", userName).putString("is_read", isRead).putString("wxts_content", content).commit();
                return;
            }
        }
    }

    /**
     * Returns the four values in the order saveWxtsMessage writes them (id, user name, read flag,
     * content), with null for any key never saved. Returns null when no host or activity is
     * available.
     */
    public ArrayList loadWxtsMessage()
    {
        if(messageSender != null)
        {
            ArrayList message = new ArrayList();
            Context context = messageSender.getActivity();
            if(context != null)
            {
                SharedPreferences wxtsPrefs = context.getSharedPreferences("wxts_text", Context.MODE_PRIVATE);
                message.add(wxtsPrefs.getString("wxtsid", null));
                message.add(wxtsPrefs.getString("username", null));
                message.add(wxtsPrefs.getString("is_read", null));
                message.add(wxtsPrefs.getString("wxts_content", null));
                return message;
            }
        }
        return null;
    }

    private ServiceConnection serviceConnection;
    /**
     * Set by CommServiceConnection when the binding connects.
     */
    CommunicationService communicationService;
    private List disposables;
    /**
     * Lets initModules skip rebuilding the managers.
     */
    private boolean initialized;
}
