/*
 * Runs a trading-account login form: it wires its child views once inflated, handles touches,
 * clicks, spinner picks and checkbox changes, builds tagged binary login packets and sends them
 * through ServiceFacade. Replies come back through receive or parseRuntimeParam. Control data
 * fills the branch and department spinners, a type-1 binary packet saves the account and opens the
 * trade page, and alert responses are routed by error code. Fields such as pendingAccount,
 * pendingFunctionId, pendingRuntimeParam and needExtraVerify carry state from the request to its
 * reply. initViews must run first, because every handler reads the views it binds, and
 * collectAccountInfo must run before a send so that saveWeituoAccout has a record when the reply
 * arrives.
 */
package com.evtanix.android.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.PaintDrawable;
import android.os.Message;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.view.BindMobile;
import com.evtanix.plat.android.HexinApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.LoginShowDialogTask;
import unnamed.LoginShowViewTask;
import unnamed.LoginHideViewTask;
import unnamed.LoginShowHintTask;
import unnamed.LoginBindMobileTask;
import unnamed.LoginConfirmDialogTask;
import unnamed.LoginResumeDismissListener;
import unnamed.LoginAlertTask;
import unnamed.LoginSpinnerTask;
import unnamed.LoginPasswordTypeDialogTask;
import unnamed.LoginSendRequestTask;
import unnamed.LoginShowPromptTask;
import unnamed.LoginShowWarningTask;
import unnamed.LoginShowTipTask;
import unnamed.LoginShowNoticeTask;
import unnamed.LoginShowAlertTask;
import unnamed.LoginShowDialogWithTextTask;
import unnamed.LoginSendQueryTask;
import unnamed.LoginHideFieldTask;
import unnamed.LoginAccountListAdapter;
import unnamed.LoginPasswordTypeClickListener;
import unnamed.LoginHandler;
import unnamed.PageLifecycle;
import unnamed.PageController;
import unnamed.RequestChannel;
import unnamed.DebugLog;
import unnamed.CustomToast;
import unnamed.XnLoginStateListener;
import unnamed.ModuleManager;
import unnamed.BaseManager;
import unnamed.AccountInfo;
import unnamed.SessionUser;
import unnamed.LoginRequest;
import unnamed.ShowFrameRequest;
import unnamed.RequestParam;
import unnamed.RuntimeParam;
import unnamed.SpecialRequestListener;
import unnamed.StringUtils;
import unnamed.SharedPrefs;
import unnamed.RequestException;
import unnamed.ServiceFacade;
import unnamed.InstanceIdPool;
import unnamed.CachedItem;
import unnamed.ControlDataEvent;
import unnamed.BinaryPacket;
import unnamed.AlertResponse;
import unnamed.PacketParser;
import unnamed.WeituoAccountRecord;
import unnamed.WeituoManager;
import unnamed.LittleEndianOutputStream;
import unnamed.PhoneVerifier;
import unnamed.SessionManager;
import unnamed.AuthConfig;

public class WeituoLogin
  extends RelativeLayout
  implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, PageLifecycle, PageController, RequestChannel, SpecialRequestListener
{
  /**
   * Static, so it holds the context of the last instance that ran initViews; it is null until
   * then, and dialogs, toasts and preference reads in this class depend on it.
   */
  private static Context appContext;
  private PopupWindow accountPopup;
  private LoginAccountListAdapter accountAdapter;
  /**
   * Account numbers for the branch currently selected in yybSpinner. initPopListData rebuilds the
   * list, and the popup adapter is built over it the first time the popup is shown.
   */
  private ArrayList popupAccounts;
  private ListView accountListView;
  private PhoneVerifier mobileVerifier;
  /**
   * Taken from the remember checkbox in collectAccountInfo, or forced true by a function flag;
   * saveWeituoAccout adds a stored record only when it is true.
   */
  boolean rememberAccount;
  /**
   * Record built from the form just before a login is sent; saveWeituoAccout stores it once a
   * success or credit-login reply arrives.
   */
  private WeituoAccountRecord pendingAccount;
  private XnLoginStateListener xnLoginStateListener;
  private CheckBox rememberAccountCheck;
  private CheckBox smsCheckBox;
  private CheckBox rememberTokenCheck;
  private Spinner yybSpinner;
  private Spinner deptSpinner;
  private Spinner passTypeSpinner;
  private Button loginButton;
  private Button verifyButton;
  private Button submitButton;
  private Button passTypeButton;
  private EditText accountEdit;
  private EditText passwordEdit;
  private EditText tokenEdit;
  private EditText smsCodeEdit;
  private EditText dynamicCodeEdit;
  private TextView tipText;
  private EditText captchaEdit;
  private TextView captchaText;
  private ImageButton popupButton;
  private WeituoManager accountStore;
  private LoginHandler handler;
  private boolean initialized;
  /**
   * Integer codes from a resource array, indexed by passTypeSpinner position; onItemSelected maps
   * codes 0 to 3 onto dynamicTypeIndex and the panels to show.
   */
  private int[] passTypeCodes;
  /**
   * Last branch and department pair applied by refreshAccountSelection. Both start empty, so the
   * first real selection is never taken as unchanged.
   */
  private String lastYyb = "";
  private String lastDept = "";
  /**
   * While true, picking a branch sends a control request to the server. onItemSelected sets it
   * back to true after every non-password-type pick, so a false set through setSkipSelectEvent
   * suppresses only one request.
   */
  private boolean skipSelectEvent = true;
  /**
   * Cleared by a function flag; while true, login and touch handling first require a non-guest
   * user with a known mobile.
   */
  private boolean needLoginPrecheck = true;
  /**
   * Set from control 36642 in handleControlData; when true, sendLoginRequest sends the four-field
   * packet with request code 70034 instead of the full one.
   */
  private boolean needExtraVerify;
  /**
   * Counts request() calls that went past the mobile check, so the guest-login branch runs only on
   * the first of them.
   */
  private int retryCount = 0;
  /**
   * Set when a runtime value of 2021 arrives; the next request() uses it once to switch to frame
   * 2680, page 1817 and reqctrl 2021, then clears it.
   */
  private boolean pendingLoginCode = false;
  /**
   * Parallel to passTypeHints; the password-type dialog task reads both arrays through the static
   * getters.
   */
  private String[] passTypeNames = { "交易密码", "动态密码1", "动态密码2" };
  private String[] passTypeHints = { "请输入交易密码", "动态口令+交易密码", "请输入交易密码" };
  /**
   * When 1, sendLoginRequest reads the password field as a six-character dynamic token followed by
   * the password.
   */
  private int currentPassType = 0;
  /**
   * Set by passTypeSpinner: 0 sends the dynamic field as token, 1 as SMS code, 2 as extra code,
   * and 3 sends only the flag "1".
   */
  private int dynamicTypeIndex = 0;
  /**
   * Read from a function flag in initViews; 10000 enables the open-account button, the phone
   * verification gating and the return route to frame 2075.
   */
  private int specialBrokerMode = 0;
  private boolean captchaEnabled = false;
  /**
   * Runtime parameter of type 34, kept until the next successful login and handed to the frame
   * 2607 request.
   */
  private RuntimeParam pendingRuntimeParam = null;
  /**
   * Runtime value of type 35; when it is "2075" in the special broker mode, a successful login
   * opens frame 2075 instead of 2607.
   */
  private String pendingFunctionId = null;
  /**
   * Snapshot of the stored records taken at construction; deleteAccoutInfoInLocal fetches it again
   * after each removal.
   */
  private ArrayList accountRecords = WeituoManager.getInstance().getRecords();
  private int selectedAccountIndex = -1;
  private LoginPasswordTypeClickListener countdownTimer;
  /**
   * Delay for the single task gotoVerifyPhoneNum schedules, one second here; the scheduler is
   * replaced on each call and shut down in onBackground and onRemove.
   */
  private long retryDelay = 1L;
  private TimeUnit retryUnit = TimeUnit.SECONDS;
  private ScheduledExecutorService scheduler = null;
  private Button openAccountButton = null;
  
  public WeituoLogin(Context context)
  {
    // Child views do not exist yet; they are bound in initViews, called from onFinishInflate.
    super(context);
    this.retryCount = 0;
  }
  
  public WeituoLogin(Context context, AttributeSet attributeSet)
  {
    super(context, attributeSet);
    this.retryCount = 0;
  }
  
  private void showTipText()
  {
    // Only flips the tip from GONE (8) to VISIBLE (0); any other state is left as it is.
    TextView tipView = (TextView)findViewById(2131100835);
    if (tipView.getVisibility() == 8) {
      tipView.setVisibility(0);
    }
  }
  
  private void hideTipText()
  {
    TextView tipView = (TextView)findViewById(2131100835);
    if (tipView.getVisibility() == 0) {
      tipView.setVisibility(8);
    }
  }
  
