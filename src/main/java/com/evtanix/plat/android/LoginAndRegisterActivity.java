/*
 * Hosts the login and registration screens as a stack of views inside one activity. postMessage
 * passes a layout id and a function id to LoginMessageHandler. popView, popToRoot and
 * clearAndFinish pop views, calling onBackground and then onRemove on PageLifecycle views, and
 * show the new top view with setContentView. onCreate chooses the first screen from the "sp"
 * channel value and the double_authentication setting. The same setting decides what Back does on
 * the last view: at 0 the activity closes, at 10000 two_step_login is posted instead.
 * clearAndFinish rebinds the communication service to the tab activity before finishing.
 */
package com.evtanix.plat.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Stack;

import unnamed.ActivityTransitionHelper;
import unnamed.AccountInfo;
import unnamed.BehaviorTracker;
import unnamed.ConnectionStatusController;
import unnamed.CrashReporter;
import unnamed.DeviceInfoProvider;
import unnamed.FunctionConfigLoader;
import unnamed.LoginDismissListener;
import unnamed.LoginMessageHandler;
import unnamed.ModuleManager;
import unnamed.PageLifecycle;
import unnamed.PushService;
import unnamed.RegisterDismissListener;
import unnamed.ServiceFacade;

public class LoginAndRegisterActivity extends Activity {

    private LayoutInflater inflater;
    /**
     * The top of this raw stack is the view on screen. It is null after clearAndFinish, and every
     * method that uses it checks for null first.
     */
    private Stack viewStack;
    /**
     * postMessage and postStringMessage send through this handler, and goBack uses it to run
     * popView.
     */
    public Handler handler = new LoginMessageHandler(this);
    /**
     * Stays -1 until the double-authentication path in onCreate sets it. Only that path reads it.
     */
    private int layoutId = -1;
    private String channel;

    /**
     * These static accessors give code outside the class access to the inflater and the view
     * stack.
     */
    public static LayoutInflater getInflater(LoginAndRegisterActivity loginAndRegisterActivity) {
        return loginAndRegisterActivity.inflater;
    }

    public static Stack getViewStack(LoginAndRegisterActivity loginAndRegisterActivity) {
        return loginAndRegisterActivity.viewStack;
    }

    /**
     * 选择传统登录布局（账号｜密码）
     */
    private void chooseLoginLayout() {
        // Only the exact string "false" selects login_and_register. A null or empty value, or any
        // other text, selects login_and_register_newdsjj.
        String isMultiGar = getResources().getString(R.string.mached_multi_gar);
        if (isMultiGar != null && !"".equals(isMultiGar) && "false"
                .equals(isMultiGar)) {
            layoutId = R.layout.login_and_register;
        } else {
            layoutId = R.layout.login_and_register_newdsjj;
        }
    }

    public void popView() {

        if (viewStack != null) {
            // The setting is read on every call, so a change takes effect on the next Back press.
            int dualAuth =
                    ServiceFacade.getSettings().getIntProperty("double_authentication", 0);

            if (dualAuth == 0) {
                // Mode 0: a stack of two pops to one and shows it, and a stack of one pops to
                // empty and closes the activity. Precondition: the stack is not empty, or pop
                // throws.
                View v = (View) viewStack.pop();
                if (v instanceof PageLifecycle) {
                    ((PageLifecycle) v).onBackground();
                    ((PageLifecycle) v).onRemove();
                }
                if (viewStack.size() > 0) {
                    setContentView((View) viewStack.peek());
                } else {
                    clearAndFinish();
                }
            } else if (dualAuth == 10000) {
                // Mode 10000 never pops the root. With a single view it posts two_step_login with
                // function id 2. Any other dualAuth value makes Back do nothing.
                if (viewStack.size() > 1) {
                    View v = (View) viewStack.pop();
                    if (v instanceof PageLifecycle) {
                        ((PageLifecycle) v).onBackground();
                        ((PageLifecycle) v).onRemove();
                    }
                    setContentView((View) viewStack.peek());
                } else if (viewStack.size() == 1) {
                    postMessage(R.layout.two_step_login, 2);
                }
            }
        }
    }

    /**
     * popView on the main thread, for callers on the network thread.
     */
    public void goBack() {
        handler.post(new Runnable() {
            public void run() {
                popView();
            }
        });
    }

    public void postMessage(int what, int funId) {
        postMessage(what, null, funId);
    }

    /**
     * The layout id goes in arg1, the function id in what and the payload in obj. For example,
     * postMessage(R.layout.kyzq_phone_login, 0) gives what 0 and arg1 set to that layout.
     */
    public void postMessage(int what, Object payload, int funId) {
        Message msg = handler.obtainMessage();
        msg.obj = payload;
        msg.arg1 = what;
        msg.what = funId;
        handler.sendMessage(msg);

    }

    public void showAlertDialog(int title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        Dialog alert = builder.create();
        // Dismissing this dialog runs RegisterDismissListener. showAlertDialogById uses
        // LoginDismissListener instead.
        alert.setOnDismissListener(new RegisterDismissListener(this));
        alert.show();
    }

    public void postStringMessage(String msg) {
        Message message = handler.obtainMessage();
        message.obj = msg;
        // Text messages use what 1, with the string in obj.
        message.what = 1;
        handler.sendMessage(message);
    }

