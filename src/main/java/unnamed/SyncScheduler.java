/*
 * Schedules the background work that follows a successful login. It loads a cookie URL for the
 * session user into the page host and queues delayed tasks on one Timer, and it uses
 * shared-preference timestamps so that most jobs wait out their interval unless firstRun forces
 * them. It listens to the session user between register and unregister, and onNameChanged decides
 * whether the next round counts as a first run. AppFrame's teardown calls cancelSync to stop the
 * timer and detach the listener. Credentials and modes come from ServiceFacade, which must be set
 * up first.
 */
package unnamed;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Timer;

public class SyncScheduler
    implements AuthPasswordListener, AccountCallback, Releasable
{

    /**
     * firstRun starts true, so the first scheduling round ignores the stored timestamps.
     */
    public SyncScheduler(AppFrame frame)
    {
        firstRun = true;
        appFrame = frame;
        timer = new Timer();
    }

    /**
     * Builds a two-line request separated by CRLF. The account is trimmed and URL-encoded as
     * GB2312, and the raw text is used if that charset is unavailable; for account " ab " the
     * second line reads url=verify?reqtype=query_account&notcheck=1&account=ab&mode=2.
     */
    private String buildVerifyRequest(String account)
    {
        StringBuilder request = new StringBuilder();
        String encodedAccount;
        try
        {
            encodedAccount = URLEncoder.encode(account.trim(), "GB2312");
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
            encodedAccount = account;
        }
        request.append("host=auth\r\n");
        request.append((new StringBuilder()).append("url=verify?reqtype=query_account&notcheck=1&account=").append(encodedAccount).append("&mode=2").toString());
        return request.toString();
    }

    // false only when both times fall on the same day of the year at or after 9:30
    private boolean isSameSyncWindow(long firstTime, long secondTime)
    {
        boolean result;
        Calendar firstCalendar;
        Calendar secondCalendar;
        result = true;
        firstCalendar = Calendar.getInstance();
        secondCalendar = Calendar.getInstance();
        firstCalendar.setTimeInMillis(firstTime);
        secondCalendar.setTimeInMillis(secondTime);
        // Only DAY_OF_YEAR is compared, so the same date in different years also counts as the
        // same day.
        if(firstCalendar.get(Calendar.DAY_OF_YEAR) == secondCalendar.get(Calendar.DAY_OF_YEAR))
        {
            int firstHour = firstCalendar.get(Calendar.HOUR_OF_DAY);
            int firstMinute = firstCalendar.get(Calendar.MINUTE);
            if(firstHour > 9 || firstHour == 9 && firstMinute >= 30)
            {
                int secondHour = secondCalendar.get(Calendar.HOUR_OF_DAY);
                int secondMinute = secondCalendar.get(Calendar.MINUTE);
                if(secondHour > 9 || secondHour == 9 && secondMinute >= 30)
                    result = false;
            }
        }
        return result;
    }

    /**
     * With mode 0 and an unverified session, sends an account verify query only when the trade
     * manager has no account info for the user. With mode 10000 and a non-empty second user name,
     * sends an MD5 query that reports back to this object. Any other combination sends nothing.
     */
    private void queryAccountAuth()
    {
        int authMode = ServiceFacade.getSettings().getIntProperty("double_authentication", 0);
        SessionUser session = ServiceFacade.getSessionInfo();
        boolean verified = false;
        if(session != null)
            verified = session.isAccountVerified();
        if(authMode == 0 && !verified) {
        	AccountInfoQuery accountinfoquery = new AccountInfoQuery();
            TradeManager tradeManager = (TradeManager)ModuleManager.getFrame().getTradeManager();
            DebugLog.logError("AppNetOperationManager", (new StringBuilder()).append("=").append(tradeManager.hasAccountInfo(session.getUserName(), false)).toString());
            if(!tradeManager.hasAccountInfo(session.getUserName(), false))
            {
                try
                {
                    // The query object gets a request id before sending so the reply can be routed
                    // to it; a RequestException abandons the query.
                    int requestId = InstanceIdPool.allocateId(accountinfoquery);
                    accountinfoquery.setRequestId(requestId);
                    String request = buildVerifyRequest(session.getUserName());
                    DebugLog.logError("AppNetOperationManager", (new StringBuilder()).append("requestText=").append(request).toString());
                    ServiceFacade.sendTextRequest(2016, 1002, requestId, request, true, true);
                    return;
                }
                catch(RequestException e)
                {
                    e.printStackTrace();
                }
                return;
            }
        } else
        {
            if(authMode == 10000)
            {
                String secondUserName = session.getSecondUserName();
                if(secondUserName != null && secondUserName.length() != 0)
                {
                    ThsMD5Query thsmd5query = new ThsMD5Query();
                    thsmd5query.setListener(this);
                    int requestId = thsmd5query.sendQuery();
                    // A request id of -1 means no id was obtained, so nothing is sent.
                    if(requestId == -1)
                        return;
                    ServiceFacade.sendTextRequest(2022, 1030, requestId, thsmd5query.buildQueryBody(secondUserName), true, true);
                    return;
                }
            }
        }
    }

    /**
     * Each gated job compares now with its stored timestamp and, when it runs, stores now as the
     * new timestamp. The self list and weituo account info wait 600000 ms (10 minutes); PC self
     * codes, tech indicators and auto update wait 86400000 ms (24 hours). The timer delays of 2,
     * 10, 7, 30, 60 and 3 seconds spread the tasks out.
     */
    private void scheduleSyncTasks()
    {
        Activity activity;
        long now;
        boolean due;
        activity = ServiceFacade.getPageContext().getActivity();
        if(ModuleManager.getFrame().getFunctionManager().isHeartbeatEnabled())
            SessionManager.getInstance(activity).sendHeartbeat();
        now = System.currentTimeMillis();
        // Account authentication is queried on every round, before any timer task is queued.
        queryAccountAuth();
        due = now - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_selfstock_time") >= 600000L;
        if(firstRun || due) {
            timer.schedule(new SelfListSyncTask(this), 2000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_selfstock_time", now);
        }
        due = now - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_pc_selfcode") >= 86400000L;
        if(firstRun || due) {
            timer.schedule(new SelfCodeSyncTask(this), 10000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_pc_selfcode", now);
        }
        due = now - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_my_tech") >= 86400000L;
        if(firstRun || due) {
            TechIndicatorConfig.getInstance().loadSavedConfig();
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_my_tech", now);
        }
        due = now - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_get_weituo_account_info") >= 600000L;
        if(firstRun || due) {
            WeituoManager.getInstance().scheduleRequest();
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_get_weituo_account_info", now);
        }
        // With a positive stored time not later than now, the stock list is refreshed unless now
        // and the stored time are both past 9:30 on the same day. A non-positive stored time
        // refreshes whenever now is not earlier, and a stored time later than now never refreshes.
        // For example, stored 10:00 and now 11:00 on the same day skips, while stored 9:00 and now
        // 10:00 refreshes. firstRun plays no part here.
        long lastStockListSync = SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_stocklist");
        due = false;
        if(now - lastStockListSync >= 0L) {
        	due = true;
        }
        if(due && lastStockListSync > 0L ? isSameSyncWindow(now, lastStockListSync) : due) {
            timer.schedule(new StockListSyncTask(this), 30000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_stocklist", now);
        }
        // The popup login task is queued on every round, with no timestamp check.
        timer.schedule(new PopupLoginTask(this), 7000L);
        // Auto update ignores firstRun and always waits its full 24 hours.
        due = now - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_auto_update") >= 86400000L;
        if(due) {
            timer.schedule(new AutoUpdateTask(this), 60000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_auto_update", now);
        }
        FunctionConfigLoader settings = ServiceFacade.getSettings();
        int guojin = 0;
        if(settings != null)
            guojin = settings.getIntProperty("is_guojin", 0);
        // The department sync runs only when is_guojin is 10000, which is read with a null check
        // on the settings.
        if(guojin == 10000)
            timer.schedule(new DepartmentSyncTask(this), 3000L);
    }

    @Override
    public void refresh()
    {
        loadCookieUrl();
    }

    @Override
    public String getUserLicense()
    {
        return "AppNetOperationManager";
    }

    @Override
    public boolean isMultiable()
    {
        return false;
    }

    /**
     * Cancelling discards every pending task of this timer, and the field is then nulled.
     */
    public void cancelSync()
    {
        if(timer != null)
        {
            timer.cancel();
            timer = null;
        }
        unregister();
    }

    @Override
    public void onNameChanged(String oldName, String newName)
    {
        // firstRun becomes true only when both names are present and differ, so the next round
        // reruns every firstRun-gated job; a null on either side clears it. The cookie URL is
        // reloaded in all cases.
        if(oldName != null && newName != null)
        {
        	boolean changed = false;
            if(!oldName.equals(newName))
                changed = true;
            firstRun = changed;
        } else {
            firstRun = false;
        }
        loadCookieUrl();
    }

    @Override
    public void onSidChanged(String oldSid, String newSid)
    {
    }

    /**
     * Loads the cookie URL for the session user now.
     */
    public void start()
    {
        loadCookieUrl();
    }

    /**
     * Adds this scheduler as a listener of the current session user, if one exists;
     * CommServiceConnection calls this once the service binds.
     */
    public void register()
    {
        SessionUser session = ServiceFacade.getSessionInfo();
        if(session != null)
            session.addListener(this);
    }

    @Override
    public void release()
    {
        // Loads the cookie URL first, then queues the sync round.
        DebugLog.logError("AppNetOperationManager", "onAuthSuccess()");
        loadCookieUrl();
        scheduleSyncTasks();
    }

    public void unregister()
    {
        SessionUser session = ServiceFacade.getSessionInfo();
        if(session != null)
            session.removeListener(this);
    }

    /**
     * Mode 0 takes the primary user name and password and mode 10000 takes the second pair; for
     * any other mode both stay null and nothing is loaded. Each parameter is appended only when
     * non-empty, with the name and password GBK-encoded and signvalid and sid as they are. With
     * all four present the query reads uname=…&passwd=…&signvalid=…&sid=…, and when sid is absent
     * a trailing & remains.
     */
    public void loadCookieUrl()
    {
        StringBuffer url = new StringBuffer("https://www.stockportal.example/docookie.php?");
        String userName = null;
        SessionUser session = ServiceFacade.getSessionInfo();
        int authMode = ServiceFacade.getSettings().getIntProperty("double_authentication", 0);
        String password = null;
        if(authMode == 0)
        {
            userName = session.getUserName();
            password = session.getPassword();
        } else
        if(authMode == 10000)
        {
            userName = session.getSecondUserName();
            password = session.getSecondPassword();
        }
        if(userName != null && password != null)
        {
            String signValid = session.getSignValid();
            String sid = session.getSid();
            if(userName != null && !"".equals(userName))
            {
                String encodedName = "";
                try
                {
                    encodedName = URLEncoder.encode(userName, "GBK");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception) { }
                url.append("uname").append("=").append(encodedName).append("&");
            }
            if(password != null && !"".equals(password))
            {
                String encodedPassword = password;
                try
                {
                    encodedPassword = URLEncoder.encode(password, "GBK");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception) { }
                url.append("passwd").append("=").append(encodedPassword).append("&");
            }
            if(signValid != null && !"".equals(signValid))
                url.append("signvalid").append("=").append(signValid).append("&");
            if(sid != null && !"".equals(sid))
                url.append("sid").append("=").append(sid);
            // The finished URL goes to the page host that AppFrame exposes as its cookie loader.
            appFrame.getCookieLoader().load(url.toString());
        }
    }

    AppFrame appFrame;
    /**
     * When true, forces the timestamp-gated jobs in the next round; it is set only in the
     * constructor and onNameChanged, never after a round.
     */
    private boolean firstRun;
    private Timer timer;
}