  /**
   * Used when control data arrives with status -1: marks the trade login, restores the saved
   * account into the session, starts the quit alarm and opens frame 2075 or 2607.
   */
  private void openSessionAfterLogin()
  {
    ((HexinApplication)getContext().getApplicationContext()).setAccountId(null);
    AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
    accountInfo.setWeituoLogin(true);
    SharedPrefs.saveBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", true);
    accountInfo.setAccount(accountInfo.getSavedAccount());
    ServiceFacade.getSessionInfo().setAccount(accountInfo.getAccount());
    scheduleQuitAlarm();
    ShowFrameRequest action;
    // The 2075 route needs all three conditions; pendingFunctionId is cleared only on that route,
    // so on the 2607 route it stays for the next login.
    if ((this.pendingFunctionId != null) && (this.specialBrokerMode == 10000) && (this.pendingFunctionId.equals(String.valueOf(2075))))
    {
      action = new ShowFrameRequest(0, 2075);
      action.setAddToHistory(false);
      ServiceFacade.executeAction(action);
      this.pendingFunctionId = null;
    }
    else
    {
      action = new ShowFrameRequest(0, 2607);
      action.setAddToHistory(false);
      ServiceFacade.executeAction(action);
    }
  }
  
  /**
   * Returns -1 when InstanceIdPool throws RequestException; most callers then return without
   * sending.
   */
  private int getTerminalCode()
  {
    try
    {
      return InstanceIdPool.acquire(this);
    }
    catch (RequestException requestException)
    {
      requestException.printStackTrace();
    }
    return -1;
  }
  
  /**
   * Returns the value it stores, so a caller can set and use the type in one expression.
   */
  public static int setCurrentPassType(WeituoLogin login, int passType)
  {
    login.currentPassType = passType;
    return passType;
  }
  
  public static Context getAppContext()
  {
    return appContext;
  }
  
  public static Button getVerifyButton(WeituoLogin login)
  {
    return login.verifyButton;
  }
  
  /**
   * Builds a two-line request: the account is trimmed and URL-encoded as GB2312, so " 1001 "
   * yields "host=auth\r\nurl=verify?reqtype=query_account&notcheck=1&account=1001". If the
   * encoding is unsupported, the untrimmed account is sent as given.
   */
  private String buildAccountQuery(String account)
  {
    StringBuilder builder = new StringBuilder();
    try
    {
      account = URLEncoder.encode(account.trim(), "GB2312");
    }
    catch (UnsupportedEncodingException encodingException)
    {
      encodingException.printStackTrace();
    }
    builder.append("host=auth\r\n");
    builder.append("url=verify?reqtype=query_account&notcheck=1&account=");
    builder.append(account);
    return builder.toString();
  }
  
  /**
   * A hidden dynamic field gets a posted show task; the visibility check that follows runs before
   * that task, so the hint is set here only when the field was already visible. Types outside 0 to
   * 2 leave the hint unchanged.
   */
  private void updateHint(int passType)
  {
    if (this.dynamicCodeEdit.getVisibility() == 8) {
      post(new LoginShowHintTask(this, passType));
    }
    if (this.dynamicCodeEdit.getVisibility() == 0)
    {
      String hint = null;
      if (passType == 0) {
        hint = getResources().getString(2131296765);
      } else if (passType == 1) {
        hint = getResources().getString(2131296864);
      } else if (passType == 2) {
        hint = getResources().getString(2131297226);
      }
      if (hint != null) {
        this.dynamicCodeEdit.setHint(hint);
      }
    }
  }
  
  /**
   * A null array changes nothing; otherwise the adapter update is posted to run on the view's UI
   * thread.
   */
  private void setSpinnerItems(Spinner spinner, String[] items, final int selection, final boolean hideSpinner)
  {
    if (items != null) {
      post(new LoginSpinnerTask(this, items, spinner, selection, hideSpinner));
    }
  }
  
