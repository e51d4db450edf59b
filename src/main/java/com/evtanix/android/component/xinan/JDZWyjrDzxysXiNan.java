/*
 * Shows a membership sign-up panel. After inflation it binds its views, stamps today's date, fills
 * the account labels from the active UserInfo and queues a DyjrProductInfoLoader on the shared
 * executor. Four level buttons set selectedLevel, and the three higher ones do so only when
 * checkBalance passes. Every click repaints the buttons so that only the selected one is
 * highlighted. Submit runs validateInput and, if it passes, queues a DyjrSubmitTask. The static
 * methods expose the handler, accountInfo, selectedLevel and some private steps to the callback
 * classes that are built with this panel.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CustomToast;
import unnamed.DyjrCancelListener;
import unnamed.DyjrConfirmListener;
import unnamed.DyjrDialogTask;
import unnamed.DyjrDismissListener;
import unnamed.DyjrHandler;
import unnamed.DyjrPositiveListener;
import unnamed.DyjrProductInfoLoader;
import unnamed.DyjrSubmitTask;
import unnamed.ExecutorHolder;
import unnamed.MemberLevel;
import unnamed.NavigateEvent;
import unnamed.PageLifecycle;
import unnamed.ShowFrameRequest;
import unnamed.RuntimeParam;
import unnamed.ServiceFacade;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

public class JDZWyjrDzxysXiNan extends LinearLayout implements View.OnClickListener, PageLifecycle
{
    private TextView jinjiuRateView;    //金九费率view
    private TextView jindingRateView;    //金鼎费率view
    private TextView jinzuanRateView;    //金钻费率view
    private TextView jinzunRateView;    //金樽费率view
    private ImageButton jinjiuButton;    //金九按钮
    private ImageButton jindingButton;    //金鼎按钮
    private ImageButton jinzuanButton;    //金钻按钮
    private ImageButton jinzunButton;    //金樽按钮
    private TextView userNameView;    //帐号名称view
    private TextView accountNoView;    //帐号view
    private TextView idNumberView;    //身份证号码view
    private TextView addressView;    //联系地址view
    private TextView phoneView;    //联系电话view
    private TextView levelView;    //现有级别view
    private EditText inputEditText;    //输入框
    private Button contractButton;    //合同按钮
    private CheckBox agreeCheckBox;    //同意checkbox
    private Button submitButton;    //提交按钮
    private TextView dateView;    //日期
    private Button backButton;    //返回按钮
    /**
     * Code of the chosen MemberLevel. validateInput accepts it only between jinjiu.levelCode and
     * jinzun.levelCode, and updateLevelButtons highlights the button whose code equals it.
     */
    private int selectedLevel = 0;    //级别

    /**
     * Handler built with a reference to this panel and handed to callback classes through
     * getMsgHandler.
     */
    private Handler handler = new DyjrHandler(this);
    /**
     * Set by loadAccount and null when no user is active, in which case checkBalance returns false
     * without showing any dialog.
     */
    private UserInfo accountInfo;

    public static String emptyText = "";

    public JDZWyjrDzxysXiNan(Context context)
    {
        super(context);
    }

    public JDZWyjrDzxysXiNan(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    // 供外部回调类访问
    public static String formatDate(JDZWyjrDzxysXiNan panel, String pattern)
    {
        return panel.formatDate(pattern);
    }

    public static void updateRateLabels(JDZWyjrDzxysXiNan panel)
    {
        panel.updateRateLabels();
    }

    public static void loadAccount(JDZWyjrDzxysXiNan panel)
    {
        panel.loadAccount();
    }

    public static Handler getMsgHandler(JDZWyjrDzxysXiNan panel)
    {
        return panel.handler;
    }

    public static UserInfo getAccountInfo(JDZWyjrDzxysXiNan panel)
    {
        return panel.accountInfo;
    }

    public static int getSelectedLevel(JDZWyjrDzxysXiNan panel)
    {
        return panel.selectedLevel;
    }

    /**
     * Formats the current time with the given pattern using a new SimpleDateFormat in the default
     * locale; an invalid pattern makes SimpleDateFormat throw IllegalArgumentException.
     */
    private String formatDate(String pattern)
    {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date();
        return format.format(date);
    }

    /**
     * Resets all four level buttons to the default background before giving the selected
     * background to the one whose levelCode equals level. A level equal to none of the four codes
     * therefore leaves every button at the default.
     */
    private void updateLevelButtons(int level)
    {
        // 恢复默认状态背景
        jinjiuButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.jdz_level_btn_default));
        jindingButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.jdz_level_btn_default));
        jinzuanButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.jdz_level_btn_default));
        jinzunButton.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.jdz_level_btn_default));

        if (MemberLevel.jinjiu.levelCode == level)
        {
            jinjiuButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.jdz_level_btn_selected));
        }
        if (MemberLevel.jinding.levelCode == level)
        {
            jindingButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.jdz_level_btn_selected));
        }
        if (MemberLevel.jinzuan.levelCode == level)
        {
            jinzuanButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.jdz_level_btn_selected));
        }
        if (MemberLevel.jinzun.levelCode == level)
        {
            jinzunButton.setBackgroundDrawable(getResources().getDrawable(
                    R.drawable.jdz_level_btn_selected));
        }
    }

    /**
     * Must run after inflation, since findViewById only finds children once they exist. Every view
     * is bound before loadAccount because loadAccount writes into them. All seven buttons share
     * this one listener, and onClick tells them apart by id.
     */
    private void initViews()
    {
        submitButton = (Button) findViewById(R.id.jdz_submit_btn);
        backButton = (Button) findViewById(R.id.returnButton);
        userNameView = (TextView) findViewById(R.id.user_name_text_view);
        accountNoView = (TextView) findViewById(R.id.account_no_text_view);
        idNumberView = (TextView) findViewById(R.id.id_num_text_view);
        addressView = (TextView) findViewById(R.id.address_text_view);
        phoneView = (TextView) findViewById(R.id.mobile_text_view);
        levelView = (TextView) findViewById(R.id.orign_level_text_view);

        jinjiuButton = (ImageButton) findViewById(R.id.jdz_jinjiu_btn);
        jindingButton = (ImageButton) findViewById(R.id.jdz_jinding_btn);
        jinzuanButton = (ImageButton) findViewById(R.id.jdz_jinzuan_btn);
        jinzunButton = (ImageButton) findViewById(R.id.jdz_jinzun_btn);

        jindingRateView = (TextView) findViewById(R.id.jdz_jinding_rate);
        jinjiuRateView = (TextView) findViewById(R.id.jdz_jinjiu_rate);
        jinzuanRateView = (TextView) findViewById(R.id.jdz_jinzuan_rate);
        jinzunRateView = (TextView) findViewById(R.id.jdz_jinzun_rate);

        inputEditText = (EditText) findViewById(R.id.jdz_input_editText);
        agreeCheckBox = (CheckBox) findViewById(R.id.jdz_contract_checkBox);
        dateView = (TextView) findViewById(R.id.date_textView);
        contractButton = (Button) findViewById(R.id.jdz_contract_btn);

        backButton.setOnClickListener(this);
        jinjiuButton.setOnClickListener(this);
        jindingButton.setOnClickListener(this);
        jinzuanButton.setOnClickListener(this);
        jinzunButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // 合同按钮点击事件
        contractButton.setOnClickListener(this);
        // 日期设置
        dateView.setText(formatDate("yyyy年MM月dd日"));

        // 加载帐户信息
        loadAccount();
    }

    /**
     * Reads the active user from UserInfoManager, copies six of its fields into the labels, then
     * queues a DyjrProductInfoLoader, wrapped by prepareTask, on the shared executor. With no
     * active user it shows a cancel-only dialog and queues nothing.
     */
    private void loadAccount()
    {
        UserInfoManager mgr = UserInfoManager.getInstance();
        accountInfo = mgr.getActiveUserInfo();

        if (accountInfo != null)
        {
            userNameView.setText(accountInfo.getMobile());
            accountNoView.setText(accountInfo.getCity());
            idNumberView.setText(accountInfo.getBirthday());
            levelView.setText(accountInfo.getSessionId());
            addressView.setText(accountInfo.getCompany());
            phoneView.setText(accountInfo.getGender());

            ExecutorHolder.getExecutor().execute(
                    UserInfoManager.getInstance().prepareTask(new DyjrProductInfoLoader(this, null)));
        }
        else
        {
            showMsgDialog("获取用户信息失败", false);
        }
    }

    /**
     * 更新费率面板
     */
    private void updateRateLabels()
    {
        // Both values must be present: getExtraC is parsed as the user's rate and getLevelName as
        // the amount compared with 300000. If either is null, every label keeps its current text,
        // and a non-numeric value makes Double.parseDouble throw NumberFormatException.
        if (accountInfo.getLevelName() != null && accountInfo.getExtraC() != null)
        {
            // MemberLevel rates are per-mille figures shown with ‰, and the comparisons below
            // divide them by 1000. For example, a rate field of 3 is shown as 3‰ and compared as
            // 0.003.
            jinjiuRateView.setText("佣金费率: " + MemberLevel.jinjiu.rate + "‰");
            jindingRateView.setText("佣金费率: " + MemberLevel.jinding.rate + "‰");
            jinzuanRateView.setText("佣金费率: " + MemberLevel.jinzuan.rate + "‰");
            jinzunRateView.setText("佣金费率: " + MemberLevel.jinzun.rate + "‰");

            double rate = Double.parseDouble(accountInfo.getExtraC());
            double enoughLevel = Double.parseDouble(accountInfo.getLevelName());

            // Under 300000 only the jinjiu label can change. From 300000 up, labels turn to the
            // free text cumulatively by branch order. For example, a rate at or above jinding's
            // but below jinzuan's (each divided by 1000) marks jinjiu and jinding free and leaves
            // jinzuan and jinzun showing their rates. A negative amount, or 300000 and up with a
            // rate below jinjiu's, leaves all four rate texts unchanged.
            if (enoughLevel >= 0 && enoughLevel < 300000)
            {
                if (rate >= MemberLevel.jinjiu.rate / 1000.0)
                    jinjiuRateView.setText("您可以免费享受该产品");
            }
            else if (enoughLevel >= 300000 && !(rate < MemberLevel.jinjiu.rate / 1000.0))
            {
                if (rate < MemberLevel.jinding.rate / 1000.0)
                    jinjiuRateView.setText("您可以免费享受该产品");
                else if (rate < MemberLevel.jinzuan.rate / 1000.0)
                {
                    jinjiuRateView.setText("您可以免费享受该产品");
                    jindingRateView.setText("您可以免费享受该产品");
                }
                else if (rate < MemberLevel.jinzun.rate / 1000.0)
                {
                    jinjiuRateView.setText("您可以免费享受该产品");
                    jindingRateView.setText("您可以免费享受该产品");
                    jinzuanRateView.setText("您可以免费享受该产品");
                }
                else
                {
                    jinjiuRateView.setText("您可以免费享受该产品");
                    jindingRateView.setText("您可以免费享受该产品");
                    jinzuanRateView.setText("您可以免费享受该产品");
                    jinzunRateView.setText("您可以免费享受该产品");
                }
            }
        }
    }

    /**
     * Gate for the three higher level buttons. It returns false when there is no account, and
     * false with an explanatory dialog when the parsed getLevelName is under 300000; otherwise it
     * returns true. For example, 299999.5 fails and 300000 passes.
     */
    private boolean checkBalance()
    {
        boolean result = false;

        if (accountInfo == null)
            return result;

        double levelVal = Double.parseDouble(accountInfo.getLevelName());

        if (levelVal < 300000)
        {
            showMsgDialog("尊敬的客户，由于您的账户情况未达到参与本套餐的标准，建议您联系所在营业部。联系电话"+accountInfo.getDeviceId(), false);
        }
        else
            result = true;

        return result;
    }

    /**
     * Checks in order and stops at the first failure with a toast: a level within the jinjiu to
     * jinzun code range, non-blank input text (whitespace alone counts as empty after trim), then
     * a ticked agreement checkbox. A null input box or checkbox skips that check.
     */
    private boolean validateInput()
    {
        boolean result = false;

        if (selectedLevel < MemberLevel.jinjiu.levelCode
                || selectedLevel > MemberLevel.jinzun.levelCode)
        {
            showMsgToast("请选择要加入的级别！");
            return result;
        }

        if (inputEditText != null)
        {
            String inputText = inputEditText.getText().toString().trim();

            if (inputText == null || "".equals(inputText))
            {
                showMsgToast(getResources().getString(R.string.xn_jdz_tip_hint6));
                return result;
            }
        }

        if (agreeCheckBox != null && !agreeCheckBox.isChecked())
        {
            showMsgToast(getResources().getString(R.string.xn_jdz_tip_hint7));
        }
        else
            result = true;

        return result;
    }

    /**
     * Returns 0 whatever value is passed.
     */
    public int OnNotifyProcess(String value)
    {
        return 0;
    }

    /**
     * Posts a DyjrDialogTask to this view's message queue, so it runs later on the UI thread
     * instead of inside the caller.
     */
    public void refresh()
    {
        post(new DyjrDialogTask(this));
    }

    /**
     * PageLifecycle hooks are left empty here; the panel sets itself up only through
     * onFinishInflate.
     */
    @Override
    public void lock()
    {
    }

    @Override
    public void onActivity()
    {
    }

    @Override
    public void onBackground()
    {
    }

    /**
     * A higher level is taken only when checkBalance passes; otherwise the previous selectedLevel
     * stays. updateLevelButtons runs after every click, including back, contract and submit, so
     * the highlight follows selectedLevel.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.returnButton:
            ServiceFacade.dispatch(new NavigateEvent(1));
            break;
        case R.id.jdz_jinjiu_btn:
            selectedLevel = MemberLevel.jinjiu.levelCode;
            break;
        case R.id.jdz_jinding_btn:
            if (checkBalance()) selectedLevel = MemberLevel.jinding.levelCode;
            break;
        case R.id.jdz_jinzuan_btn:
            if (checkBalance()) selectedLevel = MemberLevel.jinzuan.levelCode;
            break;
        case R.id.jdz_jinzun_btn:
            if (checkBalance()) selectedLevel = MemberLevel.jinzun.levelCode;
            break;
        case R.id.jdz_contract_btn:
            ServiceFacade.dispatch(new ShowFrameRequest(0, 2725));
            break;
        case R.id.jdz_submit_btn:
            // The submit task is queued only after every validateInput check succeeds; on failure
            // a toast has already been shown.
            if (validateInput()) ExecutorHolder.getExecutor().execute(
                    UserInfoManager.getInstance().prepareTask(new DyjrSubmitTask(this, null)));
            break;

        default:
            break;
        }

        updateLevelButtons(selectedLevel);
    }

    /**
     * Called by the framework once the XML children are inflated, which initViews needs for its
     * lookups.
     */
    @Override
    public void onFinishInflate()
    {
        super.onFinishInflate();
        initViews();
    }

    @Override
    public void onForeground()
    {
    }

    /**
     * Key events are passed straight to LinearLayout.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageFinishInflate()
    {
    }

    @Override
    public void onRemove()
    {
    }

    /**
     * Two-button dialog. Confirm goes to DyjrConfirmListener and cancel goes to
     * DyjrCancelListener, and both are given this panel.
     */
    public void showMsgDialog(String msg)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.xn_jdz_tip_title1)).setMessage(msg)
                .setPositiveButton(getResources().getString(R.string.xn_btn_sure),
                        new DyjrConfirmListener(this))
                .setNegativeButton(getResources().getString(R.string.xn_btn_cancel),
                        new DyjrCancelListener(this))
                .create().show();
    }

    /**
     * The cancel button is always added and the confirm button only when showSureBtn is true.
     * loadAccount and checkBalance pass false to get a cancel-only notice.
     */
    public void showMsgDialog(String msg, boolean showSureBtn)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.xn_jdz_tip_title1));
        builder.setMessage(msg);
        if (showSureBtn)
        {
            builder.setPositiveButton(getResources().getString(R.string.xn_btn_sure),
                new DyjrPositiveListener(this));
        }
        builder.setNegativeButton(getResources().getString(R.string.xn_btn_cancel),
                new DyjrDismissListener(this)).create();
        builder.show();
    }

    /**
     * Every toast in this panel goes through here, so all validation messages use the same
     * CustomToast arguments.
     */
    public void showMsgToast(String msg)
    {
        CustomToast.makeText(getContext(), msg, 4000, 4).show();
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param)
    {
    }

    @Override
    public void unlock()
    {
    }
}
