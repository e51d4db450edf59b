package unnamed;

/**
 * Holds the frame's shared managers. Subclasses assign the protected fields and implement the
 * lifecycle callbacks. Each getter returns null until its field is set.
 */
public abstract class BaseManager {
    protected StockLocalStore menuManager;
    protected OrderState fileManager;
    protected UpdateChecker configManager;
    protected SyncScheduler appNetManager;
    protected IoManager ioManager;
    protected PageHost messageSender;
    protected ConfigHolder dataManager;
    protected OrientationManager orientationManager;
    protected SelfStockObservable dialogManager;
    protected FrameGroupBits stockManager;
    protected RuleAnalysis protocolSettings;
    protected PageFactory capManager;
    protected ConfigResourceLoader tradeManager;
    protected AccountInfo pageManager;
    protected FunctionManager functionManager;
    protected TradeState viewManager;

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void onInit();

    public abstract void onPause();

    public abstract void onProtocolMessage(ShowFrameRequest requestMessage2);

    public abstract void onRequestData(PageEvent pageEvent);

    public abstract void onResume();

    public abstract void onStart();

    /**
     * The message is dropped without notice when no sender is set.
     */
    public void sendMessage(ShowFrameRequest message) {
        if (this.messageSender != null) {
            this.messageSender.postMessage(message);
        }
    }

    public ConfigResourceLoader getTradeManager() {
        return this.tradeManager;
    }

    public ConfigHolder getDataManager() {
        return this.dataManager;
    }

    public FrameGroupBits getStockManager() {
        return this.stockManager;
    }

    public AccountInfo getPageManager() {
        return this.pageManager;
    }

    public IoManager getIoManager() {
        return this.ioManager;
    }

    public OrderState getFileManager() {
        return this.fileManager;
    }

    public PageHost getMessageSender() {
        return this.messageSender;
    }

    public OrientationManager getOrientationManager() {
        return this.orientationManager;
    }

    public UpdateChecker getConfigManager() {
        return this.configManager;
    }

    public FunctionManager getFunctionManager() {
        return this.functionManager;
    }

    // The members below give callers the names they use for the same managers.

    public PageHost getController() {
        return this.messageSender;
    }

    public PageHost getPageContext() {
        return this.messageSender;
    }

    public PageHost getPageHost() {
        return this.messageSender;
    }

    public PageHost getPageController() {
        return this.messageSender;
    }

    public PageHost getHost() {
        return this.messageSender;
    }

    public PageHost getUiManager() {
        return this.messageSender;
    }

    public PageHost getUiController() {
        return this.messageSender;
    }

    public PageHost getActivityHolder() {
        return this.messageSender;
    }

    public PageHost getRuntime() {
        return this.messageSender;
    }

    /**
     * Keeps the stocks bought and sold on the trading pages.
     */
    public TradeState getTradeRecorder() {
        return this.viewManager;
    }

    public AccountInfo getAccountInfo() {
        return this.pageManager;
    }

    public AccountInfo getSessionInfo() {
        return this.pageManager;
    }

    public AccountInfo getSession() {
        return this.pageManager;
    }

    public AccountInfo getAccount() {
        return this.pageManager;
    }

    /**
     * The account state also hears of each navigation request.
     */
    public MessageBus getMessageBus() {
        return this.pageManager;
    }

    public ConfigHolder getConfigHolder() {
        return this.dataManager;
    }

    public ConfigResourceLoader getConfigLoader() {
        return this.tradeManager;
    }

    /**
     * The file store, which also tells whether a SIM card is present.
     */
    public ConfigResourceLoader getPhoneInfo() {
        return this.tradeManager;
    }

    public ConfigResourceLoader getCurrentMode() {
        return this.tradeManager;
    }

    /**
     * The private-file store.
     */
    public OrderState getStorage() {
        return this.fileManager;
    }

    /**
     * The app's settings kept between starts (the application's preferences).
     */
    public SettingsStore getSettings() {
        return new SettingsStore(com.evtanix.plat.android.HexinApplication.getInstance());
    }

    /**
     * The session user; null before the session is set up.
     */
    public SessionUser getUserInfo() {
        return ServiceFacade.getSessionInfo();
    }

    /**
     * The server list of the service's primary session; null while the service or its session
     * is not running.
     */
    public ServerManager getServerManager() {
        com.evtanix.plat.android.CommunicationService service =
                com.evtanix.plat.android.CommunicationService.getInstance();
        if (service != null && service.getPrimarySession() != null) {
            return service.getPrimarySession().getConnector();
        }
        return null;
    }

    public ServerManager isSessionInvalid() {
        return getServerManager();
    }

    /**
     * Runs the exit clean-up (onResume of the frame holds it).
     */
    public void destroy() {
        onResume();
    }

    /**
     * The socket login succeeded: the waiting dialog is closed.
     */
    public void onLoginSuccess() {
        onCreate();
    }

    /**
     * The news socket was authorized: the waiting dialog is closed.
     */
    public void onNewsAuthorized() {
        onCreate();
    }

    /**
     * Only stops the config manager's update. This throws NullPointerException if configManager
     * was never assigned.
     */
    public void reloadConfig() {
        getConfigManager().stopUpdate();
    }
}
