package unnamed;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Timer;

public class SyncScheduler
    implements AuthPasswordListener, AccountCallback, Releasable
{

    public SyncScheduler(AppFrame appframe)
    {
        firstRun = true;
        appFrame = appframe;
        timer = new Timer();
    }

    private String buildVerifyRequest(String s)
    {
        StringBuilder stringbuilder = new StringBuilder();
        String s1;
        try
        {
            s1 = URLEncoder.encode(s.trim(), "GB2312");
        }
        catch(UnsupportedEncodingException unsupportedencodingexception)
        {
            unsupportedencodingexception.printStackTrace();
            s1 = s;
        }
        stringbuilder.append("host=auth\r\n");
        s = (new StringBuilder()).append("url=verify?reqtype=query_account&notcheck=1&account=").append(s1).append("&mode=2").toString();
        stringbuilder.append(s);
        return stringbuilder.toString();
    }

    // false only when both times fall on the same day of the year at or after 9:30
    private boolean isSameSyncWindow(long l, long l1)
    {
        boolean flag;
        Calendar calendar;
        Calendar calendar1;
        flag = true;
        calendar = Calendar.getInstance();
        calendar1 = Calendar.getInstance();
        calendar.setTimeInMillis(l);
        calendar1.setTimeInMillis(l1);
        if(calendar.get(6) == calendar1.get(6))
        {
            int i = calendar.get(11);
            int j = calendar.get(12);
            if(i > 9 || i == 9 && j >= 30)
            {
                int i1 = calendar1.get(11);
                int j1 = calendar1.get(12);
                if(i1 > 9 || i1 == 9 && j1 >= 30)
                    flag = false;
            }
        }
        return flag;
    }

    private void queryAccountAuth()
    {
        int authMode = ServiceFacade.getSettings().getIntProperty("double_authentication", 0);
        SessionUser session = ServiceFacade.getSessionInfo();
        boolean flag = false;
        if(session != null)
            flag = session.isAccountVerified();
        if(authMode == 0 && !flag) {
        	AccountInfoQuery accountinfoquery = new AccountInfoQuery();
            TradeManager tradeManager = (TradeManager)ModuleManager.getFrame().getTradeManager();
            DebugLog.logError("AppNetOperationManager", (new StringBuilder()).append("=").append(tradeManager.hasAccountInfo(session.getUserName(), false)).toString());
            if(!tradeManager.hasAccountInfo(session.getUserName(), false))
            {
                try
                {
                    int i = InstanceIdPool.allocateId(accountinfoquery);
                    accountinfoquery.setRequestId(i);
                    String request = buildVerifyRequest(session.getUserName());
                    DebugLog.logError("AppNetOperationManager", (new StringBuilder()).append("requestText=").append(request).toString());
                    ServiceFacade.sendTextRequest(2016, 1002, i, request, true, true);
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
                String s = session.getSecondUserName();
                if(s != null && s.length() != 0)
                {
                    ThsMD5Query thsmd5query = new ThsMD5Query();
                    thsmd5query.setListener(this);
                    int i = thsmd5query.sendQuery();
                    if(i == -1)
                        return;
                    ServiceFacade.sendTextRequest(2022, 1030, i, thsmd5query.buildQueryBody(s), true, true);
                    return;
                }
            }
        }
    }

    private void scheduleSyncTasks()
    {
        Activity activity;
        long l;
        boolean flag;
        activity = ServiceFacade.getPageContext().getActivity();
        if(ModuleManager.getFrame().getFunctionManager().isHeartbeatEnabled())
            SessionManager.getInstance(activity).sendHeartbeat();
        l = System.currentTimeMillis();
        queryAccountAuth();
        flag = l - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_selfstock_time") >= 600000L;
        if(firstRun || flag) {
            timer.schedule(new SelfListSyncTask(this), 2000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_selfstock_time", l);
        }
        flag = l - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_pc_selfcode") >= 86400000L;
        if(firstRun || flag) {
            timer.schedule(new SelfCodeSyncTask(this), 10000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_pc_selfcode", l);
        }
        flag = l - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_my_tech") >= 86400000L;
        if(firstRun || flag) {
            TechIndicatorConfig.getInstance().loadSavedConfig();
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_my_tech", l);
        }
        flag = l - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_get_weituo_account_info") >= 600000L;
        if(firstRun || flag) {
            WeituoManager.getInstance().scheduleRequest();
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_get_weituo_account_info", l);
        }
        long l1 = SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_stocklist");
        flag = false;
        if(l - l1 >= 0L) {
        	flag = true;
        }
        if(flag && l1 > 0L ? isSameSyncWindow(l, l1) : flag) {
            timer.schedule(new StockListSyncTask(this), 30000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_stocklist", l);
        }
        timer.schedule(new PopupLoginTask(this), 7000L);
        flag = l - SharedPrefs.getLong(activity, "_sp_syn_time_after_auth_success", "syn_auto_update") >= 86400000L;
        if(flag) {
            timer.schedule(new AutoUpdateTask(this), 60000L);
            SharedPrefs.putLong(activity, "_sp_syn_time_after_auth_success", "syn_auto_update", l);
        }
        FunctionConfigLoader settings = ServiceFacade.getSettings();
        int j = 0;
        if(settings != null)
            j = settings.getIntProperty("is_guojin", 0);
        if(j == 10000)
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
    public void onNameChanged(String s, String s1)
    {
        if(s != null && s1 != null)
        {
        	boolean flag = false;
            if(!s.equals(s1))
                flag = true;
            firstRun = flag;
        } else {
            firstRun = false;
        }
        loadCookieUrl();
    }

    @Override
    public void onSidChanged(String s, String s1)
    {
    }

    /**
     * Loads the cookie URL for the session user now.
     */
    public void start()
    {
        loadCookieUrl();
    }

    public void register()
    {
        SessionUser session = ServiceFacade.getSessionInfo();
        if(session != null)
            session.addListener(this);
    }

    @Override
    public void release()
    {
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

    public void loadCookieUrl()
    {
        StringBuffer stringbuffer = new StringBuffer("https://www.stockportal.example/docookie.php?");
        String s = null;
        SessionUser session = ServiceFacade.getSessionInfo();
        int i = ServiceFacade.getSettings().getIntProperty("double_authentication", 0);
        String s1 = null;
        if(i == 0)
        {
            s = session.getUserName();
            s1 = session.getPassword();
        } else
        if(i == 10000)
        {
            s = session.getSecondUserName();
            s1 = session.getSecondPassword();
        }
        if(s != null && s1 != null)
        {
            String s2 = session.getSignValid();
            String s3 = session.getSid();
            if(s != null && !"".equals(s))
            {
                String s4 = "";
                try
                {
                    s4 = URLEncoder.encode(s, "GBK");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception) { }
                stringbuffer.append("uname").append("=").append(s4).append("&");
            }
            if(s1 != null && !"".equals(s1))
            {
                String s5 = s1;
                try
                {
                    s5 = URLEncoder.encode(s1, "GBK");
                }
                catch(UnsupportedEncodingException unsupportedencodingexception) { }
                stringbuffer.append("passwd").append("=").append(s5).append("&");
            }
            if(s2 != null && !"".equals(s2))
                stringbuffer.append("signvalid").append("=").append(s2).append("&");
            if(s3 != null && !"".equals(s3))
                stringbuffer.append("sid").append("=").append(s3);
            appFrame.getCookieLoader().load(stringbuffer.toString());
        }
    }

    AppFrame appFrame;
    private boolean firstRun;
    private Timer timer;
}
