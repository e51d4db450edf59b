/*
 * Sets ResourceIdMap row 263 to layout xn_weituo_login before starting the program, and points the
 * submit and activate URLs and the platform login at the test's HTTP server. It then drops any
 * user info or page flag left over. loginAsNonCustomer goes from frame 2727 to the login at 2602
 * and switches to the non-customer form. It fills in the card, password and the shown captcha,
 * then submits. A card that was created and activated leads back to 2727 with the holder's info
 * stored. A card that was only created gets an error toast and stays at 2602. shows and holds
 * search every window's views for a text.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evtanix.android.component.xinan.PagenaviWeituoLoginXiNan;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;
import unnamed.UserInfo;
import unnamed.UserInfoManager;

/**
 * The broker's trade login at 2602, as a broker build's function.xml points the trade
 * login's ResourceIdMap row (263) at layout xn_weituo_login: a trial-card holder logs in on the
 * non-customer page and is taken back to the page that asked for the login.
 */
@RunWith(RobolectricTestRunner.class)
public class XinanLoginTest extends HttpStandInTest {

    /**
     * The layout row 263 had before this test, as setLayout returns it; stop passes it back so
     * later tests see the original layout.
     */
    private int tradeLoginLayout;

    @Before
    public void start() throws Exception {
        tradeLoginLayout = StartTest.setLayout(263, R.layout.xn_weituo_login);
        StartTest.startProgram();
        // base comes from HttpStandInTest; the tests also call these URLs themselves to create and
        // activate cards.
        ConfigData.SUBMIT_URL = base + "/apply/submit";
        ConfigData.ACTIVATE_URL = base + "/card/activate";
        pointPlatformLoginAtStandIn();
        UserInfoManager.getInstance().clearUserInfo();
        // no card holder logged in by an earlier test (the frame outlives the program's restart here)
        unnamed.ModuleManager.getFrame().getAccountInfo().setPageFlag(false);
    }

    @After
    public void stop() {
        StartTest.setLayout(263, tradeLoginLayout);
    }

    /** Opens the broker login from the products page (2727) and fills the non-customer form. */
    private View loginAsNonCustomer(String card, String password) throws Exception {
        // Frame 2727 is opened first so the login has a page to return to, which the enabled radio
        // below depends on.
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2727));
        SignUpTest.page(2727).findViewById(R.id.login).performClick();
        View page = SignUpTest.page(2602);
        assertTrue(page instanceof PagenaviWeituoLoginXiNan);
        assertTrue("offered with a page to return to", page.findViewById(R.id.nonuser_radio).isEnabled());
        page.findViewById(R.id.nonuser_radio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Child 1 of the switcher is the non-customer form.
        assertEquals(1, ((ViewSwitcher) page.findViewById(R.id.wt_login_viewswitcher)).getDisplayedChild());

        ((EditText) page.findViewById(R.id.username_edit)).setText(card);
        ((EditText) page.findViewById(R.id.pwd_edit)).setText(password);
        ((EditText) page.findViewById(R.id.verify_code)).setText(((TextView) page.findViewById(R.id.captchl_code)).getText());
        page.findViewById(R.id.login_button).performClick();
        return page;
    }

    /** Whether a window (the app's toast) shows the text. */
    private static boolean shows(View page, String text) {
        // Toasts are shown as windows, so the window manager's shadow lists their root views; each
        // root is searched with holds.
        ShadowWindowManagerImpl windows = Shadow.extract(page.getContext().getSystemService(Context.WINDOW_SERVICE));
        for (View view : windows.getViews()) {
            if (holds(view, text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean holds(View view, String text) {
        // Matches the whole text exactly, then recurses depth-first through child views.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aTrialCardHolderLogsInAndIsTakenBackToTheProducts() throws Exception {
        // a card the broker issued and the holder activated
        new java.net.URL(ConfigData.SUBMIT_URL + "?khxm=LiLei&sj=13912345678&yyb=010101&nsqdj=76").openStream().close();
        // The submit call created one card. The first entry's key is used as the card number and
        // its value as the password.
        Map.Entry<String, String> card = http.cards().entrySet().iterator().next();
        new java.net.URL(ConfigData.ACTIVATE_URL + "?tykh=" + card.getKey() + "&mm=" + card.getValue()).openStream().close();

        loginAsNonCustomer(card.getKey(), card.getValue());
        // Runs the looper until frame 2727 is current again; the assertion then confirms it.
        idleWhile(() -> Hexin.frameManager.getCurrentContainer().getFrameId() != 2727);
        assertEquals("the page the login came from", 2727, Hexin.frameManager.getCurrentContainer().getFrameId());
        UserInfo holder = UserInfoManager.getInstance().getPrimaryUserInfo();
        assertEquals(card.getKey(), holder.getUserName());
        // Trace of what is stored: the sj value 13912345678 comes back from getCompany and the
        // nsqdj value 76 from getPhone.
        assertEquals("13912345678", holder.getCompany());
        assertEquals("76", holder.getPhone());
    }

    @Test
    public void aCardNotYetActivatedIsRefusedAndTheLoginStays() throws Exception {
        // The card is created but, unlike the first test, never activated.
        new java.net.URL(ConfigData.SUBMIT_URL + "?khxm=LiLei&sj=13912345678&yyb=010101&nsqdj=76").openStream().close();
        Map.Entry<String, String> card = http.cards().entrySet().iterator().next();

        View page = loginAsNonCustomer(card.getKey(), card.getValue());
        idleWhile(() -> !shows(page, "体验卡号或密码错误"));
        assertTrue("the stand-in's reason is shown", shows(page, "体验卡号或密码错误"));
        assertEquals(2602, Hexin.frameManager.getCurrentContainer().getFrameId());
        // A refused login leaves no primary user, thanks to the clearUserInfo call in start.
        assertEquals(null, UserInfoManager.getInstance().getPrimaryUserInfo());
    }
}
