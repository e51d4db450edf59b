/*
 * Landscape counterpart of Hexin. It is started for a result with a landscape frame id and a stock
 * code, points the frame controller at its own TradePageController and opens that page. Page
 * changes reach it through TabViewListener and replace the content of the HexinLandBaseLayout.
 * Going back to portrait, either on a configuration change or on resume, finds the paired portrait
 * page, returns its id, title and subtitle as the result and finishes. Menu, key and pause events
 * go to the page controller and the behaviour tracker.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.view.HexinLandBaseLayout;

import unnamed.AppFrame;
import unnamed.BaseManager;
import unnamed.BehaviorTracker;
import unnamed.ContainerPage;
import unnamed.Credentials;
import unnamed.CrashReporter;
import unnamed.CustomDialog;
import unnamed.LandscapeDialogShowRunnable;
import unnamed.LandscapeMessageHandler;
import unnamed.ModuleManager;
import unnamed.OrientationManager;
import unnamed.PageEvent;
import unnamed.PageHost;
import unnamed.PushService;
import unnamed.RequestParam;
import unnamed.ServiceFacade;
import unnamed.TabPageManager;
import unnamed.TabView;
import unnamed.TabViewListener;
import unnamed.TradePageController;

public class LandscapeActivity
    extends Activity
    implements TabViewListener
{
    private String stockCode;
    public TradePageController landscapeManager;
    protected HexinLandBaseLayout layout;
    private Handler handler;
    private int landscapeFrameId;
    /**
     * Menu state passed to and returned from the page controller's updateMenu, then passed back on
     * selection.
     */
    private int menuState;

    public LandscapeActivity()
    {
        this.landscapeFrameId = 0;
        this.menuState = 0;
    }

    /**
     * Returns null for every dialog id.
     */
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        return dialog;

    }

    /**
     * The controller is bound to this activity's page controller, so Hexin must rebind it on
     * return, which it does in onRestart and onActivityResult.
     */
    private void setupLandscape()
    {
        // USER orientation lets the activity follow rotation, so turning to portrait reaches
        // onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        BaseManager controller = ModuleManager.getFrame();
        OrientationManager manager = ((AppFrame) controller).getOrientationManager();
        // 2 marks landscape; Hexin sets 1 when the result comes back.
        manager.setOrientationValue(2);
        // The handler must exist before the page controller, which takes it, and before onCreate
        // sends message 23.
        this.handler = new LandscapeMessageHandler(this, null);
        Handler dialogHandler = this.handler;
        LandscapeActivity activity = this;
        int page = this.landscapeFrameId;
        String stockCode = this.stockCode;
        TradePageController pageController = new TradePageController(activity, dialogHandler, page, stockCode);
        this.landscapeManager = pageController;
        TradePageController activeContext = landscapeManager;
        activeContext.setCallback(this);
        BaseManager frame = ModuleManager.getFrame();
        AppFrame appFrame = (AppFrame)frame;
        appFrame.bindHost(activeContext);
        RequestParam start;
        // With a stock code the first page opens with RequestParam type 1 and credentials that
        // have a null name; without one, openPage gets null.
        if (stockCode != null)
        {
            Credentials stockInfo = new Credentials(null, stockCode);
            start = new RequestParam(1, stockInfo);
        }
        else
        {
            start = null;
        }
        RequestParam pageNavigateEvent = start;
        activeContext.openPage(pageNavigateEvent);
    }

    private void setContentGroup(ViewGroup newView)
    {
        setContentView(newView);
    }

    public static void forwardContentGroup(LandscapeActivity pthis, ViewGroup newView)
    {
        pthis.setContentGroup(newView);
    }

    /**
     * Nothing changes when the page has no view or the layout is missing.
     */
    private void showFrameView(TabView currentPage)
    {
        View newView = currentPage.getContentView();

        if (newView != null && layout != null)
        {
            // The layout is emptied first so that it holds only the new page.
            layout.removeAllViews();
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layout.addView(newView, params);
        }
    }

    public void onTabSelected(TabView currentPage)
    {
        Handler handler = this.handler;
        LandscapeActivity activity = this;
        // Posted to the handler so the dialog task runs after this callback returns.
        LandscapeDialogShowRunnable task = new LandscapeDialogShowRunnable(activity, currentPage);
        handler.post(task);
    }

    public void onTabChanged(TabView currentPage, int direction)
    {
        if (currentPage != null)
        {
            showFrameView(currentPage);
            // The layout is set as content again on every page change.
            setContentView(layout);
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        PageHost manager = ServiceFacade.getPageContext();
        int currentPage = manager.getCurrentContainer().getFrameId();
        // The current frame id is recorded for every change, and only portrait leads anywhere.
        ServiceFacade.getSession().recordCode(currentPage);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {

        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            returnToPortrait();
        }
    }

    // Hands the matching portrait page back to Hexin and closes this activity.
    private void returnToPortrait()
    {
        BaseManager controller = ModuleManager.getFrame();
        OrientationManager manager = controller.getOrientationManager();
        ContainerPage page = this.landscapeManager.getCurrentContainer();
        int frameId = page.getFrameId();
        // Finds the portrait partner with style 1. A nonzero partner is used. With no partner, a
        // page that is itself a landscape page keeps its own id, for example 5 stays 5; any other
        // page ends with 0, and the activity stays open.
        int paired = OrientationManager.getPairedPage(frameId, 1);

        if (paired != 0 || !manager.isLandscapePage(frameId))
        {
            frameId = paired;
        }

        if (frameId != 0)
        {
            TabView currentPage = landscapeManager.getCurrentPage();
            // An open custom dialog is dismissed and page states are saved before the controller
            // is refreshed and the result built.
            if (currentPage instanceof CustomDialog)
            {
                CustomDialog dialog = (CustomDialog) currentPage;
                dialog.dismiss();
            }

            if (currentPage instanceof ContainerPage)
            {
                ContainerPage lastPage = (ContainerPage) currentPage;
                lastPage.savePageStates();
            }

            landscapeManager.refresh();
            String title = page.getTitle2();
            String subtitle = page.getSubtitle();
            Intent result = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("stockCode", subtitle);
            bundle.putString("stockName", title);
            bundle.putInt("portraitFrameId", frameId);
            result.putExtras(bundle);
            // Result code 1; Hexin checks only the request code and reads these extras.
            setResult(1, result);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstance)
    {
        super.onCreate(savedInstance);
        Intent intent = getIntent();

        if (intent != null)
        {
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                // Missing extras leave the frame id at 0 and the stock code null.
                landscapeFrameId = bundle.getInt("landscapeFrameId");
                stockCode = bundle.getString("stockCode");
            }
        }

        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(2130903156, null);
        layout = (HexinLandBaseLayout) view;
        // setupLandscape needs the extras and the inflated layout, so it runs after both.
        setupLandscape();
        Handler handler = this.handler;
        int message = 23;
        // Message 23, the same one Hexin sends in onStart.
        handler.sendEmptyMessage(message);
        CrashReporter.sendPendingReports(this);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Always reports the item as handled; unlike Hexin, a null item is not checked.
        boolean result = true;
        ServiceFacade.getSession().recordLevel(item.getItemId());

        TradePageController activeContext = landscapeManager;
        int menuState = this.menuState;
        activeContext.onMenuItemSelected(menuState, item);

        return result;
    }

    public boolean onPrepareOptionsMenu(Menu menu)
    {
        int menuState = landscapeManager.updateMenu(this.menuState, menu);
        this.menuState = menuState;
        // Always true, so the menu opens even when empty, unlike Hexin.
        return true;
    }

    protected void onResume()
    {
        super.onResume();
        PushService.getInstance().setUiContext(this);
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // In landscape the controller handles a null event; a resume in portrait, for example
        // after rotating while paused, returns to Hexin at once.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            PageEvent pageLoadEvent = null;
            landscapeManager.handleEvent(pageLoadEvent);
        }
        else if (config.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            returnToPortrait();
        }
    }

    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // The push UI context is also cleared when state is saved, not only on pause.
        PushService.getInstance().clearUiContext();
    }

    protected void onStop()
    {
        super.onStop();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result;

        // Back records action 4 and sends the controller to the background, consuming the key
        // without finishing the activity. Search records 3 and Menu 5, both then handled by
        // default.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            BehaviorTracker tracker = ServiceFacade.getSession();
            int action = 4;
            tracker.recordUserAction(action);
            landscapeManager.onBackground();
            result = true;
        }
        else
        {
            if (keyCode == KeyEvent.KEYCODE_SEARCH)
            {
                BehaviorTracker tracker = ServiceFacade.getSession();
                int action = 3;
                tracker.recordUserAction(action);
            }
            else
            {
                if (keyCode == KeyEvent.KEYCODE_MENU)
                {
                    BehaviorTracker tracker = ServiceFacade.getSession();
                    int action = 5;
                    tracker.recordUserAction(action);
                }
            }

            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    protected void onPause()
    {
        super.onPause();
        // Clears the push UI context set in onResume and re-initializes the page controller on
        // every pause.
        PushService.getInstance().clearUiContext();
        landscapeManager.initialize();
    }

}
