/*
 * Custom first-page title bar that turns taps on its title, push-message button, login button and
 * optional settings button into requests sent through ServiceFacade. On inflation it looks up its
 * child views and hides or shows some of them according to integer flags from the settings loader,
 * where a value of 10000 switches each feature. It also replaces URL with text read from
 * ServiceFacade and registers itself as a session callback, so later name changes reach it. Name
 * changes and push-icon state are not applied here but are sent as messages to the two handlers,
 * which are built with this bar. The push icon's unread state lives in the "push_setting.dat"
 * preferences: the push click writes it and sparkCheck reads it, both under the same key.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AccountCallback;
import unnamed.ActionRequest;
import unnamed.DeviceInfoProvider;
import unnamed.FirstPageNaviBarBgHandler;
import unnamed.FirstPageNaviBarTextHandler;
import unnamed.FunctionConfigLoader;
import unnamed.LoginRequest;
import unnamed.ModuleIdUtil;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.SessionUser;

public class FirstPageNaviBar extends RelativeLayout implements View.OnClickListener, PageLifecycle, AccountCallback {

    /**
     * Message what code that onNameChanged sends to nameHandler, with the new user name as obj.
     */
    public static final int WHAT_NAME_CHANGE = 0; // 标题改变，在HandleMessage状态下使用

    public String URL = "http://i.stockapp.example/mobile/index.php?platform=gphone";

    /**
     * Receives 0 from a push click or from a sparkCheck that finds no unread flag, and 1 from
     * sparkCheck when the flag is set.
     */
    private Handler pushHandler = new FirstPageNaviBarBgHandler(this);;

    /**
     * Receives the WHAT_NAME_CHANGE messages posted by onNameChanged.
     */
    private Handler nameHandler = new FirstPageNaviBarTextHandler(this);;

    private ImageButton pushButton;

    private Button loginButton;

    private ImageButton settingButton;

    private TextView titleView;

    public FirstPageNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FirstPageNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstPageNaviBar(Context context) {
        super(context);
    }

    /**
     * Static accessors that give code holding a bar reference access to its private buttons and to
     * titleAbbreviate.
     */
    public static ImageButton getPushButton(FirstPageNaviBar bar) {
        return bar.pushButton;
    }

    public static String abbreviateTitle(FirstPageNaviBar bar, String text) {
        return bar.titleAbbreviate(text);
    }

    public static Button getLoginButton(FirstPageNaviBar bar) {
        return bar.loginButton;
    }

    /**
     * Shortens text to a display width of at most 8, counting characters in the range
     * 0x4e00–0x9fa5 as 2 and all others as 1. The first character that pushes the running width
     * above 8, and everything after it, are replaced by "...". Example: "abcdefghij" reaches width
     * 9 at index 8, giving "abcdefgh...". Four wide characters fill width 8 exactly, so a fifth is
     * cut at index 4. Null comes back unchanged, as does text whose total width stays within 8.
     */
    private String titleAbbreviate(String text) {
        if (text != null) {
            // chars[] 中存放转化后的字符
            char[] chars = text.toCharArray();
            boolean abbreviated = false; // 是否处理过字符串
            int width = 0; // 记录混合字符（汉字为2个字符）
            int i = 0;
            String result = null;

            for (; i < chars.length; i++) {
                if ((chars[i] >= 0x4e00) && (chars[i] <= 0x9fa5)) {
                    // 数字和字母为1，汉字为2
                    width += 2;
                } else {
                    width++;
                }

                // i < chars.length always holds inside the loop, so only the width decides;
                // substring(0, i) leaves out the character that overflowed.
                if (width > 8 && i < chars.length) {
                    result = text.substring(0, i) + "...";
                    abbreviated = true;
                    break;
                }
            }

            if (abbreviated) {
                text = result;
            }
        }
        return text;
    }

    /**
     * The page lifecycle hooks in this bar are empty; it only reports a fixed license string and
     * false for isMultiable.
     */
    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void lock() {

    }

    @Override
    public boolean isMultiable() {
        return false;
    }

    @Override
    public String getUserLicense() {
        return "SelfcodeTitleBar";
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {

    }

    public int OnNotifyProcess(String content) {
        return 0;
    }

    @Override
    public void onSidChanged(String oldSession, String newSession) {
    }

    @Override
    public void onNameChanged(String oldUserName, String newUserName) {
        Log.d("Browser", "onNameChanged First");
        // The update is posted to nameHandler instead of touching loginButton here; the handler
        // decides how WHAT_NAME_CHANGE and the name in obj are shown.
        Message message = new Message();
        message.what = WHAT_NAME_CHANGE;
        message.obj = newUserName;
        message.setTarget(nameHandler);
        message.sendToTarget();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // titleView is used without a null check, so the layout must contain sgt_title; the other
        // views are optional and are checked.
        titleView = (TextView) findViewById(R.id.sgt_title);
        titleView.setOnClickListener(this);
        // 推送
        pushButton = (ImageButton) findViewById(R.id.push_button);
        if (pushButton != null) {
            pushButton.setOnClickListener(this);
        }

        FunctionConfigLoader conf = ServiceFacade.getSettings();
        // When the settings or the key are missing, the flag defaults to 10000, which hides the
        // push button; INVISIBLE keeps its layout space.
        int close_personal_message = conf != null ? conf.getIntProperty("close_personal_message", 10000) : 10000;

        if (close_personal_message == 10000 && pushButton != null) {
            pushButton.setVisibility(View.INVISIBLE);
        }
        // The text under key "343" overrides the field's initial value; onClick later passes URL
        // to ModuleIdUtil.replaceTemplate.
        String resVal = ServiceFacade.readText("343");
        URL = resVal;
        loginButton = (Button) findViewById(R.id.login_button);
        if (loginButton != null) {
            loginButton.setOnClickListener(this);
            // Registering as a callback is what makes later onNameChanged calls arrive. It happens
            // only when the layout has a login button and a session exists.
            SessionUser sessionInfo = ServiceFacade.getSessionInfo();
            if (sessionInfo != null) {
                sessionInfo.addCallback(this);
                // The text is set only when a user name exists and isLoggedIn() is false. A
                // non-anonymous user gets the name shortened by titleAbbreviate, and an anonymous
                // one gets a fixed string resource. In every other case the layout's own text is
                // kept.
                if (sessionInfo.getUserName() != null && !sessionInfo.isLoggedIn()) {
                    if (!sessionInfo.isAnonymous()) {
                        String titlestr = titleAbbreviate(sessionInfo.getUserName());
                        loginButton.setText(titlestr);
                    } else {
                        loginButton.setText(this.getContext().getString(R.string.dialog_from_not_logged_in_has_account));
                    }
                }
            }

            // A login_button value of 10000 removes the button with GONE, so it also gives up its
            // space; the listener and session callback registered above stay in place.
            int notshowLoginButton = conf != null ? conf.getIntProperty("login_button", 0) : 0;

            if (notshowLoginButton == 10000) {
                loginButton.setVisibility(View.GONE);
            }
        }
        // The same double_authentication flag also makes a guest's login click open the login activity.
        int canceldouble = conf != null ? conf.getIntProperty("double_authentication", 0) : 0;
        // This replaces the text of query_stock_textView, which is looked up without a null check.
        if (canceldouble == 10000) {
            ((TextView) findViewById(R.id.query_stock_textView)).setText(getContext().getResources().getString(R.string.sel_double_auth));
        }

        // 根据配置显示设置按钮
        int is_show_navi_setting_button = conf != null ? conf.getIntProperty("is_show_navi_setting_button", 0) : 0;
        // settingButton is looked up only when this flag is 10000; otherwise it stays null and its
        // click case never fires.
        if (is_show_navi_setting_button == 10000) {
            settingButton = (ImageButton) findViewById(R.id.check_and_update_button);
            if (settingButton != null) {
                settingButton.setVisibility(View.VISIBLE);
                settingButton.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        ActionRequest message = null;
        SessionUser sessionInfo;
        switch (v.getId()) {
            // 登陆
        case R.id.login_button:
            // A login tap builds one of two requests. It builds a LoginRequest when the device
            // config value "sp" matches one of the three fixed names. Otherwise, if the session's
            // isLoggedIn() is false, it builds a LoginRequest when double_authentication is 10000,
            // and otherwise a ShowFrameRequest for frame 2300 carrying the templated URL as its
            // RequestParam. With no session, or with isLoggedIn() true, it builds a LoginRequest.
            DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(getContext());
            String sp = deviceInfoProvider.getConfigValue("sp");
            // sp must be non-empty and match a name exactly; any other value, null included, falls
            // through to the session checks.
            if (sp != null && !"".equals(sp)
                    && ("ChinaMobile".equals(sp) || "ChinaTelecom".equals(sp) || "ChinaUnicom".equals(sp))) {

                message = new LoginRequest(1, 0, false);
            }
            else {
                sessionInfo = ServiceFacade.getSessionInfo();
                if (sessionInfo != null && !sessionInfo.isLoggedIn()) {
                    int type = ServiceFacade.getSettings().getIntProperty("double_authentication", 0);
                    if (type == 10000) {
                        message = new LoginRequest(1, 0, false);
                    } else {
                        String urlNew = ModuleIdUtil.replaceTemplate(URL, "");
                        message = new ShowFrameRequest(1, 2300);
                        message.setRequestParam(new RequestParam(19, urlNew));
                    }
                } else {
                    message = new LoginRequest(1, 0, false);
                }

            }
            ServiceFacade.sendMessage(message);
            break;
        case R.id.push_button:

            // The old icon (what 0) is requested first. The unread flag is then cleared under the
            // key that sparkCheck reads: the user name when a session exists, otherwise
            // "is_new_push". The next sparkCheck therefore also sends 0.
            pushHandler.sendEmptyMessage(0);
            // 设置消息图标，标记已经读过最新的消息
            SharedPreferences prefs = getContext().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor spe = prefs.edit();
                sessionInfo = ServiceFacade.getSessionInfo();
                if (spe != null) {
                    if (sessionInfo != null) {
                        String userName = sessionInfo.getUserName();
                        spe.putBoolean(userName, false);
                    } else {
                        spe.putBoolean("is_new_push", false);
                    }
                    // commit() writes synchronously, so the cleared flag is stored before frame
                    // 2062 is requested.
                    spe.commit();
                }
            }
            message = new ShowFrameRequest(1, 2062);
            ServiceFacade.sendMessage(message);

            break;
        case R.id.check_and_update_button:
            message = new ShowFrameRequest(1, 2282);
            ServiceFacade.sendMessage(message);
            break;

        // A title tap opens frame 2299; the case then falls into default, which only breaks.
        case R.id.sgt_title:
            message = new ShowFrameRequest(1, 2299);
            ServiceFacade.sendMessage(message);
        default:
            break;
        }
    }

    /**
     * 消息提醒
     */
    public void sparkCheck() {
        // Does nothing when the layout has no push button. Otherwise it reads the unread flag from
        // push_setting.dat, keyed by user name when a session exists and by "is_new_push"
        // otherwise, with false as the default. It sends 1 to pushHandler when the flag is set and
        // 0 when it is not.
        if (pushButton != null) {
            boolean spnew = false;
            SharedPreferences sp = getContext().getSharedPreferences("push_setting.dat", Context.MODE_PRIVATE);

            if (sp != null) {
                SessionUser sessionInfo = ServiceFacade.getSessionInfo();
                if (sessionInfo != null) {
                    String userName = sessionInfo.getUserName();
                    spnew = sp.getBoolean(userName, false);
                } else {
                    spnew = sp.getBoolean("is_new_push", false);
                }
            }

            if (spnew) {
                // 变为新图标
                pushHandler.sendEmptyMessage(1);
            } else {
                // 变为旧图标
                pushHandler.sendEmptyMessage(0);
            }
        }
    }
}
