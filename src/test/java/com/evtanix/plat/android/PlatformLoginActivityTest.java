/*
 * Runs LoginAndRegisterActivity without a server and checks which page or dialog each posted
 * message brings up. openLogin starts the program and builds the activity. Each test then calls
 * postMessage with a layout and an integer and idles the main looper so the change has run before
 * it looks. The page shown is taken from content. Web pages are checked through the Robolectric
 * WebView shadow: its last loaded URL and calls made on its WebViewClient.
 * SessionTest.destroyService runs after every test.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.guojin.GJForgetPassword;
import com.evtanix.android.component.guojin.GJLogin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;


/** The platform login activity, its web login page and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlatformLoginActivityTest {

    @After
    public void destroyService() {
        new SessionTest().destroyService();
    }

    /**
     * The program is started before the activity is built; the idle lets the activity's posted
     * start-up work finish before a test posts its own message.
     */
    private static LoginAndRegisterActivity openLogin() throws InterruptedException {
        StartTest.startProgram();
        LoginAndRegisterActivity login = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    private static View content(Activity activity) {
        // Child 0 of the content frame is taken as the page now shown, and the tests tell pages
        // apart by its class.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Whether a shown dialog holds the message (a connection notice may come after it). */
    private static boolean shown(String message) {
        // Searches every dialog Robolectric recorded as shown, not only the latest, and counts a
        // match only for an AlertDialog still showing. String.valueOf turns a null message into
        // the text null.
        for (android.app.Dialog d : ShadowAlertDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    /** The web login page loads from the setting; its close action goes back to the first page. */
    @Test
    public void webLoginLoadsItsUrlAndItsCloseActionLeavesTheActivity() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        // The login_and_register layout with argument 0 shows the web login page, whose Browser
        // loads the URL from the string resource.
        login.postMessage(R.layout.login_and_register, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Browser browser = (Browser) login.findViewById(R.id.login_webview);
        assertEquals(login.getString(R.string.hexin_login_url), shadowOf(browser).getLastLoadedUrl());
        assertTrue(shadowOf(browser).getLastLoadedUrl().startsWith("http://localhost"));

        // The close URL is passed straight to the WebViewClient, as if the page had navigated to
        // it; the activity swaps to the Login page and does not finish.
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser,
                "http://localhost/client.html?action=close");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(login) instanceof com.evtanix.android.component.Login);
        assertFalse(login.isFinishing());
    }

    /** The exit dialog of the two-step login: cancel keeps the login screen, exit closes it. */
    @Test
    public void exitDialogCancelKeepsAndExitClosesTheLogin() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        // Argument 2 with the two-step layout shows the exit dialog on top of the page.
        login.postMessage(R.layout.two_step_login, 2);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Cancel only dismisses the dialog, so the same message is posted again to get a new
        // dialog for the exit button.
        dialog.findViewById(R.id.exit_app_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(login.isFinishing());

        login.postMessage(R.layout.two_step_login, 2);
        shadowOf(Looper.getMainLooper()).idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Exit dismisses the dialog and, once the looper has run, finishes the activity.
        dialog.findViewById(R.id.exit_app_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(login.isFinishing());
    }

    /** The broker login's "forgot password" button opens the broker's page; back returns. */
    @Test
    public void brokerForgetPasswordOpensItsPageAndBackReturns() throws Exception {
        LoginAndRegisterActivity login = openLogin();
        login.postMessage(R.layout.check_login, 0);
        shadowOf(Looper.getMainLooper()).idle();
        content(login).findViewById(R.id.gj_login_forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(content(login) instanceof GJForgetPassword);
        Browser browser = (Browser) login.findViewById(R.id.gj_forget_webview);
        assertEquals(login.getString(R.string.gj_forget_password_url), shadowOf(browser).getLastLoadedUrl());

        // A back key with a null event leaves the forgot-password page and shows GJLogin again.
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        assertTrue(content(login) instanceof GJLogin);
    }
}
