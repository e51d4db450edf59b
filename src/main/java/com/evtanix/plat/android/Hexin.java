/*
 * Main portrait activity that hosts tabbed pages through a static TabPageManager and a frame
 * controller taken from ModuleManager, and hands a page to LandscapeActivity when the device
 * turns. onCreate measures the display and then takes one of two paths: it restarts through
 * AndroidLogoActivity when the saved bundle carries the killed flag, or it sets the static
 * instance, handler and ScreenState and wires the controller to the tab manager. Lifecycle
 * callbacks write status codes into ScreenState and switch the background mode and retry count.
 * loadFrames builds the tabs and sets listLoaded, and onResume requests data only after that. A
 * landscape switch starts LandscapeActivity for request code 1, and onActivityResult keeps the
 * returned portrait page in pendingFrame for a later resume.
 */
package com.evtanix.plat.android;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;

import com.evtanix.android.remoteconnect.aidl.IShutdownService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.AccountInfo;
import unnamed.AccountInfoQuery;
import unnamed.AppFrame;
import unnamed.BaseActivity;
import unnamed.BaseManager;
import unnamed.BatteryReceiver;
import unnamed.BehaviorTracker;
import unnamed.ContainerPage;
import unnamed.Credentials;
import unnamed.CrashReporter;
import unnamed.DatePickListener;
import unnamed.DeviceInfoProvider;
import unnamed.DialogShowTask;
import unnamed.FlipAnimationListener;
import unnamed.HexinMessageHandler;
import unnamed.IconResources;
import unnamed.Logger;
import unnamed.ModuleManager;
import unnamed.OrientationManager;
import unnamed.PageEvent;
import unnamed.PageInfo;
import unnamed.PageHost;
import unnamed.PageNavigator;
import unnamed.PendingNoticeTask;
import unnamed.PushService;
import unnamed.RequestException;
import unnamed.ShowFrameRequest;
import unnamed.ScreenState;
import unnamed.ServiceFacade;
import unnamed.ShutdownServiceConnection;
import unnamed.TabPageManager;
import unnamed.TabView;
import unnamed.TabViewListener;
import unnamed.TradeManager;
import unnamed.TradeModuleManager;
import unnamed.SessionUser;
import unnamed.WidgetTables;
import unnamed.InstanceIdPool;
import unnamed.Rotate3DAnimation;

