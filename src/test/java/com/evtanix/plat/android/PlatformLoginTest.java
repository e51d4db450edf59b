/*
 * Exercises each login, registration and password page of LoginAndRegisterActivity end to end
 * against the server from ProgramStart.startServer, on a session from SessionTest.startLoggedIn.
 * Each test posts a layout to the activity, fills the page's fields and clicks its buttons. It
 * then polls the main looper until a dialog, a page change or a started activity appears, sleeping
 * between rounds so replies have time to arrive. Results are checked in several places: the
 * recorded dialogs, the next started intent, SharedPrefs, passport.dat, and the messages kept by
 * the server or the SmsManager shadow. The service is destroyed before and after every test, and
 * any started server is stopped.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.Login;
import com.evtanix.android.component.LoginQSNew;
import com.evtanix.android.component.ForgetPasswordMail;
import com.evtanix.android.component.LoginSP;
import com.evtanix.android.component.RegisterMail;
import com.evtanix.android.component.RegisterMailFinish;
import com.evtanix.android.component.SmsRegister;
import com.evtanix.android.component.SYWGLogin;
import com.evtanix.android.component.SystemConfig;
import com.evtanix.android.component.guojin.GJLogin;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import unnamed.SharedPrefs;

/** The login pages of the platform login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginTest {

    /**
     * Set only by tests that start the server; it stays null in the SMS registration test, which
     * is why stopServer checks it.
     */
    private StubServer server;

    @Before
    @After
    public void destroyService() {
        new SessionTest().destroyService();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Looks through every shown dialog, not only the latest, and compares the message text
     * exactly, so another dialog opened on top cannot hide a match.
     */
    private static boolean shown(String message) {
        for (Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fills the Login page's user and password fields and clicks its button; the caller checks the
     * outcome.
     */
    private static void submit(Login page, String user, String password) {
        ((EditText) page.findViewById(R.id.login_username)).setText(user);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        page.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void knownPhoneAndPasswordLogInKeepThePassportAndOpenHexin() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        // the settings' "switch account" row posts a LoginRequest, which opens the platform login
        SystemConfig settings = SettingsTest.open(2282, SystemConfig.class);
        // Clicking the row found by its label starts LoginAndRegisterActivity; the activity is
        // then built from that very intent.
        SettingsTest.row(settings, SettingsTest.rowOf(settings, "切换帐号"));
        Intent opened = shadowOf(Hexin.getInstance()).getNextStartedActivity();
        assertEquals(LoginAndRegisterActivity.class.getName(), opened.getComponent().getClassName());
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Login page = (Login) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);

        // An empty user is rejected at once: the error_account dialog is checked with no polling.
        submit(page, "", "x");
        assertTrue(shown(login.getString(R.string.error_account)));

        submit(page, "300100002", "999999");
        // Each wait idles the main looper and sleeps 25 ms for at most 1600 rounds, about 40 s; at
        // the limit the loop just stops and the assertion after it reports the failure.
        for (int i = 0; i < 1600 && !shown("用户名或密码错误"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("a wrong password is refused", shown("用户名或密码错误"));
        assertFalse(login.isFinishing());

        // With the right password Hexin is started; the loop calls getNextStartedActivity every
        // round because that call removes the intent it returns.
        submit(page, "300100002", "222222");
        Intent next = null;
        for (int i = 0; i < 1600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("the login opens Hexin", next);
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        File passport = new File(RuntimeEnvironment.getApplication().getFilesDir(), "passport.dat");
        // passport.dat is decoded as GBK and must begin with this account's user id line; the
        // remembered user names must begin with the account just used.
        assertTrue(new String(Files.readAllBytes(passport.toPath()), "GBK").startsWith("userid=1002\n"));
        assertTrue(SharedPrefs.getString(login, "_sp_username_record", "usernames").startsWith("300100002"));
    }

    /** The broker login (check_login) logs in on the stand-in, opens Hexin and keeps the account. */
    @Test
    public void brokerLoginReachesHexinAndRemembersTheAccount() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        // Built without an intent; the layout posted next decides the page.
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // check_login with argument 0 shows GJLogin; account, password, verify code and the
        // remember box are all set before the click.
        login.postMessage(R.layout.check_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GJLogin page = (GJLogin) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) page.findViewById(R.id.gj_login_account)).setText("300100001");
        ((EditText) page.findViewById(R.id.gj_login_password)).setText("111111");
        ((EditText) page.findViewById(R.id.gj_login_verify)).setText("1234");
        ((CheckBox) page.findViewById(R.id.gj_login_remember)).setChecked(true);
        page.findViewById(R.id.gj_login_button).performClick();
        Intent next = null;
        for (int i = 0; i < 1600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("the broker login opens Hexin", next);
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        // The broker login finishes the activity as it opens Hexin and, with remember checked,
        // stores the account under _sp_gj_login.
        assertTrue(login.isFinishing());
        assertEquals("300100001", SharedPrefs.getString(login, "_sp_gj_login", "account"));
    }

    /** Register: the code the stand-in texts registers the phone; a wrong code is refused. */
    @Test
    public void phoneRegistersWithTheTextedCodeAndAWrongCodeIsRefused() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // login_and_register_newdsjj shows LoginQSNew, whose phone field and code field are filled
        // in turn below.
        login.postMessage(R.layout.login_and_register_newdsjj, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LoginQSNew page = (LoginQSNew) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        EditText phone = (EditText) page.findViewById(R.id.qs_login_phone);
        EditText code = (EditText) page.findViewById(R.id.qs_login_password);
        phone.setText("13800000001");
        page.findViewById(R.id.qs_login_code_button).performClick();
        // The texted code is read from the server's SMS record; each entry is the phone, a colon
        // and the code, so cutting that prefix leaves the code.
        for (int i = 0; i < 1600 && server.smsSent().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        String texted = server.smsSent().get(0).substring("13800000001:".length());
        shadowOf(Looper.getMainLooper()).idle();
        // After the send, the code button stays disabled while it waits.
        assertFalse("the code button waits", page.findViewById(R.id.qs_login_code_button).isEnabled());

        // Prefixing x gives a code that cannot match, and the server refuses it.
        code.setText("x" + texted);
        page.findViewById(R.id.qs_login_submit).performClick();
        for (int i = 0; i < 1600 && !shown("验证码错误"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("a wrong code is refused", shown("验证码错误"));

        code.setText(texted);
        page.findViewById(R.id.qs_login_submit).performClick();
        // The wait ends once the code field holds something new, neither empty nor the texted
        // code. Registration replaces it with a six-character value, keeps the phone, and shows
        // the success dialog.
        for (int i = 0; i < 1600 && (code.getText().length() == 0 || code.getText().toString().equals(texted)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals("13800000001", phone.getText().toString());
        assertEquals(6, code.getText().length());
        assertTrue(shown(login.getString(R.string.qs_register_success)));

        // 登录 with the filled phone and password opens Hexin
        page.findViewById(R.id.qs_login_submit).performClick();
        // A second submit with the filled fields logs in; waitFor does not fail on timeout, so the
        // assertion after it does the check.
        waitFor(login::isFinishing);
        assertTrue(login.isFinishing());
        assertEquals(Hexin.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** The web login page's request link logs in on the stand-in; a refusal clears its password. */
    @Test
    public void webLoginRequestLogsInAndARefusalClearsThePagePassword() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // Shows the web login page; the request below is handed to its WebViewClient directly.
        login.postMessage(R.layout.login_and_register, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Browser browser = (Browser) login.findViewById(R.id.login_webview);
        // The request carries a frame, a page and a buffer of two controls: the account as the
        // first value and the password appended as the second. The doubled backslashes put a
        // literal backslash-r-backslash-n between entries, not line breaks.
        String link = "http://localhost:9529/login/client.html?action=request^frameid=2054^pageid=1001^buffer="
                + "ctrlcount=2\\r\\nctrlid_0=34338\\r\\nctrlvalue_0=300100001\\r\\nctrlid_1=34339\\r\\nctrlvalue_1=";
        // A refused password makes the activity run clearpass in the page through a javascript
        // URL, which becomes the browser's last loaded URL.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, link + "000000");
        for (int i = 0; i < 1600 && !shown("用户名或密码错误"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("a wrong password is refused", shown("用户名或密码错误"));
        assertEquals("javascript:clearpass()", shadowOf(browser).getLastLoadedUrl());

        // With the right password the web page is replaced by the Login page, and passport.dat
        // begins with this account's user id line.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, link + "111111");
        for (int i = 0; i < 1600 && !(content(login) instanceof Login); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("the web page closes after the login", content(login) instanceof Login);
        File passport = new File(RuntimeEnvironment.getApplication().getFilesDir(), "passport.dat");
        assertTrue(new String(Files.readAllBytes(passport.toPath()), "GBK").startsWith("userid=1001\n"));
    }

    /**
     * Child 0 of the content frame is the page now shown.
     */
    private static android.view.View content(LoginAndRegisterActivity login) {
        return ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The activation page texts its number, refuses a code that is not digits, and keeps the reply. */
    @Test
    public void smsActivationSendsItsCodeAndStoresTheResult() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // delegate_two_step_login with argument 0 shows SYWGLogin.
        login.postMessage(R.layout.delegate_two_step_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        SYWGLogin page = (SYWGLogin) content(login);

        // The send button texts a fixed number through SmsManager, read back from the shadow's
        // last sent message.
        page.findViewById(R.id.send_message_button).performClick();
        assertEquals("55501", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("8", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        // The sent confirmation is simulated by an ordered broadcast of HEXIN_SENDSMS_ACTION with
        // RESULT_OK as its initial result; the page answers with the sms_sent_ok toast.
        login.sendOrderedBroadcast(new Intent("HEXIN_SENDSMS_ACTION"), null, null, null, Activity.RESULT_OK, null, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.sms_sent_ok), ShadowToast.getTextOfLatestToast());

        EditText code = (EditText) page.findViewById(R.id.sywg_edittext);
        // A code containing a letter is rejected locally, with no server wait.
        code.setText("12a4");
        page.findViewById(R.id.sywg_button).performClick();
        assertTrue(shown(login.getString(R.string.alert_sywg_code_wrong)));

        code.setText("111111");
        page.findViewById(R.id.sywg_button).performClick();
        String refused = login.getString(R.string.login_register_sywg_notactive);
        for (int i = 0; i < 1600 && !shown(refused); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("an unknown code is refused", shown(refused));
        // The default of true makes this check show that false was stored, not merely that the key
        // is missing.
        assertFalse(SharedPrefs.getBoolean(login, "is_sywg_login_activated", "_key_sywg_activate", true));
        assertFalse(login.isFinishing());

        code.setText("123456");
        page.findViewById(R.id.sywg_button).performClick();
        Intent next = null;
        for (int i = 0; i < 1600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("the activation opens Hexin", next);
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        // Here the default is false, so true can only come from a stored value.
        assertTrue(SharedPrefs.getBoolean(login, "is_sywg_login_activated", "_key_sywg_activate", false));
    }

    /**
     * Carrier login: an account bound to no phone is stopped with the bind hint; a bound one
     * logs in once the check has found its phone.
     */
    @Test
    public void carrierLoginChecksTheBoundPhoneBeforeItLogsIn() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        // wostore_phone_login with argument 0 shows LoginSP.
        login.postMessage(R.layout.wostore_phone_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        LoginSP page = (LoginSP) content(login);
        // its register button opens the carrier's SMS registration, which texts the register number
        page.findViewById(R.id.sp_login_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The send button sits on the page pushed by the register button, hence content(login)
        // rather than page. popView then returns to LoginSP, whose fields are read next.
        content(login).findViewById(R.id.sms_sp_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10690000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals(login.getString(R.string.sms_register_sent),
                ((TextView) content(login).findViewById(R.id.sms_sp_info)).getText().toString());
        login.popView();
        EditText account = (EditText) page.findViewById(R.id.sp_login_account);
        EditText password = (EditText) page.findViewById(R.id.sp_login_password);
        TextView hint = (TextView) page.findViewById(R.id.sp_login_hint);

        // With both fields empty, the click sets the hint to hx_input_hint without any wait.
        page.findViewById(R.id.sp_login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.hx_input_hint), hint.getText().toString());

        // This account has no bound phone; the hint text is polled until it changes to
        // hx_input_verify_hint1 and must then be visible.
        account.setText("300100009");
        password.setText("999999");
        page.findViewById(R.id.sp_login_button).performClick();
        String unbound = login.getString(R.string.hx_input_verify_hint1);
        for (int i = 0; i < 1600 && !unbound.equals(hint.getText().toString()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(unbound, hint.getText().toString());
        assertEquals(View.VISIBLE, hint.getVisibility());

        account.setText("300100002");
        password.setText("222222");
        page.findViewById(R.id.sp_login_button).performClick();
        Intent next = null;
        for (int i = 0; i < 1600 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(25);
        }
        assertNotNull("the bound account logs in and opens Hexin", next);
        assertEquals(Hexin.class.getName(), next.getComponent().getClassName());
        // The session info keeps the phone that the check found for the bound account.
        assertEquals("13900000022", unnamed.ServiceFacade.getSessionInfo().getMobile());
    }

    /** SMS registration from the login page: the register text goes out, and OK goes back. */
    @Test
    public void smsRegisterTextsTheRegisterMessageAndGoesBack() throws Exception {
        // Runs without the server: both texts go through SmsManager and are read from its shadow.
        StartTest.startProgram();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        content(login).findViewById(R.id.login_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SmsRegister page = (SmsRegister) content(login);
        page.findViewById(R.id.sms_register_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10690000", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("ZC", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(login.getString(R.string.sms_register_sent), String.valueOf(shadowOf(dialog).getMessage()));
        // OK on the sent dialog takes the activity back to the Login page.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(login) instanceof Login);

        // the password by SMS goes the same way with its own text
        content(login).findViewById(R.id.login_forget_sms).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The forgot-password-by-SMS page sends its own text the same way, and its OK also returns
        // to Login.
        content(login).findViewById(R.id.forget_sms_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("MM", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(login) instanceof Login);
    }

    /**
     * Checks done, then idles the looper and sleeps 25 ms, for at most 1600 rounds; on timeout it
     * returns quietly, so callers assert afterwards.
     */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1600 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /**
     * Mail registration: a wrong address is marked, a taken one refused with the form emptied,
     * a new one registered and told where the mail went; the forgotten password by mail offers
     * the registration for an unknown address and the web mail for a known one.
     */
    @Test
    public void mailRegistersANewAddressAndTheForgottenPasswordIsMailed() throws Exception {
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        final LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The forgot-password-by-mail page is reached from the first page; for an unknown address
        // it offers registration, and that dialog's negative button opens RegisterMail.
        content(login).findViewById(R.id.login_forget_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ForgetPasswordMail forget = (ForgetPasswordMail) content(login);
        ((EditText) forget.findViewById(R.id.forget_mail_input)).setText("nobody@163.com");
        forget.findViewById(R.id.forget_mail_submit).performClick();
        final String unknown = login.getString(R.string.mail_forget_unknown);
        waitFor(() -> shown(unknown));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> content(login) instanceof RegisterMail);
        final RegisterMail page = (RegisterMail) content(login);

        final TextView error = (TextView) page.findViewById(R.id.register_mail_error);
        EditText mail = (EditText) page.findViewById(R.id.register_mail_input);
        EditText password = (EditText) page.findViewById(R.id.register_mail_password);
        ((EditText) page.findViewById(R.id.register_mail_confirm)).setText("123456");
        password.setText("123456");
        // An address without an at sign is rejected locally, and the error line under the form
        // shows register_mail_wrong.
        mail.setText("ceshi163.com");
        page.findViewById(R.id.register_mail_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(login.getString(R.string.register_mail_wrong), error.getText().toString());
        assertEquals(View.VISIBLE, error.getVisibility());

        // A well-formed address the server already knows is refused by a dialog; the error line is
        // hidden again and the password field emptied.
        mail.setText("ceshi@163.com");
        page.findViewById(R.id.register_mail_submit).performClick();
        waitFor(() -> shown("该邮箱已注册"));
        assertTrue("a taken address is refused", shown("该邮箱已注册"));
        assertEquals(View.INVISIBLE, error.getVisibility());
        assertEquals("", password.getText().toString());

        // A new address with matching password and confirmation registers and shows
        // RegisterMailFinish, whose message names the address.
        mail.setText("xin@qq.com");
        password.setText("654321");
        ((EditText) page.findViewById(R.id.register_mail_confirm)).setText("654321");
        page.findViewById(R.id.register_mail_submit).performClick();
        waitFor(() -> content(login) instanceof RegisterMailFinish);
        assertTrue(((TextView) content(login).findViewById(R.id.register_mail_finish_message))
                .getText().toString().contains("xin@qq.com"));

        // From the finish page back to login and on to the mail form, this time with the newly
        // registered address.
        content(login).findViewById(R.id.register_mail_finish_login).performClick();
        content(login).findViewById(R.id.login_forget_mail).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) content(login).findViewById(R.id.forget_mail_input)).setText("xin@qq.com");
        content(login).findViewById(R.id.forget_mail_submit).performClick();
        final String sent = login.getString(R.string.mail_forget_sent);
        waitFor(() -> shown(sent));
        // The negative button of the sent dialog opens web mail: the next started intent's data is
        // the server's mail path for the address's domain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://localhost:9529/mail/qq.com",
                shadowOf(login).getNextStartedActivity().getData().toString());
    }
}