    /**
     * 清除界面数据
     */
    public void clearAndFinish() {
        if (viewStack != null) {
            while (viewStack.size() > 0) {
                View v = (View) viewStack.pop();
                if (v instanceof PageLifecycle) {
                    ((PageLifecycle) v).onBackground();
                    ((PageLifecycle) v).onRemove();
                }
            }
        }
        // With the stack null, later popView and popToRoot calls do nothing.
        viewStack = null;
        // onCreate bound the communication service to this activity, so it is bound back to the
        // tab activity here. This is skipped when there is no UI manager or no activity.
        if (CommunicationService.getInstance() != null) {
            Activity tabActivity = null;
            if (ModuleManager.getFrame().getUiManager() != null) {
                tabActivity = ModuleManager.getFrame().getUiManager().getActivity();
            }

            if (tabActivity != null) {
                CommunicationService.getInstance().bindActivity(tabActivity);
            }
        }
        this.finish();
        // Build.VERSION.SDK is the API level as a string. The slide-out animation is used only
        // from ECLAIR onward.
        if (Integer.valueOf(Build.VERSION.SDK) >= Build.VERSION_CODES.ECLAIR) {

            ActivityTransitionHelper util = new ActivityTransitionHelper(this);
            util.overrideTransition(this, 0, R.anim.push_out_to_bottom);
        }
    }

    public void showAlertDialogById(int title, int message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, null);
        Dialog alert = builder.create();
        alert.setOnDismissListener(new LoginDismissListener(this));
        alert.show();
    }

    public void popToRoot() {
        if (viewStack != null) {
            // Keeps the bottom view. peek below needs at least one view left.
            while (viewStack.size() > 1) {
                View v = (View) viewStack.pop();
                if (v instanceof PageLifecycle) {
                    ((PageLifecycle) v).onBackground();
                    ((PageLifecycle) v).onRemove();
                }
            }
            setContentView((View) viewStack.peek());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every returning result, whatever its code, resets the screen to the root view.
        this.popToRoot();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stack and inflater exist before any message is posted from this method.
        viewStack = new Stack();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (CommunicationService.getInstance() != null) {
            CommunicationService.getInstance().bindActivity(this);
            // While this screen is up, the communication service is bound to it with a retry count
            // of 2.
            CommunicationService.getInstance().setRetryCount(2);
        }
        if (ConnectionStatusController.getInstance() != null) {
            ConnectionStatusController.getInstance().registerCallback();
            ConnectionStatusController.getInstance().registerStatusListener();
        }

        AccountInfo account = ModuleManager.getFrame().getAccountInfo();
        if (account != null) {
            account.setInLoginPage(true);
        }

        DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider(getApplication());
        channel = deviceInfoProvider.getConfigValue("sp");

        int dualAuth = ServiceFacade.getSettings().
                getIntProperty("double_authentication", 0);

        // Any of the three carrier channels selects wostore_phone_login, whatever
        // double_authentication is set to.
        if (channel != null && !"".equals(channel) && ("ChinaMobile".equals(channel) ||
                "ChinaTelecom".equals(channel) || "ChinaUnicom".equals(channel))) {
            postMessage(R.layout.wostore_phone_login, 0);
        } else if (dualAuth == 0) {
            postMessage(R.layout.kyzq_phone_login, 0);
        } else if (dualAuth == 10000) {// 双认证
            FunctionConfigLoader config = ServiceFacade.getSettings();
            int isShowNav = 0;
            int bFuncModeShotCut = 0;
            if (config != null) {
                bFuncModeShotCut =
                        config.getIntProperty("is_guojin", 0);
            }
            // is_guojin 0 with is_sywg_login_style 10000 gives delegate_two_step_login. is_guojin
            // 0 with any other style goes through chooseLoginLayout. is_guojin 10000 gives
            // check_login. Any other is_guojin value leaves layoutId unchanged, so -1 is posted.
            if (bFuncModeShotCut == 0) {

                if (config != null) {
                    isShowNav =
                            config
                                    .getIntProperty("is_sywg_login_style", 0);
                }
                if (isShowNav == 10000) {
                    layoutId = R.layout.delegate_two_step_login;
                } else {
                    chooseLoginLayout();
                }
            } else if (bFuncModeShotCut == 10000) {
                layoutId = R.layout.check_login;
            }
            postMessage(layoutId, 0);
        }
        CrashReporter crashReporter = new CrashReporter();
        crashReporter.sendPendingReports(this.getBaseContext());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Records key presses for page "2054": event 1 for Back, 2 for Menu and 0 for Search.
        BehaviorTracker session = ServiceFacade.getSession();
        if (session != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    session.recordEvent(1, "2054");
                    break;
                case KeyEvent.KEYCODE_MENU:
                    session.recordEvent(2, "2054");
                    break;
                case KeyEvent.KEYCODE_SEARCH:
                    session.recordEvent(0, "2054");
                    break;
                default:
            }

        }

        // Only Back is consumed here. Every other key goes to the default handling.
        boolean result = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                popView();
                result = true;
                break;
            default:
        }
        if (!result) {
            return super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // PushService holds this activity as its UI context only between onResume and onPause.
        if (PushService.getInstance() != null) {
            PushService.getInstance().clearUiContext();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (PushService.getInstance() != null) {
            PushService.getInstance().setUiContext(this);
        }

    }

}
