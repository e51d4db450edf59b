/*
 * Tests the JDZ trial card flow against both a socket stub, started and logged in before each
 * test, and an http helper for branch lists, applications and card activation. openAndFill walks
 * from the introduction page to the apply form, fills it and picks a branch, department and sales
 * office through three chained spinners, each refilled after the one above reports its choice.
 * textedCode reads the code the socket stub sent by SMS. The tests then submit with the right or a
 * wrong code, or activate a card issued for an application sent straight to the helper, and check
 * what the helper recorded.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import unnamed.ConfigData;
import unnamed.ShowFrameRequest;
import unnamed.ServiceFacade;

/** JDZ trial card: from its introduction (2728) the apply page 2730 asks the stand-in to text a code, then submits. */
@RunWith(RobolectricTestRunner.class)
public class TrialCardTest extends HttpStandInTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // Ends any socket service left over before the stub starts and the session logs in; the
        // helper URLs are set after login so the forms opened later use them.
        new SessionTest().destroyService();
        server = ProgramStart.startServer();
        SessionTest.startLoggedIn();
        ConfigData.BRANCH_URL = base + "/branch/list";
        ConfigData.SUBMIT_URL = base + "/apply/submit";
        ConfigData.ACTIVATE_URL = base + "/card/activate";
    }

    @After
    public void stop() {
        new SessionTest().destroyService();
        server.stop();
    }

    /**
     * Waits until the spinner's second entry is the wanted name, then selects position 1; the next
     * spinner only refills once this selection is reported, so the main looper's clock is advanced
     * 100 ms before the caller moves on.
     */
    private static void choose(Spinner spinner, String name) throws InterruptedException {
        // the list is refilled in the background each time the spinner above reports its selection
        idleWhile(() -> !name.equals(second(spinner)));
        assertEquals(name, second(spinner));
        spinner.setSelection(1);
        // the spinner reports the selection after its next layout pass
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Returns the entry at position 1, or null while the adapter holds fewer than two; a
     * background refill between the count and the read can empty the list, so the resulting
     * IndexOutOfBoundsException counts as no entry yet.
     */
    private static Object second(Spinner spinner) {
        try {
            return spinner.getAdapter().getCount() > 1 ? spinner.getAdapter().getItem(1) : null;
        } catch (IndexOutOfBoundsException cleared) {
            return null;
        }
    }

    private View openAndFill() throws Exception {
        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2728));
        SignUpTest.page(2728).findViewById(R.id.xn_tyk_sign).performClick();
        View form = SignUpTest.page(2730);
        ((EditText) form.findViewById(R.id.name)).setText("LiLei");
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        // The order matters: each list below is filled only after the choice in the spinner above
        // it has been reported.
        choose((Spinner) form.findViewById(R.id.branch), "成都分公司");
        choose((Spinner) form.findViewById(R.id.dept), "成都营业部");
        choose((Spinner) form.findViewById(R.id.sales), "天府营销部");
        ((RadioButton) form.findViewById(R.id.xn_tyk_jinding)).setChecked(true);
        return form;
    }

    /**
     * Polls up to 1600 times, 25 ms apart (about 40 seconds), until the socket stub has sent a
     * message; exactly one must have been sent, to the entered phone, in the form number:code, and
     * the part after the first colon is returned, e.g. number:123456 gives 123456.
     */
    private String textedCode() throws InterruptedException {
        for (int i = 0; i < 1600 && server.smsSent().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(1, server.smsSent().size());
        String sms = server.smsSent().get(0);
        assertTrue(sms, sms.startsWith("13912345678:"));
        return sms.substring(sms.indexOf(':') + 1);
    }

    @Test
    public void aTrialCardIsAppliedForWithTheTextedCode() throws Exception {
        View form = openAndFill();
        form.findViewById(R.id.apply_gain_code).performClick();
        String code = textedCode();
        assertNotNull(SignUpTest.awaitDialog("请求成功，请校验短信中验证码"));
        // After a successful request the code button is disabled, so a second request cannot
        // follow at once.
        assertFalse("the code button waits before another request", form.findViewById(R.id.apply_gain_code).isEnabled());

        ((EditText) form.findViewById(R.id.verify_code)).setText(code);
        form.findViewById(R.id.submit).performClick();
        assertNotNull(SignUpTest.awaitDialog("您的申请已经发送成功"));
        // The helper keeps the submitted form fields; a single application must hold the applicant
        // name, the yyb code and the nsqdj level the form sent.
        List<Map<String, String>> applications = http.applications();
        assertEquals(1, applications.size());
        assertEquals("LiLei", applications.get(0).get("khxm"));
        assertEquals("010101", applications.get(0).get("yyb"));
        assertEquals("76", applications.get(0).get("nsqdj"));
    }

    @Test
    public void aWrongCodeOrABadPhoneIsNotSubmitted() throws Exception {
        View form = openAndFill();
        ((EditText) form.findViewById(R.id.phone)).setText("1234");
        form.findViewById(R.id.apply_gain_code).performClick();
        assertEquals("手机号格式不正确，请重新输入！", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) form.findViewById(R.id.phone)).getText().toString());

        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        form.findViewById(R.id.apply_gain_code).performClick();
        String code = textedCode();
        ((EditText) form.findViewById(R.id.verify_code)).setText(code.equals("000000") ? "111111" : "000000");
        form.findViewById(R.id.submit).performClick();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A refused code must leave the helper with no application.
        assertTrue(http.applications().isEmpty());
    }

    @Test
    public void anIssuedCardIsActivatedWithTheTextedCode() throws Exception {
        // an application the broker accepted: the stand-in issues its card
        new java.net.URL(ConfigData.SUBMIT_URL + "?khxm=LiLei&sj=13912345678&yyb=010101&nsqdj=76").openStream().close();
        // The helper's cards map card numbers to passwords; with only the one application sent,
        // the first entry is its card.
        Map.Entry<String, String> card = http.cards().entrySet().iterator().next();

        ServiceFacade.sendRequestMessage(new ShowFrameRequest(1, 2728));
        // The introduction's consult button leads to the activation form 2732, which needs the
        // card, its password, the holder's details and a texted code.
        SignUpTest.page(2728).findViewById(R.id.xn_tyk_consult).performClick();
        View form = SignUpTest.page(2732);
        ((EditText) form.findViewById(R.id.card_number)).setText(card.getKey());
        ((EditText) form.findViewById(R.id.password)).setText(card.getValue());
        ((EditText) form.findViewById(R.id.name)).setText("LiLei");
        ((Spinner) form.findViewById(R.id.gender)).setSelection(1);
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        form.findViewById(R.id.gain_code).performClick();
        String code = textedCode();
        assertNotNull(SignUpTest.awaitDialog("请求成功，请校验短信中验证码"));

        ((EditText) form.findViewById(R.id.verify_code)).setText(code);
        form.findViewById(R.id.confirm).performClick();
        assertNotNull(SignUpTest.awaitDialog("体验卡激活成功"));
        // Activation is checked in the helper by card number.
        assertTrue(http.isActive(card.getKey()));
    }
}
