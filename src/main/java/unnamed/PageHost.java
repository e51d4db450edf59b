/*
 * Base for the object that hosts the current container page in an Activity. It builds the options
 * menu from the page's menu tree and routes a chosen item either to a fixed set of built-in
 * actions or back into the page as a type 30 event. It turns UI requests such as dialogs, toasts,
 * cookie loading and refresh into Messages for the handler given to the constructor. Each posting
 * method tags its Message with a what code, carries its payload in a Bundle as obj or as data, and
 * sends nothing when the handler is null. Subclasses supply the current page and container and
 * handle runtime messages and events.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;

import java.util.Iterator;

public abstract class PageHost {
    protected static int defaultId = 6;
    public CookieListener cookieListener;
    public DateTimeListener datetimeListener;
    protected Activity activity;
    protected Handler handler;
    /**
     * Created once per host; getMenuHandler and getRegistry both return this same instance.
     */
    protected MenuController menuHandler;

    public PageHost(final Activity activity, final Handler handler) {
        this.activity = activity;
        this.handler = handler;
        menuHandler = new MenuController();
    }

    private void buildMenu(final ContainerPage page, final Menu menu) {
        // Cleared on every build so items from the previously shown page do not remain.
        menu.clear();

        final Iterator iter = page.getMenuIterator();
        SubMenu subMenu = null;
        if (iter != null) {
            // Every item, whether top-level or in a submenu, uses group 1. Its item id is the
            // route's net type, which onMenuItemSelected maps back through
            // ContainerPage.getMenuItem.
            int groupId = 1;
            while (iter.hasNext()) {
                final NamedEndpoint endPoint = (NamedEndpoint) iter.next();
                // A result of 0 means no icon, so setIcon is skipped in that case.
                final int icon = IconResources.getIconResId(endPoint.getIp(), 0);
                if (endPoint instanceof ServerRoute) {
                    final ServerRoute route = (ServerRoute) endPoint;
                    final MenuItem item = menu.add(groupId, route.getNetType(), Menu.NONE,
                            route.getName());
                    if (icon != 0) {
                        item.setIcon(icon);
                    }
                } else {
                    // Any endpoint that is not a ServerRoute is treated as a ServerRouteGroup and
                    // becomes a submenu, with its routes added one level deep inside it.
                    final ServerRouteGroup group = (ServerRouteGroup) endPoint;
                    subMenu = menu.addSubMenu(group.getName());
                    if (icon != 0) {
                        subMenu.setIcon(icon);
                    }

                    int order = 0;
                    final Iterator itemIter = group.routeIterator();
                    while (itemIter.hasNext()) {
                        final ServerRoute route = (ServerRoute) itemIter.next();
                        final MenuItem item = subMenu.add(groupId, route.getNetType(), Menu.NONE, route.getName());
                        final int subIcon = IconResources.getIconResId(route.getIp(), 0);
                        if (subIcon != 0) {
                            item.setIcon(subIcon);
                        }
                        order++;
                    }
                }
            }
        }

    }

    /**
     * dispatch the selected menu item
     */
    private void handleMenuItem(final ContainerPage page, final ServerRoute route) {
        // An enabled route runs a built-in action here; any other route is sent to the page as an
        // event.
        final boolean internal = route.isEnabled();
        try {
            if (internal) {
                handleMenuAction(page, route);
            } else {
                sendPageMessage(page, route);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void sendPageMessage(final ContainerPage page, final ServerRoute route) {
        // The route's net type and operator type are wrapped as a type 30 runtime param and given
        // to the page's onEvent, which passes it to every child page.
        final ActionData action = new ActionData(route.getNetType(), route.getOperatorType());
        final RuntimeParam action_param = new RuntimeParam(30, action);
        page.onEvent(action_param);
    }

    /**
     * this method is again hard coded.
     */
    private void handleMenuAction(final ContainerPage page, final ServerRoute route) {
        // The route's tcp port picks the action. Port 3 dispatches a page or frame request with
        // the page's credentials, 5 shows the frame named by the http port, and 6 changes the
        // stock code lists; other ports do nothing.
        switch (route.getTcpPort()) {
            case 3: {
                String stockId = page.getSubtitle();
                String name = page.getTitle2();
                int tcpPort = route.getNetType();
                // The 6029 and 6030 branches differ only in the second page id given to setPages
                // (2682 or 2604) and in the trade flag (true or false). Other net types do
                // nothing.
                if (tcpPort == 6029) {
                    final AccountInfo account = ModuleProvider.getFrame().getAccountInfo();
                    // A null account counts as not isHuShen, so the else branch runs: it skips the
                    // account updates but still dispatches the frame request.
                    boolean isHuShen = account != null && account.isHuShen();
                    if (isHuShen) {
                        final RequestMessage msg = new RequestMessage(1, 2607, (byte) 1, 0);
                        final PageParam param = new PageParam(stockId, name);
                        param.setPages(2607, 2682);
                        final RequestParam requestParam = new RequestParam(21, param);
                        msg.setParam(requestParam);
                        ServiceFacade.dispatchMessage(msg);
                    } else {
                        if (account != null) {
                            account.setTradeFlag(true);
                            account.setCredentials(new Credentials(stockId, name));
                        }
                        final ShowFrameRequest frameRequest = new ShowFrameRequest(1, 2602);
                        ServiceFacade.dispatchMessage(frameRequest);
                    }
                } else if (tcpPort == 6030) {
                    final AccountInfo account = ModuleProvider.getFrame().getAccountInfo();
                    boolean isHuShen = account != null && account.isHuShen();
                    if (isHuShen) {
                        final RequestMessage msg = new RequestMessage(1, 2607, (byte) 1, 0);
                        final PageParam param = new PageParam(stockId, name);
                        param.setPages(2607, 2604);
                        final RequestParam requestParam = new RequestParam(21, param);
                        msg.setParam(requestParam);
                        ServiceFacade.dispatchMessage(msg);
                    } else {
                        if (account != null) {
                            account.setTradeFlag(false);
                            account.setCredentials(new Credentials(stockId, name));
                        }
                        final ShowFrameRequest frameRequest = new ShowFrameRequest(1, 2602);
                        ServiceFacade.dispatchMessage(frameRequest);
                    }
                }
                break;
            }
            case 5: {
                final ShowFrameRequest msg = new ShowFrameRequest(1, route.getHttpPort());
                final String title = page.getTitle2();
                // Without a title no credentials are attached, and the frame is requested without
                // a parameter.
                if (title != null) {
                    final Credentials credential = new Credentials(page.getSubtitle(), title);
                    final RequestParam param = new RequestParam(1, credential);
                    param.prepare();
                    msg.setParam(param);
                }
                this.handleRuntimeMessage(msg);
                break;
            }
            case 6: {
                final String stockCode = page.getSubtitle();
                final String stockName = page.getTitle2();
                // Net type 6000 updates an existing entry with name and code, while 6019 adds one
                // by name only; either is followed by a subscription refresh.
                if (route.getNetType() == 6000) {
                    ServiceFacade.updateStockCode(-1,
                            1254, stockName, stockCode);
                    ServiceFacade.refreshSubscriptions();
                } else if (route.getNetType() == 6019) {
                    ServiceFacade.addStockCode(-1,
                            1254, stockName);
                    ServiceFacade.refreshSubscriptions();
                }
                break;
            }
        }
    }

    /**
     * updates the options menu for the current container; the menu is
     * rebuilt when the page changed.
     */
    public int updateMenu(final int oldId, final Menu menu) {
        // Returns the current container's id for the caller to pass back as oldId next time. The
        // menu is rebuilt only when the id has changed; for example, oldId 5 and appId 5 keep the
        // items and only run prepareMenu.
        final ContainerPage page = this.getCurrentContainer();
        final int appId = page.getItemCount();

        // When the controller handles the id as special, neither the rebuild nor prepareMenu runs.
        if (!menuHandler.clearMenuForSpecialId(appId, menu)) {
            if (appId != oldId) {
                buildMenu(page, menu);
            }
            menuHandler.prepareMenu(page, menu);
        }

        return appId;
    }

    public abstract void initialize();

    /**
     * Does nothing by default; subclasses may override it.
     */
    public void onStateChange(final int state) {
    }

    public void notifyDatetime(final int year, final int month, final int day) {
        // Forwarded only while a listener is set through setDatetimeListener; otherwise the values
        // are dropped.
        if (datetimeListener != null) {
            datetimeListener.datetimeUpdated(year, month, day);
        }
    }

    public void onMenuItemSelected(final int itemId, final MenuItem item) {
        final ContainerPage page = this.getCurrentContainer();
        // The itemId argument must equal the current container's id, so a selection made for a
        // different page is ignored.
        if (page != null && page.getItemCount() == itemId) {
            final ServerRoute route = page.getMenuItem(item.getItemId());
            if (route != null) {
                handleMenuItem(page, route);
            }
        }
    }

    /**
     * shows a progress dialog; the title is not used.
     */
    public void showProgressDialog(
            final android.content.DialogInterface.OnCancelListener listener,
            String title, String body) {
        if (listener != null) {
            // The cancel listener travels as msg.obj and the body goes in the data Bundle under
            // what 13; a null listener posts nothing.
            final Message msg = new Message();
            msg.obj = listener;
            Bundle b = new Bundle();
            b.putString("progressDialigBody", body);
            msg.setData(b);
            msg.what = 13;

            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    // abstract methods
    public abstract void handleRuntimeMessage(ShowFrameRequest request);

    public abstract void handleEvent(PageEvent param);

    public void setCookieListener(final CookieListener listener) {
        this.cookieListener = listener;
    }

    public void setDatetimeListener(final DateTimeListener listener) {
        this.datetimeListener = listener;
    }

    public void updateCookie(final String cookie) {
        if (cookieListener != null) {
            cookieListener.cookieUpdated(cookie);
        }
    }

    public void showPushDialog(String content, int id) {
        // Unlike the progress dialog, the Bundle goes in msg.obj, and the title is read from the
        // activity's string resources, so activity must be set.
        final Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("pushDialogTitle",
                getActivity().getString(R.string.push_dialog_default_title));
        b.putString("pushDialogBody", content);
        b.putInt("push_db_id", id);
        msg.obj = b;
        msg.what = 25;

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void showTipDialog(String title, String body) {
        // A null body or one starting with '@' posts nothing, and the title key is added only when
        // a title is given.
        if (body != null && !body.startsWith("@")) {
            final Message msg = new Message();
            Bundle b = new Bundle();
            if (title != null) {
                b.putString("tipDialogTitle", title);
            }
            b.putString("tipDialogBody", body);
            msg.obj = b;
            msg.what = 10;
            if (handler != null) {
                handler.sendMessage(msg);
            }
        }
    }

    public void showToast(String body, boolean showLong, boolean inCenter) {
        // The Bundle travels as msg.obj with what 2.
        final Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("toastBody", body);
        b.putBoolean("toastLengthShort", showLong);
        b.putBoolean("toastInCenter", inCenter);
        msg.obj = b;
        msg.what = 2;

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public MenuController getMenuHandler() {
        return menuHandler;
    }

    public void postMessage(ShowFrameRequest msg) {
        final Message message = new Message();
        // The request object itself is the obj, sent with what 8.
        message.obj = msg;
        message.what = 8;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void onDestroy() {
    }

    public abstract TabView getCurrentPage();

    public abstract ContainerPage getCurrentContainer();

    public abstract void onForeground();

    public abstract void onBackground();

    public Activity getActivity() {
        return activity;
    }

    /**
     * Returns the same Activity as getActivity, getContext, getSessionKey and getQueryString.
     */
    public Activity getCurrentActivity() {
        return activity;
    }

    public android.content.Context getContext() {
        return activity;
    }

    /**
     * The context the trade SessionManager is kept under.
     */
    public android.content.Context getSessionKey() {
        return activity;
    }

    /**
     * The context config.properties is read through.
     */
    public android.content.Context getQueryString() {
        return activity;
    }

    /**
     * Loads the cookie URL in the news WebView (message 12).
     */
    public void load(String url) {
        requestZixunCookie(url);
    }

    /**
     * The menu handler keeps the page that handles the special menu request.
     */
    public MenuController getRegistry() {
        return menuHandler;
    }

    /**
     * Same as showProgressDialog.
     */
    public void showDialog(final DialogInterface.OnCancelListener listener, String title, String body) {
        showProgressDialog(listener, title, body);
    }

    /**
     * Ends the busy state: the waiting dialog goes (hideWaiting). Busy is shown by
     * showProgressDialog, which needs its cancel listener, so true changes nothing here.
     */
    public void setBusy(boolean busy) {
        if (!busy) {
            hideWaiting();
        }
    }

    /**
     * Dismisses the progress dialog without firing its cancel listener (message 14).
     */
    public void hideWaiting() {
        postReload();
    }

    /**
     * 请求资讯主页面cookie.
     */

    public void requestZixunCookie(String url) {
        Message msg = new Message();
        Bundle b = new Bundle();
        // The URL goes in the data Bundle under zixunCookieUrl, sent with what 12.
        b.putString("zixunCookieUrl", url);
        msg.setData(b);
        msg.what = 12;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void postRefresh() {
        // These empty messages carry only a what code: 15 here, 14 in postReload and 27 in
        // postShowDialog.
        Message msg = new Message();
        msg.what = 15;

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void postReload() {
        Message msg = new Message();
        msg.what = 14;

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void postShowDialog() {
        Message msg = new Message();
        msg.what = 27;

        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