public class Hexin
    extends BaseActivity
    implements TabViewListener
{
    private int day;
    private Handler handler;
    private BatteryReceiver batteryReceiver;
    /**
     * Opaque menu state: frameManager.updateMenu returns it on each menu preparation, and
     * onOptionsItemSelected passes it back so the selection is read against the menu that was
     * shown.
     */
    private int menuState;
    /**
     * Static and shared, so other code reaches the current tab manager without a Hexin reference;
     * initServices replaces it on every normal onCreate.
     */
    public static TabPageManager frameManager;
    private int month;
    private int year;
    private Dialog dialog;
    private ServiceConnection serviceConnection;
    /**
     * Holds the lifecycle status (2 restart, 3 start, 4 stop, 5 pause, 6 resume) and the pending
     * flag, which switchToLandscape sets and the next onResume clears.
     */
    private ScreenState stateHolder;
    /**
     * Set only at the end of loadFrames; until then onResume does not request data or check
     * orientation.
     */
    private boolean listLoaded;
    private BaseManager controller;
    /**
     * While true, onConfigurationChanged ignores rotations.
     */
    private boolean suppressRotation;
    /**
     * Portrait page built by onActivityResult from LandscapeActivity's result; onResume passes it
     * to onRequestData once and then clears it.
     */
    private PageEvent pendingFrame;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    private IShutdownService shutdownService;
    private boolean dataReady;
    private DisplayMetrics metrics;
    /**
     * Set only on the normal onCreate path, so it stays as before when onCreate restarts through
     * the logo activity.
     */
    private static Hexin instance;
    private WebView webView;

    /**
     * The static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static Dialog setDialog(Hexin activity, Dialog dialog)
    {
        activity.dialog = dialog;
        return dialog;
    }

    public static WebView setWebView(Hexin activity, WebView webView)
    {
        activity.webView = webView;
        return webView;
    }

    public static BaseManager getController(Hexin activity)
    {
        return activity.controller;
    }

    public static IShutdownService setShutdownService(Hexin activity, IShutdownService service)
    {
        activity.shutdownService = service;
        return service;
    }

    /**
     * Returns the last Hexin that completed a normal onCreate, or null if none has.
     */
    public static Hexin getInstance()
    {
        return instance;
    }

    /**
     * The listeners get this activity so they can call back into it; serviceConnection is bound in
     * onStart and unbound in onDestroy.
     */
    public Hexin()
    {
        this.menuState = 0;
        this.listLoaded = false;
        this.suppressRotation = false;
        this.dataReady = false;
        this.dateSetListener = new DatePickListener(this);
        this.shutdownService = null;
        this.serviceConnection = new ShutdownServiceConnection(this);
    }

    /**
     * Needs handler and instance, which onCreate sets just before calling this; the tab manager is
     * built with both, and the controller is bound to it before onInit and reloadTabInfo run.
     */
    private void initServices()
    {
        frameManager = new TabPageManager(this.instance, this.handler);
        this.controller = ModuleManager.getFrame();
        ((AppFrame) this.controller).bindHost(frameManager);
        this.controller.onInit();
        frameManager.reloadTabInfo();
        PushService pushService = PushService.getInstance();
        if (pushService.isConnected())
        {
            // Only a push service that is already connected is told to reconnect.
            pushService.reconnect();
        }

        // Registered for the low-battery broadcast here and unregistered in onDestroy.
        this.batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_LOW");
        registerReceiver(this.batteryReceiver, filter);
    }

    // True when the activity is being recreated after the process was killed.
    private boolean wasKilled(Bundle bundle)
    {
        // A null bundle or one without the "killed" key counts as not killed.
        Boolean killed = false;
        if (bundle != null)
        {
            killed = Boolean.valueOf(bundle.getBoolean("killed", false));
        }

        return killed.booleanValue();
    }

    private void scheduleDelayedTask()
    {
        // A new Timer for each call; PendingNoticeTask receives it and runs once, 6000 ms later,
        // on the timer's own thread.
        Timer timer = new Timer();
        TimerTask task = new PendingNoticeTask(this, timer);
        timer.schedule(task, 6000L);
    }

    private void restartToLogo()
    {
        Intent intent = new Intent(this, AndroidLogoActivity.class);
        startActivity(intent);
        // finish follows startActivity so the logo activity replaces this one rather than sitting
        // above it.
        finish();
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(this.metrics);
        // Density scale for widgets, dpi divided by 100: a 480 dpi screen gives 4.8, a 160 dpi
        // screen 1.6.
        WidgetTables.scaleFactor = ((float) this.metrics.densityDpi) / 100.0F;

        // onSaveInstanceState writes killed=true into every saved bundle, so any recreation from
        // saved state takes this branch.
        if (wasKilled(savedInstanceState))
        {
            restartToLogo();
        }
        else
        {
            // instance and handler must be set before initServices, which reads both.
            instance = this;
            this.handler = new HexinMessageHandler(this);
            this.stateHolder = new ScreenState(this);
            initServices();
            CrashReporter.sendPendingReports(this);
            scheduleDelayedTask();
        }
    }

    /**
     * Only id 0 makes a dialog, a date picker seeded from the year, month and day fields; any
     * other id returns null.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dlg = null;
        switch (id)
        {
            case 0:
                dlg = new DatePickerDialog(this, this.dateSetListener, this.year, this.month, this.day);
                break;
        }
        return dlg;
    }

    protected void onPrepareDialog(int id, Dialog dialog)
    {
        // Runs before each showing, so dates written by the static setters after creation still
        // reach the reused picker; assumes the dialog is the date picker made for id 0.
        DatePickerDialog dlg = (DatePickerDialog) dialog;
        dlg.updateDate(this.year, this.month, this.day);
    }

    public boolean onPrepareOptionsMenu(Menu menu)
    {
        boolean showMenu;

        // The returned state replaces the stored one so that the selection handler reads the same
        // menu layout.
        this.menuState = frameManager.updateMenu(this.menuState, menu);

        // The menu opens only when it has at least one item and isMenuDisabled is false.
        if (menu.size() != 0 && !isMenuDisabled())
        {
            showMenu = true;
        }
        else
        {
            showMenu = false;
        }

        return showMenu;
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Always reports the item as handled; a null item is only skipped.
        boolean result = true;

        if (item != null)
        {
            ServiceFacade.getSession().recordLevel(item.getItemId());
            frameManager.onMenuItemSelected(this.menuState, item);
        }

        return result;
    }

    /**
     * Handles a push that launched the activity; loadFrames calls it once the tabs exist.
     */
    private void handlePushExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && !bundle.isEmpty())
        {
            try
            {
                String action = bundle.getString("ACCESS");
                if ("PUSH".equals(action))
                {
                    // A missing PUSH_ID reads as -1 and, like any negative id, is skipped.
                    int pushId = bundle.getInt("PUSH_ID", -1);
                    if (pushId >= 0)
                    {
                        Message msg = new Message();
                        msg.obj = Integer.valueOf(pushId);
                        msg.what = 26;
                        // The push id goes to the handler as message 26 one second later, not
                        // straight away.
                        this.handler.sendMessageDelayed(msg, 1000);
                    }
                }
            }
            finally
            {
                bundle.remove("ACCESS");
                bundle.remove("PUSH_ID");
            }
        }
    }

    /**
     * Same push handling as handlePushExtras, but for an intent delivered to the running activity;
     * a null intent or one without extras does nothing.
     */
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Bundle bundle = null;

        if (intent != null)
        {
            bundle = intent.getExtras();
        }

        if (bundle != null)
        {
            try
            {
                String access = bundle.getString("ACCESS");
                if ("PUSH".equals(access))
                {
                    int pushId = bundle.getInt("PUSH_ID", -1);
                    if (pushId >= 0)
                    {
                        Message msg = new Message();
                        msg.obj = Integer.valueOf(pushId);
                        msg.what = 26;
                        this.handler.sendMessageDelayed(msg, 1000);
                    }
                }
            }
            finally
            {
                bundle.remove("ACCESS");
                bundle.remove("PUSH_ID");
            }
        }
    }

    protected void onStart()
    {
        CommunicationService service = CommunicationService.getInstance();
        // Foreground retry count 2; onStop sets 3 when the app goes to the background.
        service.setRetryCount(2);
        ServiceFacade.setBackground(false);
        super.onStart();
        // Message 23 is sent on every start, after super.onStart.
        this.handler.sendEmptyMessage(23);
        this.stateHolder.status = 3;
        Intent intent = new Intent(IShutdownService.class.getName());
        // The service belongs to the external trading app; Android 5 and later bind only explicit intents.
        intent.setPackage(getString(R.string.weituo_package_name));
        // Bound on each start with BIND_AUTO_CREATE; the matching unbindService is in onDestroy.
        bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void onStop()
    {
        CommunicationService service = CommunicationService.getInstance();

        // Unlike onStart, a missing CommunicationService here is only logged.
        if (service != null)
        {
            service.setRetryCount(3);
            ServiceFacade.setBackground(true);
        }
        else
        {
            Log.d("Hexin", "CommunicationService is null ");
        }

        super.onStop();

        if (this.stateHolder != null)
        {
            this.stateHolder.status = 4;
        }
    }

    protected void onPause()
    {
        super.onPause();
        // Clears the UI context that onResume set, so push handling does not use this activity
        // while it is paused.
        PushService.getInstance().clearUiContext();
        this.stateHolder.status = 5;

        if (this.controller != null)
        {
            // The controller's onDestroy runs on every pause, not just when the activity ends.
            this.controller.onDestroy();
        }
    }

    protected void onResume()
    {
        super.onResume();
        PushService.getInstance().setUiContext(this);
        this.stateHolder.status = 6;

        // Before the tab list is loaded nothing happens. On the first resume after a landscape
        // trip pending is still true, so it is cleared and no data is requested; pendingFrame then
        // waits for a later resume.
        if (!this.listLoaded || this.stateHolder.pending)
        {
            if (this.stateHolder.pending)
            {
                this.stateHolder.pending = false;
            }
        }
        else
        {
            Configuration config = getResources().getConfiguration();
            AccountInfo pageManager = ModuleManager.getFrame().getPageManager();

            if (pageManager != null)
            {
                // When skipRefresh is false, pendingFrame is passed and cleared so it is used
                // once; otherwise onRequestData gets null. Either way the flag is reset for the
                // next resume.
                if (!pageManager.isSkipRefresh())
                {
                    this.controller.onRequestData(this.pendingFrame);
                    this.pendingFrame = null;
                }
                else
                {
                    this.controller.onRequestData((PageEvent) null);
                }

                pageManager.setSkipRefresh(false);
            }

            // A device still in landscape on resume goes straight back to the landscape activity;
            // the portrait branch is empty.
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                switchToLandscape();
            }
            else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
            {

            }
        }
    }

    protected void onRestart()
    {
        super.onRestart();
        BaseManager frame = ModuleManager.getFrame();
        AccountInfo pageManager;

        if (frame != null)
        {
            pageManager = ModuleManager.getFrame().getPageManager();

            if (pageManager != null)
            {
                boolean shutdownStage = pageManager.isExiting();
                boolean fromPush = pageManager.isSkipRefresh();
                // The push registration check runs only when the page manager is neither exiting
                // nor marked to skip refresh.
                if (!shutdownStage && !fromPush)
                {
                    checkPushRegistration();
                }

                pageManager.setSkipRefresh(false);
            }
        }

        // The controller is bound to frameManager again because LandscapeActivity binds it to its
        // own page controller.
        this.stateHolder.status = 2;
        ((AppFrame) this.controller).bindHost(frameManager);
    }

    /**
     * Stops CommunicationService, then kills this process.
     */
    private void exitApp()
    {
        stopService(new Intent(this, CommunicationService.class));
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    protected void onDestroy()
    {
        // An exception at any step is printed and skips every step after it.
        try {
            super.onDestroy();
            this.clearTabs();
            unregisterReceiver(this.batteryReceiver);

            if (this.dialog != null && this.dialog.isShowing())
            {
                this.dialog.dismiss();
            }

            // open_push defaults to true, whether the key is absent or no preferences are
            // returned; only an explicit false ends the process at the end.
            SharedPreferences sp = this.getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
            boolean openPush = true;

            if (sp != null)
            {
                openPush = sp.getBoolean("open_push", true);
            }

            if (this.webView != null)
            {
                this.webView.destroy();
                this.webView = null;
            }

            unbindService(this.serviceConnection);
            TradeModuleManager.getInstance().release();
            ServiceFacade.clearSessionCache();
            HexinApplication app = (HexinApplication) getApplication();
            // Cancels any quit alarm scheduled through HexinApplication.scheduleQuitAlarm.
            app.cancelQuitAlarm(-1);

            if (!openPush)
            {
                exitApp();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = true;
        BehaviorTracker tracker = ServiceFacade.getSession();

        // Search records action 0 and posts a request for page 2299; Back records 1; Menu records
        // 2 and then falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
        {
            tracker.recordUserAction(0);
            ShowFrameRequest msg = new ShowFrameRequest(1, 2299);
            Logger.post(msg);
        }
        else if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            tracker.recordUserAction(1);
            // Back first closes an open drawer and marks the current container ready; only with
            // the drawer closed does the tab manager handle the key. Both cases consume the key.
            if (drawer.ismExpanded())
            {
                drawer.closeDrawer();
                if (this.frameManager.getCurrentContainer() != null)
                {
                    this.frameManager.getCurrentContainer().markReady();
                }
            }
            else
            {
                frameManager.handleCommand(keyCode);
            }
        }
        else
        {
            if (keyCode == KeyEvent.KEYCODE_MENU)
            {
                tracker.recordUserAction(2);
            }

            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * Sets the same field as the static setDataReady below.
     */
    public void setDataReady(boolean ready)
    {
        this.dataReady = ready;
    }

    private void dispatchPage(int index)
    {
        frameManager.switchTab(index);
    }

    /**
     * Called with the old and new tab index. A different tab switches after its per-tab work; the
     * same tab is refreshed unless the page manager exists and blocks tab refresh.
     */
    public void onTabSwitched(int oldPage, int newPage)
    {
        if (oldPage != newPage)
        {
            if (newPage == 0)
            {
                BaseManager controller = ModuleManager.getFrame();
                DeviceInfoProvider pd = new DeviceInfoProvider(controller.getMessageSender().getQueryString());

                // For tab 0, state 6629 is raised unless the sender's query string has qsid equal
                // to "73".
                if (!"73".equals(pd.getValue("qsid")))
                {
                    frameManager.onStateChange(6629);
                }
            }
            else if (newPage == 3)
            {
                BaseManager controller = ModuleManager.getFrame();
                AccountInfo pageManager = ModuleManager.getFrame().getPageManager();
                if (pageManager != null)
                {
                    // Entering tab 3 always clears the trade-tab flag; state 6628 is raised only
                    // when a trade notice is pending, and the notice is then cleared.
                    pageManager.setTradeTabFlag(false);
                }

                if (controller != null && pageManager != null && pageManager.hasTradeNotice())
                {
                    frameManager.onStateChange(6628);
                    pageManager.setTradeNotice(false);
                }
            }

            dispatchPage(newPage);
        }
        else
        {
            AccountInfo pageManager = ModuleManager.getFrame().getPageManager();

            if (pageManager == null || !pageManager.isTabRefreshBlocked())
            {
                frameManager.refreshTab(oldPage);
            }
        }
    }

    public void onTabSelected(TabView currentPage)
    {
        // The dialog task is posted to the handler, so it runs on a later pass of the message loop
        // rather than inside this callback.
        Handler handler = this.handler;
        Hexin activity = this;
        DialogShowTask task = new DialogShowTask(activity, currentPage);
        handler.post(task);
    }

    public void onTabChanged(TabView currentPage, int direction)
    {
        if (currentPage != null)
        {
            updateVisibility(currentPage);
            showFrame(currentPage, direction);
        }
    }

    /**
     * 8 and 0 are the View.GONE and View.VISIBLE values.
     */
    private void updateVisibility(TabView currentPage)
    {
        if (!currentPage.isTabBarVisible())
        {
            setTabBarVisibility(8);
        }
        else
        {
            setTabBarVisibility(0);
        }
    }

    // direction -1 swaps the view directly, 1 and 2 flip it with a 3D rotation.
    private void showFrame(TabView currentPage, int direction)
    {
        if (direction == -1)
        {
            View view = currentPage.getContentView();
            ViewGroup parent = (ViewGroup) view.getParent();

            if (parent != null)
            {
                parent.removeView(view);
            }

            View active = currentPage.getContentView();

            if (active != null && contentLayout != null)
            {
                contentLayout.removeAllViews();
                ViewGroup.LayoutParams params
                        = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                contentLayout.addView(active, params);
            }
        }
        else if (direction == 1)
        {
            rotateView(0, 90, currentPage, direction);
        }
        else if (direction == 2)
        {
            // Direction 2 turns from 360 to 270 degrees, the opposite sense to direction 1's 0 to
            // 90.
            rotateView(360, 270, currentPage, direction);
        }
    }

    /**
     * Pivots at the layout's centre, for example (360, 640) in a 720 by 1280 layout, with zero
     * depth, over 500 ms with acceleration; fillAfter keeps the end angle, and
     * FlipAnimationListener gets the page and direction.
     */
    private void rotateView(float degree, float toDegree, TabView currentPage, int direction)
    {
        float centerX = (float) contentLayout.getWidth() / 2.0F;
        float centerY = (float) contentLayout.getHeight() / 2.0F;
        float depthZ = 0.0F;
        boolean reverse = true;
        Rotate3DAnimation rotation = new Rotate3DAnimation(degree, toDegree, centerX, centerY, depthZ, reverse);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        rotation.setInterpolator(interpolator);

        if (contentLayout != null)
        {
            rotation.setAnimationListener(new FlipAnimationListener(this, currentPage, direction));
            contentLayout.startAnimation(rotation);
        }
    }

    private void loadFrames(List<PageInfo> list)
    {
        // One tab per PageInfo, in list order, with the fallback icon id used when no icon matches
        // the name; an empty list adds no tabs but still selects tab 0.
        int number = list.size();

        for (int i = 0; i < number; i++)
        {
            PageInfo item = (PageInfo) list.get(i);
            int id = IconResources.getIconResId(item.getIconName(), 2130837613);
            Drawable icon = getResources().getDrawable(id);
            addTab(item.getName(), icon);
        }

        // Tab 0 is selected before this activity is bound as listener. Push extras are handled
        // only once the tabs exist, and listLoaded is set last so onResume does not request data
        // against a partial list.
        selectTab(0);
        frameManager.bindListener(this);
        frameManager.clearActiveData();
        handlePushExtras();
        this.listLoaded = true;
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        // super is not called, so this flag is the only saved state, and wasKilled sends any
        // recreation through the logo activity.
        outState.putBoolean("killed", true);
    }

    public static void forwardPage(Hexin outerInstance, int index)
    {
        outerInstance.dispatchPage(index);
    }

    public static void forwardFrameList(Hexin outerInstance, List<PageInfo> list)
    {
        outerInstance.loadFrames(list);
    }

    public static int setDay(Hexin outerInstance, int day)
    {
        outerInstance.day = day;
        return day;
    }

    public static int setYear(Hexin outerInstance, int year)
    {
        outerInstance.year = year;
        return year;
    }

    public static int setMonth(Hexin outerInstance, int month)
    {
        outerInstance.month = month;
        return month;
    }

    public static boolean setDataReady(Hexin outerInstance, boolean ready)
    {
        outerInstance.dataReady = ready;
        return ready;
    }

    public static boolean isDataReady(Hexin outerInstance)
    {
        return outerInstance.dataReady;
    }

    public static Dialog getDialog(Hexin pthis)
    {
        return pthis.dialog;
    }

    public static WebView getWebView(Hexin pthis)
    {
        return pthis.webView;
    }

    public static IShutdownService getShutdownService(Hexin pthis)
    {
        return pthis.shutdownService;
    }

    public static boolean setSuppressRotation(Hexin outerInstance, boolean value)
    {
        outerInstance.suppressRotation = value;
        return value;
    }

    public static boolean isSuppressRotation(Hexin outerInstance)
    {
        return outerInstance.suppressRotation;
    }

    public void savePushSetting(boolean hasModeDialog)
    {
        // The flag is keyed by the session account when session info exists, otherwise by
        // "is_new_push"; commit writes synchronously.
        SharedPreferences sp = getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);

        if (sp != null)
        {
            SharedPreferences.Editor editor = sp.edit();
            SessionUser info = ServiceFacade.getSessionInfo();

            if (info != null)
            {
                editor.putBoolean(info.getAccount(), hasModeDialog);
            }
            else
            {
                editor.putBoolean("is_new_push", hasModeDialog);
            }

            editor.commit();
        }
    }

    public static void forwardPushSetting(Hexin pthis, boolean hasModeDialog)
    {
        pthis.savePushSetting(hasModeDialog);
    }

    private void switchToLandscape()
    {
        TabPageManager manager = frameManager;
        ContainerPage container = manager.getCurrentContainer();
        int portraitFrameId = container.getFrameId();
        int screenStyle = 0;
        // Looks up the landscape partner of the current frame with style 0; a result of 0 means
        // there is none and the screen is forced back to portrait.
        int landscapeFrameId = OrientationManager.getPairedPage(portraitFrameId, screenStyle);

        if (landscapeFrameId != 0)
        {
            // pending makes the next onResume and onConfigurationChanged skip their work while the
            // landscape activity runs.
            this.stateHolder.pending = true;
            String stockCode = container.getSubtitle();
            manager = frameManager;
            TabView currentPage = manager.getCurrentPage();

            if (currentPage instanceof ContainerPage)
            {
                ContainerPage lastPage = (ContainerPage) currentPage;
                lastPage.savePageStates();
            }

            if (currentPage instanceof PageNavigator)
            {
                PageNavigator lastContainer = (PageNavigator) currentPage;
                lastContainer.refreshCurrentContainer();
            }

            BaseManager controller = ModuleManager.getFrame();
            AccountInfo pageManager = controller.getPageManager();
            if (pageManager != null)
            {
                // skipRefresh is set so that onRestart skips the push registration check on
                // return.
                pageManager.setSkipRefresh(true);
            }

            Intent intent = new Intent();
            Context ctx = this;
            Class cls = LandscapeActivity.class;
            intent.setClass(ctx, cls);
            Bundle params = new Bundle();
            params.putInt("landscapeFrameId", landscapeFrameId);
            params.putString("stockCode", stockCode);
            intent.putExtras(params);
            // Request code 1 is the code onActivityResult checks; the landscape frame id and the
            // container's subtitle, as stockCode, go in the extras.
            startActivityForResult(intent, 1);
        }
        else
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == 1)
        {
            if (this.controller == null)
            {
                // With no controller the method returns before super.onActivityResult is called.
                return;
            }

            if (this.controller.getOrientationManager() != null)
            {
                // Value 1 marks portrait again; LandscapeActivity set 2.
                this.controller.getOrientationManager().setOrientationValue(1);
            }

            if (this.controller instanceof AppFrame)
            {
                AppFrame appFrame = (AppFrame) this.controller;
                appFrame.bindHost(frameManager);
            }

            Bundle extras = data != null ? data.getExtras() : null;

            if (extras != null)
            {
                String stockCode = extras.getString("stockCode");
                String stockName = extras.getString("stockName");
                Credentials stockInfo = null;

                // Credentials are built only when a code came back without a name; the name is
                // then looked up from the code. In every other case the pending page gets null
                // stock info.
                if (stockCode != null && stockName == null)
                {
                    stockName = ServiceFacade.getStringValue(stockCode);
                    stockInfo = new Credentials(stockName, stockCode);
                }

                // A missing portraitFrameId reads as 0.
                int frameId = extras.getInt("portraitFrameId");
                this.pendingFrame = new PageEvent(frameId);
                this.pendingFrame.setStockInfo(stockInfo);
                frameManager.sendToActiveTab(frameId, stockCode, stockName);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Rotations are ignored while a landscape switch is pending, after the activity has
        // finished, or while suppressRotation is set.
        if (this.stateHolder.pending || this.stateHolder.isFinishedState() || this.suppressRotation)
        {
            return;
        }

        try
        {
            if (this.stateHolder.pending || this.stateHolder.isFinishedState())
            {
                return;
            }

            PageHost manager = ServiceFacade.getPageContext();
            int currentPage = manager.getCurrentContainer().getFrameId();
            // The current frame id is recorded before any switch, including the portrait case,
            // which does nothing.
            ServiceFacade.getSession().recordCode(currentPage);

            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                switchToLandscape();
            }
            else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
            {

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    private void checkPushRegistration()
    {
        SessionUser sessionInfo = ServiceFacade.getSessionInfo();
        // Sends the account query only when session info exists, the user is not logged in, and
        // the user key is null or empty.
        boolean loggedIn = sessionInfo != null && sessionInfo.isLoggedIn();
        String userKey = null;

        if (sessionInfo != null)
        {
            userKey = sessionInfo.getUserKey();
        }

        if (sessionInfo == null || loggedIn || userKey != null && !"".equals(userKey))
        {

        }
        else
        {
            AccountInfoQuery query = new AccountInfoQuery();
            BaseManager controller = ModuleManager.getFrame();
            TradeManager tradeManager = (TradeManager) controller.getTradeManager();
            // When the trade manager's flag for this account is true, nothing is sent.
            boolean softUpdate = tradeManager.getBoolean(sessionInfo.getAccount(), false);

            if (softUpdate)
            {

            }
            else
            {
                query.setNeedNotify(false);

                try
                {
                    // The query's instance id comes from the pool, so the reply to request
                    // 2016/1002 can be matched back to this query.
                    int requestId = InstanceIdPool.allocateId(query);
                    query.setInstanceId(requestId);
                    String info = buildAuthQuery(sessionInfo.getAccount());
                    ServiceFacade.sendTextRequest(2016, 1002, requestId, info, true, true);
                }
                catch (RequestException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Trims the account and URL-encodes it as GB2312, falling back to the raw account if that
     * encoding is unsupported. For example, "ab c " becomes host=auth, CRLF, then
     * url=verify?reqtype=query_account&notcheck=1&account=ab+c&mode=2.
     */
    private String buildAuthQuery(String account)
    {
        try
        {
            String info = account.trim();
            String encoding = "GB2312";
            account = URLEncoder.encode(info, encoding);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();

        builder.append("host=auth\r\n");
        builder.append("url=verify?reqtype=query_account&notcheck=1&account=");
        builder.append(account);
        builder.append("&mode=2");

        return builder.toString();
    }
}
