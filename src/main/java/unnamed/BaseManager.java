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

    public abstract void onProtocolMessage(RequestMessage2 requestMessage2);

    public abstract void onRequestData(PageEvent pageEvent);

    public abstract void onResume();

    public abstract void onStart();

    /**
     * The message is dropped without notice when no sender is set.
     */
    public void sendMessage(RequestMessage2 message) {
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

    /**
     * Only stops the config manager's update. This throws NullPointerException if configManager
     * was never assigned.
     */
    public void reloadConfig() {
        getConfigManager().stopUpdate();
    }
}