  /**
   * Status -1 skips the form and goes straight to openSessionAfterLogin. Otherwise each spinner
   * property keeps its default index in the low byte, so property 0x08000002 selects item 2 with
   * the bit-27 flag set.
   */
  private void handleControlData(ControlDataEvent event)
  {
    if (event.getStatus() == -1)
    {
      openSessionAfterLogin();
    }
    else
    {
      String yybContent = event.getContent(36609);
      DebugLog.logDebug("LoginDebug", "content=" + yybContent);
      int yybProperty = event.getProperty(36609);
      int yybSelect = yybProperty & 0xFF;
      DebugLog.logDebug("LoginDebug", "defaultSelect=" + yybSelect);
      // bit 27 of the control property carries the spinner flag
      boolean yybFlag = (yybProperty & 0x8000000) == 134217728;
      String selectedYyb = null;
      if (yybContent != null)
      {
        // Items are newline-separated, so "A\nB" gives two entries; the default index names the
        // chosen branch only when it lies within the list.
        String[] yybItems = yybContent.split("\n");
        if (yybContent != null)
        {
          setSpinnerItems(this.yybSpinner, yybItems, yybSelect, yybFlag);
          if ((yybItems != null) && (yybItems.length > yybSelect)) {
            selectedYyb = yybItems[yybSelect];
          }
        }
      }
      String deptContent = event.getContent(36610);
      if (deptContent != null)
      {
        String[] deptItems = deptContent.split("\n");
        int deptProperty = event.getProperty(36610);
        int deptSelect = deptProperty & 0xFF;
        // A department index saved for the chosen branch replaces the server default, provided it
        // lies within the list.
        if ((selectedYyb != null) && (deptItems != null))
        {
          int defaultSelect = WeituoManager.getInstance().getDefaultSelect(selectedYyb);
          if ((defaultSelect != -1) && (deptItems.length > defaultSelect)) {
            deptSelect = defaultSelect;
          }
        }
        boolean deptFlag = (0x8000000 & deptProperty) == 134217728;
        if (deptContent != null) {
          setSpinnerItems(this.deptSpinner, deptItems, deptSelect, deptFlag);
        }
      }
      // Reset on every event, so a flag left from earlier data cannot route the next login to the
      // short packet.
      this.needExtraVerify = false;
      String verifyContent = event.getContent(36642);
      if (verifyContent != null)
      {
        String[] verifyItems = verifyContent.split("\n");
        if ((verifyItems != null) && (verifyItems.length > 0)) {
          try
          {
            // Only a first line that parses to 1 sets the flag; text that does not parse leaves it
            // false.
            if (Integer.parseInt(verifyItems[0]) == 1) {
              this.needExtraVerify = true;
            }
          }
          catch (Exception parseException) {}
        }
      }
      // While double_authentication is 0, the first line of control 36635 goes to the handler as
      // message what 0.
      if (ServiceFacade.getFunctionManager().getInt("double_authentication", 0) == 0)
      {
        String noticeContent = event.getContent(36635);
        if ((noticeContent != null) && (noticeContent.length() > 0))
        {
          String[] noticeItems = noticeContent.split("\n");
          if (noticeItems.length >= 1)
          {
            Message message = new Message();
            message.what = 0;
            message.obj = noticeItems[0];
            this.handler.sendMessage(message);
          }
        }
      }
      DebugLog.logSpeed(2616, 1803, event.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
    }
  }
  
  /**
   * Type 1 is a login success and type 4 is the reply to the account query. Any other type is
   * ignored.
   */
  private void handleLoginResult(BinaryPacket packet)
  {
    switch (packet.getType())
    {
    case 1: 
      saveWeituoAccout();
      // The broker login hears of it before the trade home takes its place.
      if (this.xnLoginStateListener != null) {
        this.xnLoginStateListener.onStateChanged(WeituoManager.getInstance().getCurrentRecord().accountNo, "", 1);
      }
      handleLoginSuccess(packet);
      DebugLog.logSpeed(2602, 1803, packet.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
      break;
    case 4: 
      String mobile = null;
      // The parsed mobile is stored even when it is null or missing, replacing any earlier value;
      // an empty result posts the bind-mobile task.
      HashMap values = PacketParser.parse(new ByteArrayInputStream(packet.getData()));
      if (values != null) {
        mobile = (String)values.get("ckmobile");
      }
      ServiceFacade.getUserInfo().setMobile(mobile);
      if ((mobile == null) || (mobile.length() == 0)) {
        post(new LoginBindMobileTask(this));
      }
      DebugLog.logSpeed(2016, 1002, packet.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
      break;
    default: 
      break;
    }
  }
  
  private void handleErrorEvent(AlertResponse response)
  {
    int errorCode = response.getErrorCode();
    // Falls back to "提示" when the response carries no title or an empty one.
    String title = "提示";
    if ((response.getTitle() != null) && (!"".equals(response.getTitle()))) {
      title = response.getTitle();
    }
    String content = response.getContent();
    // For these frames and codes, a guest gets a new login and a user with a mobile gets a confirm
    // dialog. Execution then continues below, so these codes also reach the generic
    // title-and-content branch.
    if (((response.getFrameId() == 2012) || (response.getFrameId() == 2616) || (response.getFrameId() == 2602) || (response.getFrameId() == 1803) || (response.getFrameId() == 1818) || (response.getFrameId() == 1817)) && ((errorCode == 3026) || (response.getErrorCode() == 1026) || (response.getErrorCode() == 1013)))
    {
      SessionUser userInfo = ServiceFacade.getUserInfo();
      if (userInfo.isGuest()) {
        ServiceFacade.executeLogin(new LoginRequest(1, 0, false));
      } else if ((StringUtils.isMobileNumber(userInfo.getUserName())) || ((userInfo.getMobile() != null) && (userInfo.getMobile().length() != 0))) {
        showAlertIfValid(title, content);
      }
    }
    // 3044 is handled as a credit-account login: the account is saved, both login flags are set,
    // the quit alarm starts, frame 2647 opens with the parameter "xyyyb", and the listener gets a
    // null second argument.
    if (errorCode == 3044)
    {
      saveWeituoAccout();
      AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
      accountInfo.setCreditLogin(true);
      accountInfo.setWeituoLogin(true);
      scheduleQuitAlarm();
      ShowFrameRequest action = new ShowFrameRequest(0, 2647);
      RequestParam param = new RequestParam(0, "xyyyb");
      action.setAddToHistory(false);
      action.setParam(param);
      ServiceFacade.executeAction(action);
      if (this.xnLoginStateListener != null) {
        this.xnLoginStateListener.onStateChanged(WeituoManager.getInstance().getCurrentRecord().accountNo, null, 1);
      }
    }
    else if ((errorCode != 3052) && (errorCode != 3051))
    {
      if (errorCode == 3080)
      {
        showDialog(title, content);
      }
      else if (errorCode == 3081)
      {
        ((HexinApplication)getContext().getApplicationContext()).setLastPushId(1);
        ShowFrameRequest action = new ShowFrameRequest(0, 2968);
        action.setAddToHistory(false);
        ServiceFacade.executeAction(action);
      }
      else if (errorCode == 3082)
      {
        ((HexinApplication)getContext().getApplicationContext()).setLastPushId(2);
        ShowFrameRequest action = new ShowFrameRequest(0, 2968);
        action.setAddToHistory(false);
        ServiceFacade.executeAction(action);
      }
      else if (errorCode == 3083)
      {
        ((HexinApplication)getContext().getApplicationContext()).setLastPushId(3);
        ShowFrameRequest action = new ShowFrameRequest(0, 2968);
        action.setAddToHistory(false);
        ServiceFacade.executeAction(action);
      }
      else if (errorCode == 3045)
      {
        // 3045 posts a task rather than acting here, so the follow-up runs on the UI thread.
        post(new LoginSendQueryTask(this));
      }
      else if ((title != null) && (content != null))
      {
        showDialog(title, content);
      }
      else
      {
        // With no title or content nothing is shown; the response is only logged.
        DebugLog.logSpeed(response.getFrameId(), response.getPageId(), response.getInstanceId(), 10, "COMPONENT_SHOW_ENTILY");
      }
    }
    else {
      showDialog(title, content);
    }
  }
  
  /**
   * Static bridge used by helper tasks to reach the private dispatchTypeMessage.
   */
  public static void forwardRuntimeObject(WeituoLogin login, Object value)
  {
    login.dispatchTypeMessage(value);
  }
  
  /**
   * A numeric string picks the panels: 1 hides both, 2 shows only the bottom panel, 3 shows only
   * the security panel, and any other number shows both with the tip. Non-numeric text is caught
   * and logged, and values that are not strings are ignored.
   */
  private void dispatchTypeMessage(Object value)
  {
    try
    {
      if ((value instanceof String))
      {
        int type = Integer.parseInt((String)value);
        DebugLog.logDebug("test", "type=" + type);
        switch (type)
        {
        case 2: 
          hideSmsPanel();
          showBottomPanel();
          hideTipText();
          break;
        case 3: 
          hideBottomPanel();
          showSecurityPanel();
          hideTipText();
          break;
        case 1: 
          hideBottomPanel();
          hideSmsPanel();
          hideTipText();
          break;
        default: 
          showBottomPanel();
          showSecurityPanel();
          showTipText();
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  private void showAlertIfValid(String title, String content)
  {
    // A null title or content shows nothing.
    if ((title != null) && (content != null))
    {
      String buttonText = getResources().getString(2131296587);
      post(new LoginConfirmDialogTask(this, title, content, buttonText));
    }
  }
  
  /**
   * Returns the value it stores, like setCurrentPassType.
   */
  public static boolean setSkipSelectEvent(WeituoLogin login, boolean skip)
  {
    login.skipSelectEvent = skip;
    return skip;
  }
  
  // Tagged, length-prefixed fields: 0 yyb index, 1 dept index, 2 account, 3 password.
  private byte[] buildShortLoginPacket(String account, String password, String yybIndex, String deptIndex)
  {
    // Each field is a tag byte, a little-endian short length and the bytes; a null field writes
    // length 0 and no bytes. For example, yybIndex "3" becomes 00, 01 00, 33.
    byte[] packet = null;
    SessionManager sessionManager = SessionManager.getInstance(getContext());
    // The credentials and send time go to SessionManager before the bytes are built, and they are
    // set even if building fails.
    sessionManager.setConfig(new AuthConfig(sessionManager, account, password, null, yybIndex, deptIndex, null, null, null, null));
    sessionManager.setLastSendTime(System.currentTimeMillis());
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    LittleEndianOutputStream out = new LittleEndianOutputStream(byteStream);
    try
    {
      out.writeByte(4);
      out.writeByte(2);
      out.writeByte(0);
      if (yybIndex != null)
      {
        // The branch and department values are position digits, so String.length() equals their
        // byte count.
        out.writeShort(yybIndex.length());
        out.write(yybIndex.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(1);
      if (deptIndex != null)
      {
        out.writeShort(deptIndex.length());
        out.write(deptIndex.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(2);
      if (account != null)
      {
        out.writeShort(account.getBytes().length);
        out.write(account.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(3);
      if (password != null)
      {
        out.writeShort(password.getBytes().length);
        out.write(password.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      packet = byteStream.toByteArray();
    }
    catch (Exception exception) {}finally
    {
      try
      {
        out.close();
      }
      catch (IOException closeException) {}
    }
    // Returns null if writing throws, since packet is assigned only after every field is written.
    return packet;
  }
  
  // Sixteen tagged, length-prefixed fields; tags without a value are written empty.
  private byte[] buildLoginPacket(String account, String password, String token, String yybIndex, String deptIndex, String smsCode, String extraCode, String phone, String dynamicFlag)
  {
    // Tags run 0 to 15: branch, department, account, password, token, SMS code, two empty, an SMS
    // marker, extra login info, phone, three empty, extra code and dynamic flag.
    byte[] packet = null;
    SessionManager sessionManager = SessionManager.getInstance(getContext());
    String phoneField;
    // A non-empty phone is sent as "PHONE=" plus the number, so "123" becomes "PHONE=123"; null or
    // empty is passed through unchanged and written as length 0.
    if ((phone != null) && (!"".equals(phone))) {
      phoneField = "PHONE=" + phone;
    } else {
      phoneField = phone;
    }
    sessionManager.setConfig(new AuthConfig(sessionManager, account, password, token, yybIndex, deptIndex, smsCode, extraCode, phoneField, dynamicFlag));
    sessionManager.setLastSendTime(System.currentTimeMillis());
    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
    LittleEndianOutputStream out = new LittleEndianOutputStream(byteStream);
    String extraInfo = ServiceFacade.getLoginExtraInfo();
    try
    {
      boolean hasExtraInfo = (extraInfo != null) && (extraInfo.length() != 0);
      out.writeByte(16);
      out.writeByte(2);
      out.writeByte(0);
      if (yybIndex != null)
      {
        out.writeShort(yybIndex.length());
        out.write(yybIndex.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(1);
      if (deptIndex != null)
      {
        out.writeShort(deptIndex.length());
        out.write(deptIndex.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(2);
      if (account != null)
      {
        out.writeShort(account.getBytes().length);
        out.write(account.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(3);
      if (password != null)
      {
        out.writeShort(password.getBytes().length);
        out.write(password.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.writeByte(4);
      if (token != null)
      {
        out.writeShort(token.getBytes().length);
        out.write(token.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      // From tag 5 onward, tag is written with write(int), which emits only the low byte, and is
      // incremented after each field.
      int tag = 5;
      out.write(tag++);
      if (smsCode != null)
      {
        out.writeShort(smsCode.length());
        out.write(smsCode.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      for (int j = 0; j < 2; j++)
      {
        out.write(tag++);
        out.writeShort(0);
      }
      out.write(tag++);
      // Tag 8 carries "1" whenever an SMS code was passed, even an empty one, so the null checks
      // in sendLoginRequest decide whether it is set.
      if (smsCode != null)
      {
        out.writeShort("1".length());
        out.write("1".getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.write(tag++);
      // Extra login info comes from ServiceFacade on every call, not from the form.
      if (hasExtraInfo)
      {
        out.writeShort(extraInfo.getBytes().length);
        out.write(extraInfo.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.write(tag++);
      if (phoneField != null)
      {
        out.writeShort(phoneField.length());
        out.write(phoneField.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      for (int j = 0; j < 3; j++)
      {
        out.write(tag++);
        out.writeShort(0);
      }
      out.write(tag++);
      if (extraCode != null)
      {
        out.writeShort(extraCode.length());
        out.write(extraCode.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      out.write(tag++);
      if (dynamicFlag != null)
      {
        out.writeShort(dynamicFlag.length());
        out.write(dynamicFlag.getBytes());
      }
      else
      {
        out.writeShort(0);
      }
      packet = byteStream.toByteArray();
    }
    catch (Exception exception) {}finally
    {
      try
      {
        out.close();
      }
      catch (IOException closeException) {}
    }
    return packet;
  }
  
  public static EditText getDynamicCodeEdit(WeituoLogin login)
  {
    return login.dynamicCodeEdit;
  }
  
  private void initViews()
  {
    // The whole setup runs only while initialized is false.
    if (!this.initialized)
    {
      appContext = getContext();
      // Read first, because it decides whether the open-account button is bound below.
      this.specialBrokerMode = ServiceFacade.getFunctionManager().getInt("is_guojin", 0);
      this.mobileVerifier = new PhoneVerifier(appContext);
      // Created before any listener is bound, because handleControlData posts notices through it.
      this.handler = new LoginHandler(this);
      View titleView = findViewById(2131100055).findViewById(2131099811);
      if ((titleView instanceof TextView)) {
        ((TextView)titleView).setText(2131296781);
      }
      if (this.specialBrokerMode == 10000)
      {
        this.openAccountButton = ((Button)findViewById(2131100837));
        this.openAccountButton.setOnClickListener(this);
      }
      this.accountStore = WeituoManager.getInstance();
      this.loginButton = ((Button)findViewById(2131100808));
      this.loginButton.setOnClickListener(this);
      this.submitButton = ((Button)findViewById(2131100830));
      this.submitButton.setOnClickListener(this);
      this.passTypeButton = ((Button)findViewById(2131100819));
      this.passTypeButton.setOnClickListener(this);
      // Stored for other classes to read through getCountdownTimer; the value 1 is passed to its
      // constructor as is.
      this.countdownTimer = new LoginPasswordTypeClickListener(this, 1);
      this.accountEdit = ((EditText)findViewById(2131100814));
      this.accountEdit.setOnClickListener(this);
      this.accountEdit.setOnTouchListener(this);
      this.rememberAccountCheck = ((CheckBox)findViewById(2131100813));
      this.rememberAccountCheck.setOnCheckedChangeListener(this);
      this.rememberAccountCheck.setOnTouchListener(this);
      this.smsCheckBox = ((CheckBox)findViewById(2131100818));
      this.passwordEdit = ((EditText)findViewById(2131100817));
      this.passwordEdit.setOnClickListener(this);
      this.passwordEdit.setOnTouchListener(this);
      this.tokenEdit = ((EditText)findViewById(2131100825));
      this.tokenEdit.setOnClickListener(this);
      this.tokenEdit.setOnTouchListener(this);
      this.rememberTokenCheck = ((CheckBox)findViewById(2131100826));
      this.rememberTokenCheck.setOnCheckedChangeListener(this);
      this.rememberTokenCheck.setOnTouchListener(this);
      this.yybSpinner = ((Spinner)findViewById(2131100810));
      this.yybSpinner.setOnItemSelectedListener(this);
      this.yybSpinner.setOnTouchListener(this);
      this.deptSpinner = ((Spinner)findViewById(2131100811));
      this.deptSpinner.setOnItemSelectedListener(this);
      this.tipText = ((TextView)findViewById(2131100835));
      this.smsCodeEdit = ((EditText)findViewById(2131100828));
      this.dynamicCodeEdit = ((EditText)findViewById(2131100822));
      this.passTypeSpinner = ((Spinner)findViewById(2131100821));
      this.passTypeSpinner.setOnItemSelectedListener(this);
      this.verifyButton = ((Button)findViewById(2131100823));
      this.verifyButton.setOnClickListener(this);
      this.captchaEdit = ((EditText)findViewById(2131100832));
      this.captchaText = ((TextView)findViewById(2131100834));
      this.captchaText.setOnClickListener(this);
      this.popupButton = ((ImageButton)findViewById(2131100815));
      this.popupButton.setOnClickListener(this);
      // Must be loaded before the spinner's first selection event, which indexes this array.
      this.passTypeCodes = getContext().getResources().getIntArray(2131361893);
      // Function flags below are on at 10000 and off at 0; each hides or changes part of the form
      // before the first display.
      if (ServiceFacade.getFunctionManager().getInt("dynamic_token", 0) == 0) {
        hideSmsPanel();
      }
      if (ServiceFacade.getFunctionManager().getInt("communication_pass", 0) == 10000) {
        hideBottomPanel();
      }
      if (ServiceFacade.getFunctionManager().getInt("trade_pass", 0) == 10000)
      {
        this.passwordEdit.setVisibility(8);
        this.passwordEdit.setText("");
      }
      if (ServiceFacade.getFunctionManager().getInt("is_changcheng_passwordstyle", 0) == 10000) {
        // A length filter of Integer.MAX_VALUE replaces any limit the layout set on the password
        // field.
        this.passwordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(Integer.MAX_VALUE) });
      }
      if (ServiceFacade.getFunctionManager().getInt("weituo_login_to_user_login", 0) == 10000) {
        this.needLoginPrecheck = false;
      }
      // With the flag on, only the extra buttons are hidden; with it off, the bottom and SMS
      // panels are hidden instead.
      if (ServiceFacade.getFunctionManager().getInt("lxs_function", 0) == 10000) {
        hideExtraLoginButtons();
      } else {
        hideBottomPanel();
        hideSmsPanel();
      }
      if (ServiceFacade.getFunctionManager().getInt("is_guangzhou_dynamic_password", 0) == 10000)
      {
        hidePassTypePanel();
      }
      else
      {
        // setupDefaultLayout makes tokenEdit point at the dynamic field, so the hint for the first
        // pass type applies to that field.
        setupDefaultLayout();
        if (this.passTypeCodes.length >= 0) {
          updateHint(this.passTypeCodes[0]);
        }
      }
      // Values other than 10000 and 0 keep the layout's own captcha visibility, while
      // captchaEnabled stays false.
      int showAuthenticode = ServiceFacade.getFunctionManager().getInt("show_authenticode", 0);
      if (showAuthenticode == 10000) {
        showCaptchaPanel();
      } else if (showAuthenticode == 0) {
        hideCaptchaPanel();
      }
      this.tipText.setText(2131297038);
      this.deptSpinner.setOnTouchListener(this);
      // Registers this view to receive events; onRemove unregisters it.
      ModuleManager.getFrame().getUiManager().getRegistry().register(this);
    }
  }
  
  /**
   * With data, the account comes from the account field rather than the saved account, and
   * pendingRuntimeParam rides along on the 2607 request. Without data, the stored session config
   * and send time are cleared and an error dialog is posted.
   */
  private void handleLoginSuccess(BinaryPacket packet)
  {
    if ((packet != null) && (packet.getData() != null))
    {
      ((HexinApplication)getContext().getApplicationContext()).setAccountId(null);
      AccountInfo accountInfo = ModuleManager.getFrame().getAccountInfo();
      accountInfo.setWeituoLogin(true);
      SharedPrefs.saveBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", true);
      if ((this.pendingFunctionId != null) && (this.specialBrokerMode == 10000) && (this.pendingFunctionId.equals(String.valueOf(2075))))
      {
        accountInfo.setAccount(this.accountEdit.getText().toString());
        ShowFrameRequest action = new ShowFrameRequest(0, 2075);
        action.setAddToHistory(false);
        ServiceFacade.executeAction(action);
        this.pendingFunctionId = null;
      }
      else
      {
        accountInfo.setAccount(this.accountEdit.getText().toString());
        ShowFrameRequest action = new ShowFrameRequest(0, 2607);
        action.setAddToHistory(false);
        if (this.pendingRuntimeParam != null) {
          action.setRuntimeParam(this.pendingRuntimeParam);
        }
        // Cleared on this route whether or not it was used, so it never carries over to a later
        // login.
        this.pendingRuntimeParam = null;
        ServiceFacade.executeAction(action);
      }
      ServiceFacade.getSessionInfo().setAccount(accountInfo.getAccount());
      scheduleQuitAlarm();
    }
    else
    {
      SessionManager.getInstance(getContext()).setConfig(null);
      SessionManager.getInstance(getContext()).setLastSendTime(0L);
      showDialog(getContext().getResources().getString(2131296820), getContext().getResources().getString(2131297032));
    }
  }
  
  public static void refreshCaptchaFromLogin(WeituoLogin login)
  {
    login.refreshCaptchaText();
  }
  
  /**
   * Returns true only when the precheck is disabled or the user has a mobile. A guest triggers a
   * login. Otherwise an account query is sent, when an id can be had, and the result is false.
   */
  private boolean checkLoginPreconditions()
  {
    boolean ready = false;
    SessionUser userInfo = ServiceFacade.getUserInfo();
    if (userInfo != null)
    {
      if (!this.needLoginPrecheck)
      {
        ready = true;
      }
      else if (userInfo.isGuest())
      {
        ServiceFacade.executeLogin(new LoginRequest(1, 0, false));
      }
      else if (((userInfo.getMobile() != null) && (userInfo.getMobile().length() != 0)) || (StringUtils.isMobileNumber(userInfo.getUserName())))
      {
        ready = true;
      }
      else
      {
        String query = buildAccountQuery(userInfo.getUserName());
        // An id of -1 aborts before anything is sent, and the result stays false.
        int terminalCode = getTerminalCode();
        if (terminalCode == -1) {
          return false;
        }
        ServiceFacade.sendRequestSilently(2016, 1002, terminalCode, query);
      }
    }
    return ready;
  }
  
  /**
   * Gathers the phone and form fields, maps the dynamic field onto one packet slot, then sends the
   * short packet when needExtraVerify is set and the full packet otherwise.
   */
  private void sendLoginRequest()
  {
    String phone = null;
    if (this.mobileVerifier != null) {
      phone = this.mobileVerifier.getPhoneNumber();
    }
    String password = this.passwordEdit.getText().toString();
    String smsCode = this.smsCodeEdit.getText().toString();
    String token = this.tokenEdit.getText().toString();
    String extraCode = "";
    String dynamicFlag;
    if (this.currentPassType == 1)
    {
      // the first six characters are the dynamic token, the rest is the password
      if (password.length() < 7)
      {
        post(new LoginShowDialogTask(this));
        return;
      }
      smsCode = password.substring(0, 6);
      password = password.substring(6, password.length());
      dynamicFlag = null;
    }
    else if (ServiceFacade.getFunctionManager().getInt("is_guangzhou_dynamic_password", 0) == 0)
    {
      // Each case keeps only the slot it fills and nulls the others. The default case leaves the
      // SMS code and token as read from their fields, with an empty extra code.
      switch (this.dynamicTypeIndex)
      {
      case 0: 
        token = this.dynamicCodeEdit.getText().toString();
        dynamicFlag = null;
        extraCode = null;
        smsCode = null;
        break;
      case 1: 
        smsCode = this.dynamicCodeEdit.getText().toString();
        dynamicFlag = null;
        extraCode = null;
        token = null;
        break;
      case 2: 
        extraCode = this.dynamicCodeEdit.getText().toString();
        dynamicFlag = null;
        token = null;
        smsCode = null;
        break;
      case 3: 
        dynamicFlag = "1";
        extraCode = null;
        token = null;
        smsCode = null;
        break;
      default: 
        dynamicFlag = null;
        break;
      }
    }
    else
    {
      dynamicFlag = null;
    }
    int chuancaiDynamic = ServiceFacade.getFunctionManager().getInt("is_chuancai_dymcpwd", 0);
    // Dynamic type 1 under either broker flag needs a non-empty SMS code; without one a prompt is
    // posted and nothing is sent.
    if ((this.dynamicTypeIndex == 1) && ((this.specialBrokerMode == 10000) || (chuancaiDynamic == 10000)) && ((smsCode == null) || ("".equals(smsCode))))
    {
      post(new LoginShowPromptTask(this));
    }
    else if (this.needExtraVerify)
    {
      // The short packet takes the password field as typed, not the split value from pass type 1.
      byte[] packet = buildShortLoginPacket(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString(), "" + this.yybSpinner.getSelectedItemPosition(), "" + this.deptSpinner.getSelectedItemPosition());
      ServiceFacade.sendBinaryRequest(2602, 1803, 70034, packet, 0, packet.length, false, false);
    }
    else
    {
      byte[] packet = buildLoginPacket(this.accountEdit.getText().toString(), password, token, "" + this.yybSpinner.getSelectedItemPosition(), "" + this.deptSpinner.getSelectedItemPosition(), smsCode, extraCode, phone, dynamicFlag);
      ServiceFacade.sendBinaryRequest(2602, 1803, 70024, packet, 0, packet.length, false, false);
    }
  }
  
  public static String[] getPassTypeNames(WeituoLogin login)
  {
    return login.passTypeNames;
  }
  
  public static int getCurrentPassTypeValue(WeituoLogin login)
  {
    return login.currentPassType;
  }
  
  /**
   * Sends every field as typed, with no extra code, phone or flag, under request code 70035.
   */
  private void sendDynamicLogin()
  {
    byte[] packet = buildLoginPacket(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString(), this.tokenEdit.getText().toString(), "" + this.yybSpinner.getSelectedItemPosition(), "" + this.deptSpinner.getSelectedItemPosition(), this.smsCodeEdit.getText().toString(), null, null, null);
    
    ServiceFacade.sendBinaryRequest(2602, 1803, 70035, packet, 0, packet.length, false, false);
  }
  
  public static LoginPasswordTypeClickListener getCountdownTimer(WeituoLogin login)
  {
    return login.countdownTimer;
  }
  
  /**
   * Emptiness is judged on trimmed text, while the packet gets the untrimmed text; it is sent to
   * frame 2682 with request code 70024.
   */
  private void sendAccountVerify()
  {
    String password = this.passwordEdit.getText().toString().trim();
    String account = this.accountEdit.getText().toString().trim();
    if ((account != null) && (!"".equals(account)) && (password != null) && (!"".equals(password)))
    {
      byte[] packet = buildLoginPacket(this.accountEdit.getText().toString(), this.passwordEdit.getText().toString(), null, "" + this.yybSpinner.getSelectedItemPosition(), "" + this.deptSpinner.getSelectedItemPosition(), null, null, null, null);
      
      ServiceFacade.sendBinaryRequest(2682, 1803, 70024, packet, 0, packet.length, false, false);
    }
    else
    {
      showDialog(getResources().getString(2131296645), getResources().getString(2131297228));
    }
  }
  
  public static Button getPassTypeButton(WeituoLogin login)
  {
    return login.passTypeButton;
  }
  
  /**
   * Checks the account, then the password, then the captcha; the first failure posts its own
   * message and returns false.
   */
  private boolean validateInputs()
  {
    if (this.accountEdit != null)
    {
      String account = this.accountEdit.getText().toString();
      if ((account == null) || ("".equals(account)))
      {
        post(new LoginShowWarningTask(this));
        return false;
      }
    }
    if (this.passwordEdit != null)
    {
      String password = this.passwordEdit.getText().toString();
      // "".endsWith(x) is true only when x is empty, so this is an emptiness test.
      if ((password == null) || ("".endsWith(password)))
      {
        post(new LoginShowTipTask(this));
        return false;
      }
    }
    if ((this.captchaEdit != null) && (this.captchaEnabled))
    {
      String captcha = this.captchaEdit.getText().toString();
      if ((captcha == null) || ("".endsWith(captcha)))
      {
        post(new LoginShowNoticeTask(this));
        return false;
      }
      // The entry must match the displayed four digits exactly, leading zeros included.
      if (!captcha.equals(this.captchaText.getText().toString()))
      {
        post(new LoginShowAlertTask(this));
        return false;
      }
    }
    return true;
  }
  
  /**
   * Copies the form into pendingAccount: branch text as userName and department text as brokerId.
   * The account number and token are kept only when their remember options are on.
   */
  private void collectAccountInfo()
  {
    this.accountStore.markInit();
    this.rememberAccount = this.rememberAccountCheck.isChecked();
    if (ServiceFacade.getFunctionManager().getInt("is_rzrq_login_style", 0) == 10000) {
      this.rememberAccount = true;
    }
    boolean rememberToken = this.rememberTokenCheck.isChecked();
    this.pendingAccount = new WeituoAccountRecord();
    View selectedView;
    if (this.yybSpinner != null)
    {
      selectedView = this.yybSpinner.getSelectedView();
      if ((selectedView instanceof TextView)) {
        this.pendingAccount.userName = ((TextView)selectedView).getText().toString();
      }
    }
    if (this.deptSpinner != null)
    {
      selectedView = this.deptSpinner.getSelectedView();
      if ((selectedView instanceof TextView)) {
        this.pendingAccount.brokerId = ((TextView)selectedView).getText().toString();
      }
    }
    this.pendingAccount.isDefault = this.rememberAccount;
    this.pendingAccount.accountNo = "";
    if (this.rememberAccount) {
      this.pendingAccount.accountNo = this.accountEdit.getText().toString();
    }
    this.pendingAccount.isLogged = rememberToken;
    this.pendingAccount.extra = "";
    if (rememberToken) {
      this.pendingAccount.extra = this.tokenEdit.getText().toString();
    }
  }
  
  public static String[] getPassTypeHints(WeituoLogin login)
  {
    return login.passTypeHints;
  }
  
  public static EditText getPasswordEdit(WeituoLogin login)
  {
    return login.passwordEdit;
  }
  
  /**
   * Returns early when either spinner shows no text or the pair is unchanged. Otherwise it loads
   * the record index saved for the branch name and fills the form only when that record belongs to
   * the selected branch.
   */
  private void refreshAccountSelection()
  {
    String dept = null;
    View yybView;
    String yyb;
    if ((this.yybSpinner != null) && ((yybView = this.yybSpinner.getSelectedView()) instanceof TextView)) {
      yyb = ((TextView)yybView).getText().toString();
    } else {
      yyb = null;
    }
    if (this.deptSpinner != null)
    {
      View deptView = this.deptSpinner.getSelectedView();
      if ((deptView instanceof TextView)) {
        dept = ((TextView)deptView).getText().toString();
      }
    }
    if ((yyb == null) || (dept == null) || ((this.lastDept.equals(dept)) && (this.lastYyb.equals(yyb)))) {
      return;
    }
    this.lastDept = dept;
    this.lastYyb = yyb;
    // The index is read under the branch name as key, as written by saveWeituoAccout; -1 means
    // none was saved.
    this.selectedAccountIndex = SharedPrefs.getInt(appContext, "_sp_hexin_table", this.lastYyb, -1);
    WeituoAccountRecord record = WeituoManager.getInstance().getRecord(this.selectedAccountIndex);
    if ((record != null) && (isMatchYyb(record.userName)))
    {
      this.accountEdit.setText(record.accountNo);
      this.rememberAccountCheck.setChecked(record.isDefault);
      this.tokenEdit.setText(record.extra);
      if (!record.isLogged)
      {
        this.rememberTokenCheck.setChecked(false);
        this.rememberTokenCheck.setEnabled(true);
      }
      else
      {
        this.rememberTokenCheck.setEnabled(true);
        this.rememberTokenCheck.setChecked(record.isLogged);
      }
    }
    else
    {
      // With no matching record the form is cleared; remember-account defaults to off in the
      // special broker mode and on otherwise.
      this.accountEdit.setText("");
      this.tokenEdit.setText("");
      if (this.specialBrokerMode == 10000) {
        this.rememberAccountCheck.setChecked(false);
      } else {
        this.rememberAccountCheck.setChecked(true);
      }
      this.rememberTokenCheck.setChecked(false);
      this.rememberTokenCheck.setEnabled(true);
    }
    // A pending SMS code is cleared only when the security panel is visible.
    if (((LinearLayout)findViewById(2131100827)).getVisibility() == 0) {
      this.smsCodeEdit.setText("");
    }
  }
  
  private void clearAllFocus()
  {
    this.loginButton.clearFocus();
    this.accountEdit.clearFocus();
    this.rememberAccountCheck.clearFocus();
    this.passwordEdit.clearFocus();
    this.tokenEdit.clearFocus();
    this.rememberTokenCheck.clearFocus();
    this.yybSpinner.clearFocus();
    this.deptSpinner.clearFocus();
  }
  
  public static void hideSmsPanelOf(WeituoLogin login)
  {
    login.hideSmsPanel();
  }
  
  /**
   * The password is always cleared; the token is kept while remember-token is checked.
   */
  private void clearInputs()
  {
    if ((this.passwordEdit != null) && (this.passwordEdit.getText() != null) && (this.passwordEdit.getText().toString().length() > 0)) {
      this.passwordEdit.setText("");
    }
    if ((this.tokenEdit != null) && (!this.rememberTokenCheck.isChecked()) && (this.tokenEdit.getText() != null) && (this.tokenEdit.getText().toString().length() > 0)) {
      this.tokenEdit.setText("");
    }
  }
  
  public static void showSecurityPanelOf(WeituoLogin login)
  {
    login.showSecurityPanel();
  }
  
  public static PopupWindow getAccountPopup(WeituoLogin login)
  {
    return login.accountPopup;
  }
  
  /**
   * After a trade login the quit alarm goes off when the chosen duration (_sp_quitweituo_timeout,
   * 30 minutes unless chosen) has passed; 始终登录 (-1) schedules none.
   */
  private void scheduleQuitAlarm()
  {
    int minutes = SharedPrefs.getInt(getContext(), "_sp_quitweituo_timeout", "quitweituo_timeout", 30);
    HexinApplication app = (HexinApplication)getContext().getApplicationContext();
    // Any pending alarm is cancelled first, so at most one is scheduled; 30 minutes gives
    // 1,800,000 ms.
    app.cancelQuitAlarm(-1);
    if (minutes > 0) {
      app.scheduleQuitAlarm(minutes * 60000L);
    }
  }
  
  /**
   * Called on foreground: clears the trade, keep and credit login flags and the account, restores
   * the default keep-login value, cancels the quit alarm and drops pendingRuntimeParam.
   */
  private void resetSessionState()
  {
    BaseManager baseManager = ModuleManager.getFrame();
    if (baseManager != null)
    {
      AccountInfo accountInfo = baseManager.getAccountInfo();
      if (accountInfo != null)
      {
        accountInfo.setWeituoLogin(false);
        accountInfo.setKeepLogin(false);
        accountInfo.setCreditLogin(false);
        accountInfo.setKeepLogin(accountInfo.getDefaultKeepLogin());
        accountInfo.setAccount(null);
        ((HexinApplication)appContext.getApplicationContext()).cancelQuitAlarm(-1);
        this.pendingRuntimeParam = null;
      }
    }
  }
  
  public static EditText getAccountEdit(WeituoLogin login)
  {
    return login.accountEdit;
  }
  
  private void showBottomPanel()
  {
    LinearLayout layout = (LinearLayout)findViewById(2131100824);
    if (layout.getVisibility() == 8) {
      layout.setVisibility(0);
    }
  }
  
  public static LoginAccountListAdapter getAccountAdapter(WeituoLogin login)
  {
    return login.accountAdapter;
  }
  
  /**
   * Clears the token every time, even when the panel was already hidden.
   */
  private void hideBottomPanel()
  {
    ((LinearLayout)findViewById(2131100824)).setVisibility(8);
    this.tokenEdit.setText("");
  }
  
  private void showSecurityPanel()
  {
    LinearLayout layout = (LinearLayout)findViewById(2131100827);
    if (layout.getVisibility() == 8) {
      layout.setVisibility(0);
    }
  }
  
  /**
   * The SMS code is cleared only when the panel was visible.
   */
  private void hideSmsPanel()
  {
    LinearLayout layout = (LinearLayout)findViewById(2131100827);
    if (layout.getVisibility() == 0)
    {
      layout.setVisibility(8);
      this.smsCodeEdit.setText("");
    }
  }
  
  private void hideExtraLoginButtons()
  {
    this.passTypeButton.setVisibility(8);
    this.submitButton.setVisibility(8);
    this.smsCheckBox.setVisibility(8);
  }
  
  private void hidePassTypePanel()
  {
    ((LinearLayout)findViewById(2131100820)).setVisibility(8);
  }
  
  private void setupDefaultLayout()
  {
    // The bottom panel is hidden while tokenEdit still points at the token field, so that field is
    // cleared before tokenEdit is re-pointed at the dynamic field below.
    hideBottomPanel();
    hideSmsPanel();
    hideExtraLoginButtons();
    this.tokenEdit = this.dynamicCodeEdit;
    this.verifyButton.setVisibility(8);
  }
  
  /**
   * The change is posted, so it runs on the UI thread after the current handler returns.
   */
  private void hideVerifyButtonIfShown()
  {
    if (this.verifyButton.getVisibility() == 0) {
      post(new LoginHideFieldTask(this));
    }
  }
  
  private void showVerifyButtonIfHidden()
  {
    if (this.verifyButton.getVisibility() == 8) {
      post(new LoginShowViewTask(this));
    }
  }
  
  private void hideDynamicHintIfShown()
  {
    if (this.dynamicCodeEdit.getVisibility() == 0) {
      post(new LoginHideViewTask(this));
    }
  }
  
  /**
   * captchaEnabled tracks the panel, and validateInputs checks the captcha only while it is true.
   */
  private void hideCaptchaPanel()
  {
    ((LinearLayout)findViewById(2131100831)).setVisibility(8);
    this.captchaEnabled = false;
  }
  
  /**
   * A new code is drawn each time the panel is shown.
   */
  private void showCaptchaPanel()
  {
    ((LinearLayout)findViewById(2131100831)).setVisibility(0);
    refreshCaptchaText();
    this.captchaEnabled = true;
  }
  
  private void refreshCaptchaText()
  {
    this.captchaText.setText(generateCaptcha());
    this.captchaEdit.setText("");
  }
  
  private String generateCaptcha()
  {
    // nextInt(9999) yields 0 to 9998, padded to four digits, so 42 is shown as "0042".
    return String.format("%04d", Integer.valueOf(new Random().nextInt(9999)));
  }
  
  public int OnNotifyProcess(String content)
  {
    return 0;
  }
  
  /**
   * The inflated view gets the dialog when it is a BindMobile, so it can dismiss it itself; the
   * dismiss listener is set before show.
   */
  public void createBindMobileDialog(String title)
  {
    View view = LayoutInflater.from(appContext).inflate(2130903184, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(appContext);
    builder.setTitle(title);
    builder.setView(view);
    Dialog dialog = builder.create();
    if ((view instanceof BindMobile)) {
      ((BindMobile)view).setDialog(dialog);
    }
    dialog.setOnDismissListener(new LoginResumeDismissListener(this));
    dialog.show();
  }
  
  public void deleteAccoutInfoInLocal(String account)
  {
    if (account != null) {
      // After a removal the list is fetched again and i steps back, so the record that moved into
      // slot i is checked too.
      for (int i = 0; i < this.accountRecords.size(); i++)
      {
        if (account.equals(((WeituoAccountRecord)this.accountRecords.get(i)).accountNo))
        {
          WeituoAccountRecord record = (WeituoAccountRecord)this.accountRecords.get(i);
          WeituoManager.getInstance().removeRecord(record);
          this.accountRecords = WeituoManager.getInstance().getRecords();
          i--;
        }
      }
    }
  }
  
  @Override
  public void doSpecialRequest()
  {
    SessionUser userInfo = ServiceFacade.getUserInfo();
    if ((userInfo != null) && (!userInfo.isGuest()))
    {
      String query = buildAccountQuery(userInfo.getUserName());
      int terminalCode = getTerminalCode();
      if (terminalCode == -1) {
        return;
      }
      ServiceFacade.sendRequestSilently(2016, 1002, terminalCode, query);
    }
  }
  
  public XnLoginStateListener getOnXNLoginStateChangedListener()
  {
    return this.xnLoginStateListener;
  }
  
  public void gotoVerifyPhoneNum()
  {
    // Any earlier scheduler is shut down first, so only one delayed task stays pending.
    if (this.scheduler != null) {
      try
      {
        this.scheduler.shutdownNow();
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    this.scheduler = Executors.newSingleThreadScheduledExecutor();
    this.scheduler.schedule(new LoginSendRequestTask(this), this.retryDelay, this.retryUnit);
  }
  
  public void initPopListData()
  {
    // Dropping the popup makes the next showPopAccoutList build a new one over the new list.
    this.accountPopup = null;
    this.popupAccounts = new ArrayList();
    String selectedYyb = (String)this.yybSpinner.getSelectedItem();
    if (selectedYyb != null) {
      for (int i = 0; i < this.accountRecords.size(); i++) {
        if (selectedYyb.equals(((WeituoAccountRecord)this.accountRecords.get(i)).userName)) {
          this.popupAccounts.add(((WeituoAccountRecord)this.accountRecords.get(i)).accountNo);
        }
      }
    }
  }
  
  /**
   * A match also sets selectedAccountIndex and the store's current index to that record, even
   * though the method reads as a query.
   */
  public boolean isDuplicateAccout(String account, String yyb)
  {
    if ((account != null) && (yyb != null)) {
      for (int i = 0; i < this.accountRecords.size(); i++)
      {
        if ((account.equals(((WeituoAccountRecord)this.accountRecords.get(i)).accountNo)) && (yyb.equals(((WeituoAccountRecord)this.accountRecords.get(i)).userName)))
        {
          this.selectedAccountIndex = i;
          this.accountStore.setCurrentIndex(i);
          return true;
        }
      }
    }
    return false;
  }
  
  public boolean isMatchYyb(String yyb)
  {
    // Returns false when the spinner has no selected item.
    String selectedYyb = (String)this.yybSpinner.getSelectedItem();
    return (selectedYyb != null) && (yyb.equals(selectedYyb));
  }
  
  @Override
  public void lock() {}
  
  @Override
  public void onActivity() {}
  
  /**
   * Clears focus and the password, drops pending routing data, stops the scheduler and hides the
   * account popup when it is shown.
   */
  @Override
  public void onBackground()
  {
    clearAllFocus();
    clearInputs();
    this.pendingFunctionId = null;
    if ((this.scheduler != null) && (!this.scheduler.isShutdown()))
    {
      this.scheduler.shutdownNow();
      this.scheduler = null;
    }
    this.pendingRuntimeParam = null;
    removePopAccoutList();
  }
  
  @Override
  public void onCheckedChanged(CompoundButton button, boolean checked)
  {
    // Unchecking remember-account also unchecks remember-token and disables it, since a token is
    // kept only with the account.
    if (button.getId() == 2131100813)
    {
      if (checked)
      {
        this.rememberTokenCheck.setEnabled(true);
      }
      else
      {
        this.rememberTokenCheck.setChecked(false);
        this.rememberTokenCheck.setEnabled(false);
      }
    }
    else if (button == this.rememberTokenCheck) {}
  }
  
  /**
   * Buttons, the captcha text and the popup button are handled first. Only the login button with a
   * user, or the open-account button, reaches the login checks below.
   */
  @Override
  public void onClick(View view)
  {
    SessionUser userInfo = ServiceFacade.getUserInfo();
    if (view == this.verifyButton)
    {
      sendAccountVerify();
    }
    else if (view == this.passTypeButton)
    {
      showPassTypeDialog();
    }
    else if (view == this.submitButton)
    {
      if (validateInputs()) {
        sendDynamicLogin();
      }
    }
    else if (view == this.captchaText)
    {
      refreshCaptchaText();
    }
    else if (view == this.popupButton)
    {
      showPopAccoutList();
    }
    else
    {
      if (view == this.openAccountButton)
      {
        Intent intent = new Intent();
        // The flag value is FLAG_ACTIVITY_NEW_TASK, which startActivity from an application
        // context requires.
        intent.addFlags(268435456);
        intent.putExtra("License", "YURITjRFd0p1MDhxNnFXPU9jtHzMK1SoK1gSPxaCZGV5WSTGqGyhMBAKXKhCGSg5Ft7PyqIkgwU9MB1VYYJTO21dnIuCxQSRHce2jWXFIqz7uDYoKZcIl3pTQCd3B4zOGUigI03VPrWcIf9AFghTfTr9QVv9faQkOrFJXIFPTwD4u4S2RJUbveTfW8VNQATkOQFpDtaLSJVVPQNryJjkJ8VrMDUIrjeTKPuCYYnefKDwBmFuXcU9sBSsPuHajv5fhLC2GpewyGFju4MiKGI9FoSdm05mkUU8yE3jeMsmoY2vgiRqa9yiVpv6e2wkptjSA8EuC1TtzTG8Qb3tReTdvUo0mbZeOTF6KmNnazkqk53ayMckYThnxZqkbSRfwb7nJrY8");
        intent.putExtra("LN_organizationName", "example_org");
        intent.putExtra("LN_countryName", "cn");
        intent.putExtra("LN_pkcs9_emailAddress", getResources().getString(2131296462));
        intent.setClassName(((HexinApplication)appContext.getApplicationContext()).getPackageName(), "com.zztzt.gjsckh.android.app.MainActivity");
        ((HexinApplication)appContext.getApplicationContext()).startActivity(intent);
      }
      else if ((view != this.loginButton) || (userInfo == null))
      {
        return;
      }
      // When reset() returns false in the special broker mode with no pending function, frame 3060
      // opens instead of a login.
      if ((!this.mobileVerifier.reset()) && (this.specialBrokerMode == 10000) && (this.pendingFunctionId == null))
      {
        if (this.specialBrokerMode == 10000) {
          ServiceFacade.executeAction(new ShowFrameRequest(0, 3060));
        }
      }
      else if (this.needLoginPrecheck)
      {
        // With the precheck on, a guest gets logged in first and a user without a mobile gets the
        // account query; only a user with a mobile reaches validation and the send.
        if (userInfo.isGuest())
        {
          ServiceFacade.executeLogin(new LoginRequest(1, 0, false));
        }
        else if ((!StringUtils.isMobileNumber(userInfo.getUserName())) && ((userInfo.getMobile() == null) || (userInfo.getMobile().length() == 0)))
        {
          String query = buildAccountQuery(userInfo.getUserName());
          int terminalCode = getTerminalCode();
          if (terminalCode == -1) {
            return;
          }
          ServiceFacade.sendRequestWithOptions(2016, 1002, terminalCode, query, true, false);
        }
        else if (validateInputs())
        {
          collectAccountInfo();
          sendLoginRequest();
        }
      }
      else if (validateInputs())
      {
        collectAccountInfo();
        sendLoginRequest();
      }
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
  }
  
  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();
    // Binds the views once the children exist; focus is cleared so no field starts focused.
    initViews();
    clearAllFocus();
  }
  
  /**
   * Resets the session flags, may start the delayed phone verification in the special broker mode,
   * and shows a new captcha.
   */
  @Override
  public void onForeground()
  {
    resetSessionState();
    clearAllFocus();
    if ((!this.mobileVerifier.reset()) && (this.specialBrokerMode == 10000) && (this.pendingFunctionId == null)) {
      gotoVerifyPhoneNum();
    }
    refreshCaptchaText();
  }
  
  @Override
  public void onItemSelected(AdapterView adapterView, View view, int position, long id)
  {
    // Position 2 selects passTypeCodes[2]; codes 0 to 2 show the dynamic field with a hint, 2 also
    // shows the verify button, and 3 hides that field and shows the captcha.
    if (adapterView == this.passTypeSpinner)
    {
      if (position <= this.passTypeCodes.length)
      {
        int passType = this.passTypeCodes[position];
        switch (passType)
        {
        case 0: 
          hideVerifyButtonIfShown();
          updateHint(passType);
          hideCaptchaPanel();
          this.dynamicTypeIndex = 0;
          break;
        case 1: 
          hideVerifyButtonIfShown();
          updateHint(passType);
          hideCaptchaPanel();
          this.dynamicTypeIndex = 1;
          break;
        case 2: 
          showVerifyButtonIfHidden();
          updateHint(passType);
          hideCaptchaPanel();
          this.dynamicTypeIndex = 2;
          break;
        case 3: 
          hideVerifyButtonIfShown();
          hideDynamicHintIfShown();
          showCaptchaPanel();
          this.dynamicTypeIndex = 3;
          break;
        default: 
          break;
        }
      }
    }
    else
    {
      // Any branch or department pick clears the password.
      this.passwordEdit.setText("");
      if ((this.skipSelectEvent) && (adapterView.getId() == 2131100810) && (this.yybSpinner.getCount() > 0))
      {
        // Branch position 1 yields "...ctrlvalue_0=1..."; the reply returns as control data that
        // refills the department spinner.
        String request = "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0=" + this.yybSpinner.getSelectedItemPosition() + "\r\nreqctrl=4483";
        ServiceFacade.sendRequestSilently(2602, 1803, getTerminalCode(), request);
      }
      // Reset before the refresh, so the next pick sends its request again.
      this.skipSelectEvent = true;
      refreshAccountSelection();
      initPopListData();
    }
  }
  
  @Override
  public void onNothingSelected(AdapterView adapterView) {}
  
  @Override
  public void onPageFinishInflate() {}
  
  /**
   * Releases the instance id acquired by getTerminalCode, unregisters from the registry and stops
   * the scheduler.
   */
  @Override
  public void onRemove()
  {
    InstanceIdPool.release(this);
    ModuleManager.getFrame().getUiManager().getRegistry().unregister(this);
    if ((this.scheduler != null) && (!this.scheduler.isShutdown()))
    {
      this.scheduler.shutdownNow();
      this.scheduler = null;
    }
  }
  
  // Consumes touches on input controls while the spinners are empty or the login preconditions are not met.
  @Override
  public boolean onTouch(View view, MotionEvent event)
  {
    // Action 0 is ACTION_DOWN; returning true consumes it, so the control neither gains focus nor
    // opens its list.
    if (event.getAction() == 0) {
      if ((view == this.accountEdit) || (view == this.tokenEdit) || (view == this.passwordEdit) || (view == this.rememberTokenCheck) || (view == this.rememberAccountCheck) || (view == this.deptSpinner) || (view == this.yybSpinner))
      {
        if ((view == this.yybSpinner) && ((this.yybSpinner.getAdapter() == null) || (this.yybSpinner.getAdapter().getCount() <= 0))) {
          return true;
        }
        if ((view == this.deptSpinner) && ((this.deptSpinner.getAdapter() == null) || (this.deptSpinner.getAdapter().getCount() <= 0))) {
          return true;
        }
        // checkLoginPreconditions may itself start a guest login or send the account query.
        if (!checkLoginPreconditions()) {
          return true;
        }
      }
    }
    return false;
  }
  
  /**
   * Types 34 and 35 store routing data for the next success. Other values are handled by type: an
   * alert shows a dialog or toast, 2021 arms pendingLoginCode, and a binary packet goes to
   * handleLoginResult.
   */
  @Override
  public void parseRuntimeParam(RuntimeParam runtimeParam)
  {
    if (runtimeParam != null) {
      if (runtimeParam.getType() == 34)
      {
        this.pendingRuntimeParam = runtimeParam;
      }
      else if (runtimeParam.getType() == 35)
      {
        this.pendingFunctionId = runtimeParam.getValue().toString();
      }
      else
      {
        Object value = runtimeParam.getValue();
        if ((value instanceof AlertResponse))
        {
          AlertResponse response = (AlertResponse)value;
          int errorCode = response.getErrorCode();
          String title = response.getTitle();
          String content = response.getContent();
          // Codes 2000 and 2001 need both title and content to show a dialog; 3000 shows a toast,
          // and other codes are ignored.
          if (((errorCode == 2000) || (errorCode == 2001)) && (title != null) && (content != null)) {
            post(new LoginShowDialogWithTextTask(this, title, content));
          } else if (errorCode == 3000) {
            CustomToast.makeText(appContext, getContext().getResources().getString(2131296674), 4000, 1).show();
          }
        }
        else if (((value instanceof Integer)) && (((Integer)value).intValue() == 2021))
        {
          this.pendingLoginCode = true;
        }
        else if ((value instanceof BinaryPacket))
        {
          handleLoginResult((BinaryPacket)value);
        }
      }
    }
  }
  
  @Override
  public void receive(CachedItem item)
  {
    // Alerts, control data and binary packets each go to their own handler; other items are
    // ignored.
    if ((item instanceof AlertResponse)) {
      handleErrorEvent((AlertResponse)item);
    } else if ((item instanceof ControlDataEvent)) {
      handleControlData((ControlDataEvent)item);
    } else if ((item instanceof BinaryPacket)) {
      handleLoginResult((BinaryPacket)item);
    }
  }
  
  public void removePopAccoutList()
  {
    if ((this.accountPopup != null) && (this.accountPopup.isShowing())) {
      this.accountPopup.dismiss();
    }
  }
  
  /**
   * Asks the server for the page, sending "reqctrl=1803\r\nmobile=" plus the user's mobile;
   * pendingLoginCode switches to 2021 for one call.
   */
  @Override
  public void request()
  {
    int reqCtrl = 1803;
    int frameId;
    int pageId;
    if (this.pendingLoginCode)
    {
      frameId = 2680;
      pageId = 1817;
      reqCtrl = 2021;
      this.pendingLoginCode = false;
    }
    else
    {
      frameId = 2616;
      pageId = 1803;
    }
    SessionUser userInfo = ServiceFacade.getUserInfo();
    if (this.needLoginPrecheck)
    {
      // A non-guest whose user name is a mobile number always sends. Otherwise the first call logs
      // a guest in or sends, and later calls send only for non-guests.
      if ((!ServiceFacade.isGuestLogin()) && (StringUtils.isMobileNumber(userInfo.getUserName())))
      {
        int terminalCode = getTerminalCode();
        if (terminalCode == -1) {
          return;
        }
        ServiceFacade.sendPlainRequest(frameId, pageId, terminalCode, "reqctrl=" + reqCtrl + "\r\nmobile=" + userInfo.getMobile());
      }
      else if (this.retryCount == 0)
      {
        this.retryCount += 1;
        if (ServiceFacade.isGuestLogin()) {
          ServiceFacade.executeLogin(new LoginRequest(1, 0, false));
        } else {
          int terminalCode = getTerminalCode();
          if (terminalCode == -1) {
            return;
          }
          ServiceFacade.sendPlainRequest(frameId, pageId, terminalCode, "reqctrl=" + reqCtrl + "\r\nmobile=" + userInfo.getMobile());
        }
      }
      else if (!ServiceFacade.isGuestLogin())
      {
        this.retryCount += 1;
        int terminalCode = getTerminalCode();
        if (terminalCode == -1) {
          return;
        }
        ServiceFacade.sendPlainRequest(frameId, pageId, terminalCode, "reqctrl=" + reqCtrl + "\r\nmobile=" + userInfo.getMobile());
      }
    }
    else
    {
      int terminalCode = getTerminalCode();
      if (terminalCode == -1) {
        return;
      }
      ServiceFacade.sendPlainRequest(frameId, pageId, terminalCode, "reqctrl=" + reqCtrl + "\r\nmobile=" + userInfo.getMobile());
    }
  }
  
  public void saveWeituoAccout()
  {
    // Adds the record only when remembering and not already stored; the new record takes the last
    // index.
    if ((this.rememberAccount) && (this.pendingAccount != null) && (!isDuplicateAccout(this.pendingAccount.accountNo, this.pendingAccount.userName)))
    {
      WeituoManager.getInstance().addRecord(this.pendingAccount, this.yybSpinner.getSelectedItemPosition(), this.deptSpinner.getSelectedItemPosition());
      
      this.selectedAccountIndex = (WeituoManager.getInstance().getRecordCount() - 1);
      this.accountStore.setCurrentIndex(this.selectedAccountIndex);
    }
    // The index is saved under the branch name even when nothing was added, so it may be an older
    // index or -1.
    if (this.pendingAccount != null) {
      SharedPrefs.saveInt(appContext, "_sp_hexin_table", this.pendingAccount.userName, this.selectedAccountIndex);
    }
  }
  
  public void setOnXNLoginStateChangedListener(XnLoginStateListener listener)
  {
    this.xnLoginStateListener = listener;
  }
  
  /**
   * Posted, so callers on any thread can use it.
   */
  public void showDialog(CharSequence title, CharSequence content)
  {
    post(new LoginAlertTask(this, title, content));
  }
  
  public void showPassTypeDialog()
  {
    // Nothing is shown when no names are defined.
    if ((this.passTypeNames == null) || (this.passTypeNames.length == 0)) {
      return;
    }
    post(new LoginPasswordTypeDialogTask(this));
  }
  
  public void showPopAccoutList()
  {
    // Shown only when the selected branch has stored accounts. The first call builds the popup as
    // wide as the account field and sized to its content (-2); later calls toggle it.
    if ((this.popupAccounts != null) && (this.popupAccounts.size() != 0))
    {
      if (this.accountPopup == null)
      {
        this.accountAdapter = new LoginAccountListAdapter(this, appContext, this.popupAccounts);
        
        this.accountListView = new ListView(appContext);
        this.accountPopup = new PopupWindow(this.accountListView, this.accountEdit.getWidth(), -2);
        
        this.accountListView.setAdapter(this.accountAdapter);
        this.accountPopup.setFocusable(true);
        this.accountPopup.setBackgroundDrawable(new PaintDrawable());
        
        this.accountPopup.showAsDropDown(this.accountEdit);
      }
      else if (this.accountPopup.isShowing())
      {
        this.accountPopup.dismiss();
      }
      else if (!this.accountPopup.isShowing())
      {
        this.accountPopup.showAsDropDown(this.accountEdit);
      }
    }
  }
  
  @Override
  public void unlock() {}
}
